package com.transsion.postdetail.helper

import android.app.Activity
import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.tn.lib.net.interceptor.header.HeaderHelper
import com.transsion.moviedetailapi.bean.ShortTVRespData
import com.transsion.moviedetailapi.bean.Subject
import com.transsion.postdetail.ui.fragment.preload.VideoImmersiveDataLoader
import com.transsion.postdetail.viewmodel.ImmVideoRequestEntity
import event.LatestEvents
import report.EventTracker
import java.lang.ref.WeakReference

/**
 * The For You list shared by the main screen and its video tab: the first page is loaded once
 * and the tab hands back every page it adds, so a recreated tab starts from the same items.
 */
class ImmVideoHelper private constructor() {
    private val videoListLiveData = MutableLiveData<List<Subject>?>()
    private var videoList: List<Subject> = emptyList()
    private var loader: VideoImmersiveDataLoader? = null
    private var context: Context? = null
    private var activity: WeakReference<Activity>? = null

    fun getVideoListLiveData(): LiveData<List<Subject>?> = videoListLiveData

    fun getVideoList(): List<Subject> = videoList

    /** Loads the first page; the result (null on failure) reaches getVideoListLiveData on the main thread. */
    fun loadVideoList() {
        loader?.cancel()
        // The loader posts its result here; it is passed on once, on the main thread.
        val data = object : MutableLiveData<ShortTVRespData>() {
            override fun setValue(value: ShortTVRespData?) {
                super.setValue(value)
                videoList = value?.items?.let { ArrayList(it) } ?: emptyList()
                videoListLiveData.value = value?.items
            }
        }
        loader = VideoImmersiveDataLoader(ImmVideoRequestEntity().apply {
            page = "1"
            perPage = 5
            sessionId = HeaderHelper.getSessionId()
            userPrefer = ""
            latest_events = LatestEvents(EventTracker.getLatestEvents())
            postId = "0"
            immersiveRecType = 1
        }).also { it.start(data) }
    }

    /** Keeps the tab's current list without notifying observers (the tab already shows it). */
    fun updateVideoList(list: List<Subject>?) {
        videoList = list?.let { ArrayList(it) } ?: emptyList()
    }

    fun bindContext(ctx: Context) {
        context = ctx.applicationContext
    }

    fun attachActivity(act: Activity) {
        activity = WeakReference(act)
    }

    fun release() {
        loader?.cancel()
        loader = null
        videoList = emptyList()
        activity = null
        context = null
    }

    companion object {
        private val helper by lazy { ImmVideoHelper() }

        fun getInstance() = helper
    }
}
