/*
 * Holds the For You list state for the screen. getPreloadData hands out a preloaded first page at
 * most once, and loadVideoList builds a request for each further page. Each load cancels the
 * previous loader before starting a new one that posts into videoListLiveData. Clearing cancels
 * any running loader and drops a preload that was never taken.
 */
package com.transsion.postdetail.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.tn.lib.net.interceptor.header.HeaderHelper
import com.transsion.baselib.report.DeepLinkHolder
import com.transsion.moviedetailapi.bean.ShortTVRespData
import com.transsion.postdetail.ui.fragment.preload.VideoImmersiveDataLoader
import event.LatestEvents
import preload.PreloadManager
import report.EventTracker

/** The For You pages: the preloaded first page if it has arrived, then each page asked for. */
class PostDetailViewModel : ViewModel() {
    private val videoListLiveData = MutableLiveData<ShortTVRespData?>()
    private val deleteResultLiveData = MutableLiveData<String>()
    private val removeVideoLiveData = MutableLiveData<Int>()
    private var preloadId: Int? = null
    private var loader: VideoImmersiveDataLoader? = null

    fun getVideoListLiveData(): MutableLiveData<ShortTVRespData?> = videoListLiveData

    fun getDeleteResultLiveData(): MutableLiveData<String> = deleteResultLiveData

    fun getRemoveVideoLiveData(): MutableLiveData<Int> = removeVideoLiveData

    fun setPreloadId(id: Int?) {
        preloadId = id
    }

    /** The preloaded first page, taken once; null while it has not arrived. */
    fun getPreloadData(): ShortTVRespData? {
        val id = preloadId ?: return null
        // If the page has not arrived, the id is kept so a later call can try again.
        val data = PreloadManager.getData<ShortTVRespData>(id)?.value ?: return null
        // The entry and the id are dropped, so a second call returns null.
        PreloadManager.remove(id)
        preloadId = null
        return data
    }

    @Suppress("UNCHECKED_CAST")
    fun loadVideoList(postId: String, tabId: Int, page: String, perPage: Int, immersiveRecType: Int) {
        // Only the newest request may post into the list.
        loader?.cancel()
        loader = VideoImmersiveDataLoader(ImmVideoRequestEntity().also {
            it.page = page
            it.perPage = perPage
            it.sessionId = HeaderHelper.getSessionId()
            it.deepLink = DeepLinkHolder.getDeepLink()?.toString() ?: ""
            it.userPrefer = ""
            it.latest_events = LatestEvents(EventTracker.getLatestEvents())
            // An empty post id is sent as "0".
            it.postId = postId.ifEmpty { "0" }
            it.tabId = tabId
            it.immersiveRecType = immersiveRecType
        }).apply { start(videoListLiveData as MutableLiveData<ShortTVRespData>) }
    }

    override fun onCleared() {
        loader?.cancel()
        // Releases a preloaded page that was never consumed.
        preloadId?.let { PreloadManager.remove(it) }
    }
}
