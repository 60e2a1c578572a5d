/*
 * Drives playback for a vertical pager of short-TV episodes, using a single shared player and
 * player view that move into whichever item view is selected. Pager callbacks flow through
 * onViewUpdated or onViewAttached into selectPage, which asks the download manager for the address
 * to play and then prepares the player. After a page starts, the next three items are warmed in
 * the player preload cache and their covers are fetched through Glide. currentPosition and
 * currentView are shared by these paths; late download callbacks check them to drop results for
 * pages that are no longer selected. Fragment lifecycle events and app background events pause,
 * resume or release the preload cache and the current item.
 */
package com.transsion.postdetail.shorttv

import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.blankj.utilcode.util.Utils
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.loadmore.LoadMoreStatus
import com.tn.lib.pager.PagerLayoutManager
import com.tn.lib.util.networkinfo.NetworkInfoUtil
import com.transsion.baselib.report.LogViewWriter
import com.transsion.baselib.report.RoomActivityLifecycleCallbacks
import com.transsion.baseui.image.ImageHelper
import com.transsion.moviedetailapi.bean.ShortTVItem
import com.transsion.moviedetailapi.bean.Video
import com.transsion.moviedetailapi.helper.ListVideoPreloadHelper
import com.transsion.player.orplayer.ORPlayerPreloadManager
import com.transsion.player.orplayer.VideoPlayer
import com.transsion.player.ui.ORPlayerView
import com.transsion.postdetail.shorttv.adapter.ShortTvAdapter
import com.transsion.postdetail.shorttv.widget.ShowTvVideoItemView
import com.galviza.downloader.manager.DownloadManagerApi2
import com.galviza.downloader.manager.DownloadManagerProvider
import episode.Episode
import episode.isDataNotComplete
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import logging.Logger2
import app.view.ViewStateListener

