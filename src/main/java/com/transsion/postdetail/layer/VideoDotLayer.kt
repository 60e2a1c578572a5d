/*
 * Collects playback metrics for one video from player callbacks and sends them as a "video_play"
 * use-time event, alongside separate pause and play click events. Callbacks stamp timestamps and
 * add to counters; reportVideoPlay reads them together with caller-set fields such as optType,
 * episode and reportPage, builds a string map for LogViewWriter.reportUseTime, and then calls
 * resetState. A session starts in attachView, because reportVideoPlay does nothing while startTime
 * is zero unless a background report is still pending. The appToBackground and canReport flags
 * work together so that backgrounding the app sends one report, and repeated background reports
 * with no play in between are dropped until attachView runs again.
 */
package com.transsion.postdetail.layer

import android.text.TextUtils
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.transsion.baselib.report.LogViewWriter
import com.transsion.player.exo.preload.VideoPreloadManager
import com.transsion.player.orplayer.ORPlayerPreloadManager
import com.transsion.player.orplayer.PlayError
import com.transsion.player.orplayer.PlayerListener
import com.transsion.postdetail.shorttv.config.Constants
import app.postdetail.player.PlayerCallback
import logging.Logger2 as Logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class VideoDotLayer(private val fragment: Fragment) : BaseLayer(fragment), PlayerListener,
    PlayerCallback {

    private val tag = VideoDotLayer::class.java.simpleName

    // 点击触发
    fun reportPauseClick() {
        Logger.info(tag, "clickPause")
        val params = mutableMapOf<String, String>()
        params["module_name"] = "pause"
        LogViewWriter.reportClick(reportPage, "module_name", params)
    }

    fun reportPlayClick() {
        Logger.info(tag, "clickPlay")
        val params = mutableMapOf<String, String>()
        params["module_name"] = "play"
        LogViewWriter.reportClick(reportPage, "module_name", params)
    }

    /**
     * Wall-clock timestamps in ms; zero means the event has not happened since the last
     * resetState.
     */
    private var startTime: Long = 0
    private var surfaceTime: Long = 0
    private var firstFrameTime: Long = 0
    /**
     * Sum of loading spans, each closed by onLoadingEnd; bufferCount counts those spans.
     */
    private var bufferTime: Long = 0
    private var loadingStartTime: Long = 0
    private var bufferCount: Int = 0
    /**
     * Highest progress within the current loop only, because onLoopingStart sets it back to zero.
     */
    private var maxProgress: Long = 0
    private var lastProgress: Long = 0
    /**
     * Sum of small progress steps only, so seeks and loop wraps add nothing.
     */
    private var playDuration: Long = 0
    private var completeCount: Int = 0
    /**
     * "1"/"0", or null when not yet known; it is sent only when non-null.
     */
    private var isPreloaded: String? = null
    private var totalDuration: Long = 0
    private var pauseStartTime: Long = 0
    private var pauseDuration: Long = 0
    private var errorCode: Int? = null

    /**
     * Set by a background report, and survives resetState(true); only resetState(false) clears it.
     */
    private var appToBackground = false
    /**
     * Cleared by a background report and set again only by attachView.
     */
    private var canReport = true

    // 选填
    private var pageFrom = ""

    var optType = ""

    // 选填
    var basePostId: String? = null
    var baseItemType: String? = null

    // 选填
    var subjectType = 0

    // 选填, 是否是第几集
    var episode = ""

    // 选填
    var downloadStatus = 0
    private var url = ""
    /**
     * -1 means unset; position is reported only when it is 0 or more.
     */
    private var position = -1
    var reportPage = "postdetail"

    fun setPageFrom(pageFrom: String) {
        this.pageFrom = pageFrom
    }

    fun setPosition(position: Int?) {
        this.position = position ?: -1
    }

    fun setUrl(url: String) {
        this.url = url
        if (Constants.isNewPlayer()) {
            // The check runs asynchronously on the IO dispatcher and reads the url field when it
            // runs, so a report sent right after setUrl may still lack is_preloaded.
            fragment.lifecycleScope.launch(Dispatchers.IO) {
                isPreloaded =
                    if (VideoPreloadManager.isPreloaded(this@VideoDotLayer.url)) "1" else "0"
            }
        }
    }

    fun reportVideoPlay(isAppToBackground: Boolean = false) {
        // startTime is set only in attachView. Zero means no view was set up since the
        // last reset, unless a background report is still pending.
        if (startTime == 0L && !appToBackground) {
            Logger.info(tag, "exitPlay, return")
            // 播放器未使用过，则不上报
            return
        }
        // The flag latches: a later non-background call keeps appToBackground true until a
        // resetState(false).
        if (!appToBackground) {
            Logger.verbose(
                tag,
                "curVideoIsApp2Background = $isAppToBackground"
            )
            appToBackground = isAppToBackground
        }

        val params = mutableMapOf<String, String>()
        params["post_id"] = detail?.postId ?: ""
        params["opt_type"] = optType
        params["subject_id"] = detail?.subject?.subjectId ?: ""

        params["base_post_id"] = basePostId ?: ""
        params["item_type"] = detail?.itemType ?: ""

        // 选填, 是否是第几集
        params["ep"] = episode
        params["base_item_type"] = baseItemType ?: ""
        params["has_resource"] = detail?.subject?.hasResource.toString()
        // An empty pageFrom falls back to the last page name held by LogViewWriter.
        params["page_from"] = pageFrom.ifEmpty { LogViewWriter.lastPageName }

        if (!TextUtils.isEmpty(detail?.rec_ops)) {
            params["ops"] = detail?.rec_ops ?: ""
        }

        if (subjectType > 0) {
            params["subject_type"] = subjectType.toString()
        }

        // Example: no first frame and the user leaves 800 ms after attachView, so is_start is 0
        // and delay_v is 800. After a background reset, firstFrameTime is 0 but progress can keep
        // adding playDuration, which takes the else branch with both delays at 0.
        if (firstFrameTime <= 0 && (!appToBackground || playDuration <= 0)) {
            params["is_start"] = "0"
            params["delay_v"] =
                if (startTime > 0) (System.currentTimeMillis() - startTime).toString() else "0"

            params["delay"] =
                if (surfaceTime > 0) (System.currentTimeMillis() - surfaceTime).toString() else "0"
        } else {
            params["is_start"] = "1"
            params["delay_v"] =
                if (startTime > 0 && firstFrameTime > 0) (firstFrameTime - startTime).toString() else "0"
            params["delay"] =
                if (surfaceTime > 0 && firstFrameTime > 0) (firstFrameTime - surfaceTime).toString() else "0"
            params["buffer_time"] = bufferTime.toString()
            params["buffer_count"] = bufferCount.toString()
            // 把循环播放的进度 加上单次循环的完成度
            val playComplete =
                (if (totalDuration > 0) maxProgress.toFloat() / totalDuration * 100F else 0F) + completeCount * 100F
            params["play_complete"] = playComplete.toString()
            params["play_duration"] = playDuration.toString()
            params["pause_duration"] = pauseDuration.toString()
            params["completeCount"] = completeCount.toString()
        }

        // Uses the argument of this call, not the latched appToBackground field.
        params["app_to_background"] = if (isAppToBackground) "1" else "0"
        isPreloaded?.let {
            params["is_preloaded"] = it
        }

        params["url"] = url
        params["builtin"] = if (detail?.builtIn == true) "1" else "0"
        params["download_status"] = downloadStatus.toString()
        if (totalDuration > 0) {
            params["total_duration"] = totalDuration.toString()
        }
        if (position >= 0) {
            params["position"] = position.toString()
        }
        // 上报播放器类型
        params["player_type"] = if (!Constants.isNewPlayer()) "0" else "1"

        errorCode?.let {
            params["error_code"] = it.toString()
        }

        // After a background report, another background report with no play since is dropped.
        // attachView turns canReport back on.
        if (appToBackground && playDuration <= 0 && !canReport) {
            return
        }

        // Blocks the next background report until attachView or new play time.
        if (isAppToBackground) {
            canReport = false
        }

        // 上报播放时长
        LogViewWriter.reportUseTime(
            reportPage,
            "video_play",
            playDuration,
            params
        )
        // A background reset keeps position and appToBackground, so the report after returning is
        // still tagged with them.
        resetState(isAppToBackground)
    }

    fun reportOrReset(
        report: Boolean,
        isAppToBackground: Boolean
    ) {
        // With report false, the collected metrics are discarded without being sent.
        if (report) {
            // 重置播放状态之前，要统计播放行为数据
            reportVideoPlay(isAppToBackground)
        } else {
            resetState(isAppToBackground)
        }
    }

    // 如果当前视频是从后台切回来的，不需要重置
    fun resetState(isAppToBackground: Boolean) {
        // Zeroing startTime makes the next reportVideoPlay return early until attachView runs
        // again.
        startTime = 0
        surfaceTime = 0
        firstFrameTime = 0
        bufferTime = 0
        loadingStartTime = 0
        bufferCount = 0
        maxProgress = 0
        lastProgress = 0
        playDuration = 0
        completeCount = 0
        pauseStartTime = 0
        pauseDuration = 0
        totalDuration = 0
        isPreloaded = null
        errorCode = null
        if (!isAppToBackground) {
            position = -1
            appToBackground = false
        }
    }

    override fun onSizeChanged(width: Int, height: Int) {
        // The latest surface size change is the base for the delay value in the report.
        surfaceTime = System.currentTimeMillis()
        Logger.info("video_play", "addSurface")
    }

    override fun attachView(rootView: View, isFullscreen: Boolean) {
        // Starts a reportable session and allows background reports again.
        startTime = System.currentTimeMillis()
        canReport = true
        Logger.info("video_play", "initView")
    }

    override fun onRenderFirstFrame() {
        Logger.info("video_play", "onRenderFirstFrame")
        firstFrameTime = System.currentTimeMillis()
        // With the old player, preload status is taken at the first frame instead of in setUrl.
        if (!Constants.isNewPlayer()) {
            isPreloaded =
                if (ORPlayerPreloadManager.instance.isHasPreLoadSource(url)) "1" else "0"
        }
    }

    override fun onVideoStart(uuid: String?) {
        // Closes an open pause span. Example: paused at 10000 and started at 13500 adds 3500.
        if (pauseStartTime != 0L) {
            val pauseTime = System.currentTimeMillis() - pauseStartTime
            pauseDuration += pauseTime
            pauseStartTime = 0
        }
    }

    override fun onLoadingBegin(uuid: String?) {
        loadingStartTime = System.currentTimeMillis()
    }

    override fun onLoadingEnd(uuid: String?) {
        // A loading end with no matching begin is ignored.
        if (loadingStartTime > 0) {
            val loadDuration = System.currentTimeMillis() - loadingStartTime
            bufferTime += loadDuration
            bufferCount += 1
            loadingStartTime = 0
        }
    }

    override fun onVideoPause(uuid: String?) {
        pauseStartTime = System.currentTimeMillis()
    }

    override fun onLoopingStart() {
        // Each loop counts as 100% in play_complete. lastProgress is not reset, so the first step
        // after the wrap is negative and is not counted.
        completeCount += 1
        maxProgress = 0
    }

    override fun onCompletion(uuid: String?) {
        super<PlayerListener>.onCompletion(uuid)
        // Forces maxProgress up to the full duration; if totalDuration is still 0, this records
        // progress 0.
        onProgress(totalDuration)
    }

    override fun onProgress(progress: Long, uuid: String?) {
        if (0L == totalDuration) {
            // Read once from the player on the first progress; it stays 0 while no player is
            // present.
            totalDuration = player?.getDuration() ?: 0
        }

        // 只累计1毫秒到1秒之间的进度增量
        val duration = progress - lastProgress
        // Example: going from 4000 to 4250 adds 250, while a seek from 4000 to 9000 or a repeated
        // value adds nothing.
        if (1 <= duration && duration < 1000) {
            playDuration += progress - lastProgress
        }
        lastProgress = progress
        if (progress > maxProgress) {
            maxProgress = progress
        }
    }

    override fun onPlayError(errorInfo: PlayError, uuid: String?) {
        // Only the most recent error code is kept and reported.
        errorCode = errorInfo.errorCode
    }

    override fun hideControls() {
        // Hiding the controls sends a non-background report, which resets the collected metrics.
        reportVideoPlay()
    }
}