class ShortTvAliPagerChangeControl(
    private val fragment: Fragment,
    private var isFirstPlay: Boolean,
    private val adapter: ShortTvAdapter?,
    private val player: VideoPlayer?,
    private val playerView: ORPlayerView?,
    private var manager: PagerLayoutManager?,
    private var viewModel: ShortTvPlayListViewModel,
) : ViewStateListener(), LifecycleEventObserver,
    RoomActivityLifecycleCallbacks.OnBackgroundListener {

    /**
     * Created lazily on the first subject-backed play, so the fragment's first frame does not wait
     * on it.
     */
    private val downloadManager: DownloadManagerApi2 by lazy {
        DownloadManagerProvider.getDownloadManager(Utils.getApp())
    }
    /**
     * How many following items are warmed, and how many milliseconds of each video are preloaded.
     */
    private val preloadCount: Int = 3
    private val preloadDuration = 3000L
    var currentPosition: Int = 0
    /**
     * Lets ensurePreloaded run its neighbour preload only once.
     */
    private var needPreload: Boolean = true
    /**
     * When true, onViewUpdated replays a page even if it is already current. Nothing in this class
     * sets it to true.
     */
    private var isForce: Boolean = false
    private var lastPosition: Int = 0
    var currentView: View? = null
        private set
    /**
     * Set from outside to swallow exactly one onViewAttached call.
     */
    private var skipInitComplete: Boolean = false

    init {
        fragment.lifecycle.addObserver(this)
        registerLifecycleCallbacks()
    }

    /**
     * Read once when the control is built, so every video start is reported under the page name
     * current at that moment.
     */
    private val sessionId = LogViewWriter.lastPageName

    /**
     * 加载更多失败且网络可用时，重新触发加载更多。
     */
    private fun loadMoreIfFailed() {
        if (adapter?.loadMoreModule?.loadMoreStatus == LoadMoreStatus.Fail && NetworkInfoUtil.isNetworkConnected()) {
            Logger2.info(
                "ShortTvVideoPagerChangeControl",
                "current is fail, try load more"
            )
            adapter?.loadMoreModule?.loadMoreToLoading()
        }
    }

    private fun registerLifecycleCallbacks() {
        RoomActivityLifecycleCallbacks.register(this)
    }

    fun getCurrentProgress(): Long{
        (currentView as? ShowTvVideoItemView)?.let {
            return it.getProgress()
        }
        return 0
    }

    /**
     * One-shot preload from the stored position, for when playback has not gone through
     * startPlayingItem.
     */
    fun ensurePreloaded() {
        if (!needPreload) return
        needPreload = false
        preloadNeighbors(currentPosition)
    }

    fun setSkipInitComplete(skip: Boolean) {
        skipInitComplete = skip
    }

    /**
     * Walks the items at offsets 1..preloadCount and stops at the list end. Items lacking data or
     * a video address are skipped. Example: position 5 tries 6, 7 and 8. If item 7 (offset
     * preloadCount-1) has no address, needPreloadCurrent is set and preloadItemAt(5) preloads item
     * 8.
     */
    private fun preloadNeighbors(currentPosition: Int) {
        if (preloadCount <= 0) return
        val adapter = adapter ?: return
        var needPreloadCurrent = false
        for (i in 1..preloadCount) {
            val nextIndex = currentPosition + i
            if (nextIndex < 0 || nextIndex >= adapter.getItemCount()) break
            val item = adapter.getItemOrNull(nextIndex)
            val shortTvItem = item?.item ?: continue
            val videoAddress = shortTvItem.video?.videoAddress
            if (videoAddress == null) {
                if (nextIndex == preloadCount + currentPosition - 1) {
                    needPreloadCurrent = true
                }
                continue
            }
            val logDuration = videoAddress.duration
            val logUrl = videoAddress.url
            Logger2.debug(
                "ShortTvVideoPagerChangeControl",
                "try preload position = " + nextIndex + ", duration = " + logDuration + ", url = " + logUrl
            )
            preloadVideo(shortTvItem, videoAddress)
        }
        if (needPreloadCurrent) {
            preloadItemAt(currentPosition)
        }
    }

    /**
     * Despite its parameter, this targets the item preloadCount places after position, and quietly
     * returns if that item or its address is missing.
     */
    private fun preloadItemAt(position: Int) {
        val item = adapter?.getItemOrNull(position + preloadCount)
        val shortTvItem = item?.item ?: return
        val videoAddress = shortTvItem.video?.videoAddress ?: return
        preloadVideo(shortTvItem, videoAddress)
    }

    /**
     * Caches the first preloadDuration ms of the stream. It then preloads the cover as a square of
     * videoCoverW pixels, using the first-frame image when it has a URL and the cover image
     * otherwise.
     */
    private fun preloadVideo(shortTvItem: ShortTVItem, videoAddress: Video) {
        val videoUrl = videoAddress.url
        if (videoUrl != null) {
            ORPlayerPreloadManager.instance.preload(videoUrl, preloadDuration)
        }
        val video = shortTvItem.video ?: return
        val firstFrame = video.firstFrame
        val coverUrl = if (firstFrame == null || firstFrame.url == null) {
            video.cover?.url
        } else {
            firstFrame.url
        }
        if (coverUrl != null) {
            val size = ListVideoPreloadHelper.videoCoverW
            Glide.with(fragment).load(ImageHelper.getResizedUrl(coverUrl, size, size, true)).preload(size, size)
        }
    }

    override fun onViewChanged(
        position: Int,
        isNext: Boolean,
        view: View?
    ) {
        Logger2.verbose("ShortTvVideoPagerChangeControl", "onEachPageSelected, position = $position")
    }

    /**
     * Fired when a page is released. Only the current page owns the shared player, so only then is
     * playback stopped and the player view taken out of its container. Otherwise selectPage would
     * find it still attached.
     */
    override fun onViewSelected(
        isNext: Boolean,
        position: Int,
        view: View?
    ) {
        Logger2.debug(
            "ShortTvVideoPagerChangeControl",
            "onPageRelease, position = " + position + ", ----- currentPosition = " + this.currentPosition
        )
        if (position == this.currentPosition) {
            player?.stop()
            player?.reset()
            val playerParent = this.playerView?.parent
            if (playerParent is FrameLayout) {
                playerParent.removeView(this.playerView)
            }
        }
    }

    /**
     * Fires on attach and syncs to the first visible item. Example: currentPosition 0 with first
     * visible 4 sets the position to 4 and selects it. If the first visible item equals the
     * current one, nothing happens. A result of -1 keeps the old position but still reselects it.
     */
    override fun onViewAttached(view: View?) {
        if (skipInitComplete) {
            skipInitComplete = false
            return
        }
        val mg = manager?:return
        val findFirstVisibleItemPosition = mg.findFirstVisibleItemPosition()
        Logger2.debug(
            "ShortTvVideoPagerChangeControl",
            "onInitComplete, position = " + findFirstVisibleItemPosition + ", ----- currentPosition = " + this.currentPosition
        )
        if (this.currentPosition == findFirstVisibleItemPosition) {
            return
        }
        if (findFirstVisibleItemPosition != -1) {
            this.currentPosition = findFirstVisibleItemPosition
        }
        selectPage(this.currentPosition, view)
    }

    /**
     * Retries a failed load-more on every page change. Reselecting the current page is ignored
     * unless isForce is set, and the previous position is kept in lastPosition.
     */
    override fun onViewUpdated(
        position: Int,
        isNext: Boolean,
        view: View?
    ) {
        loadMoreIfFailed()
        val lastPosition = this.currentPosition
        Logger2.info(
            "ShortTvVideoPagerChangeControl",
            "onPageSelected, position = " + position + ", ----- currentPosition = " + lastPosition
        )
        if (lastPosition == position && !isForce) {
            return
        }
        isForce = false
        this.lastPosition = lastPosition
        this.currentPosition = position
        selectPage(position, view)
    }

    /**
     * The reset runs before the checks, so a negative position or a non-video view still leaves
     * the player idle.
     */
    private fun selectPage(position: Int, view: View?) {
        currentView = view
        Logger2.info(
            "ShortTvVideoPagerChangeControl",
            "on page select position = $position"
        )
        player?.reset()
        if (position < 0) {
            return
        }
        if (view !is ShowTvVideoItemView) return
        view.onItemSelected()
        player?.let { player ->
            playerView?.let { playerView ->
                view.setPlayer(player,playerView)
            }
        }
        manager?.let { view.setPagerLayoutManager(it) }
        val playerParent = playerView?.parent
        // A view has a single parent, so the player view must be detached from the previous item's
        // container before addView. The -1 parameters are MATCH_PARENT.
        if (playerParent is FrameLayout) {
            playerParent.removeView(playerView)
        }
        view.getPlayerContainer().addView(playerView, FrameLayout.LayoutParams(-1, -1))
        if (isFirstPlay) {
            isFirstPlay = false
        }
        val selectedItem = adapter?.getItem(position) ?: return
        // Scrolls the episode list to the chosen page before the completeness check, so the list
        // follows even pages that cannot play.
        viewModel.scrollToEp(selectedItem.ep)
        if (isDataNotComplete(selectedItem)) {
            Logger2.error(
                "ShortTvVideoPagerChangeControl",
                "onPageSelect position:$position item is null ",
                true
            )
            return
        }
        startPlayingItem(view, position, selectedItem)
    }

    /**
     * Records the position again because callers outside selectPage can start an item directly.
     * The info listener is attached after prepare has been requested.
     */
    fun startPlayingItem(view: ShowTvVideoItemView, position: Int, item: Episode) {
        this.currentPosition = position
        view.videoStartPrepare(sessionId)
        val shortTVItem = item.item
        videoPrepare(view, shortTVItem)
        player?.addInfoListener(view)
        preloadNeighbors(position)
    }

    /**
     * With both an item and a subject ID, the download manager picks the address asynchronously.
     * Otherwise the stream URL plays at once, and nothing plays without a URL.
     */
    private fun videoPrepare(view: ShowTvVideoItemView, item: ShortTVItem?) {
        val videoAddress = item?.video?.videoAddress
        val url = videoAddress?.url
        val width = videoAddress?.width
        val height = videoAddress?.height
        val duration = videoAddress?.duration
        Logger2.info(
            "ShortTvVideoPagerChangeControl",
            "play url=$url  width:$width,height:$height, duration: $duration, builtIn = false"
        )
        val subjectId = item?.subjectId
        if (item != null && subjectId != null) {
            // With no stream URL, this returns before asking the download manager, leaving the
            // page unplayed.
            val videoUrl = videoAddress?.url ?: return
            // 由下载管理器决定实际播放地址，回调后再开始播放
            val requestPosition = currentPosition
            downloadManager.downloadFile(subjectId, item.ep, videoUrl){
                Logger2.info(
                    "ShortTvVideoPagerChangeControl",
                    "play new url="+it
                )

                // No address back (the download failed) plays the stream. A callback for a page
                // that is no longer selected is ignored.
                if (view === currentView && requestPosition == currentPosition) {
                    playUrl(view, it as? String ?: videoUrl)
                }
            }
        } else {
            videoAddress?.let {
                it.url?.let { it1 -> playUrl(view, it1) }
            }
        }
    }

    /**
     * The player is paused before its source is swapped, and the URL is marked as playing with the
     * preload manager.
     */
    private fun playUrl(view: ShowTvVideoItemView, url: String) {
        player?.pause()
        player?.setDataSource(url)
        player?.prepare()
        view.setVideoUrl(url)
        ORPlayerPreloadManager.instance.markPlaying(url)
    }

    /**
     * Only the move to background is forwarded to the current item. Returning to the foreground
     * does nothing here.
     */
    override fun onBackground(isBackground: Boolean) {
        if (!isBackground) {
            return
        }
        (currentView as? ShowTvVideoItemView)?.app2Background()
    }

    /**
     * Preloading follows the fragment's start and stop. On destroy the control unhooks itself from
     * both callback sources and drops its view reference, then releases the preload manager on the
     * IO dispatcher instead of the main thread.
     */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_START -> ORPlayerPreloadManager.instance.resume()
            Lifecycle.Event.ON_STOP -> ORPlayerPreloadManager.instance.pause()
            Lifecycle.Event.ON_DESTROY -> {
                RoomActivityLifecycleCallbacks.unregister(this)
                currentView = null
                fragment.lifecycle.removeObserver(this)
                CoroutineScope(Dispatchers.IO).launch {
                    ORPlayerPreloadManager.instance.release()
                }
            }

            else -> Unit
        }
    }
}
