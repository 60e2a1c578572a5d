/*
 * Keeps one shared global player as the single place where playback is started, paused and sought,
 * and tracks its state from the player's own callbacks. The first access to orPlayer or player
 * creates and configures the player and registers this object as its listener; from then on the
 * callbacks update playState and progressPosition. play() and seekTo2() read those two fields to
 * decide whether to re-prepare, rewind or resume. Completion, errors and regained focus all end by
 * calling MediaBrowserCompatHelper.get().play().
 */
package com.transsion.player.orplayer

import com.blankj.utilcode.util.FileUtils
import com.transsion.player.orplayer.global.ORGlobalPlayer
import com.transsion.player.orplayer.media.MediaBrowserCompatHelper
import com.transsion.player.orplayer.media.MediaService
import logging.Logger2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object ORPlayerMiddle:PlayerListener {

    /** 当前播放状态：10 播放中，20 暂停，30 播放完成，-1 播放出错 */
    var playState: Int = 0
    /** 当前播放进度*/
    private var progressPosition: Long = 0L

    /** 上次上报播放进度的时间 */
    private var lastReportTime: Long = 0L

    private val TAG: String get() = this::class.java.simpleName


    /**
     * Runs once, on first access through either property, so listener registration happens exactly
     * once.
     */
    val orPlayer: ORGlobalPlayer by lazy {
        MediaService.log("$TAG --> mOrPlayer --> 播放器创建了")
        ORGlobalPlayer.instance.apply {
            setLooping(false)
            addListener(this@ORPlayerMiddle)
            setAutoPlay(true)
        }
    }

    val player: ORGlobalPlayer get() = orPlayer

    fun pausePlayback() {
        player.pause()
    }

    fun play() {
        val released = player.isMuted()
        // When isMuted() returns true, the player is prepared again before any seek or play.
        if (released) {
            orPlayer.prepare()
        }

        // A completed track restarts from 0; otherwise the saved position is restored, but only on
        // the re-prepare path.
        if (playState == 30){
            player.seekTo(0L)
            player.play()
        }else {
            if (released) {
                orPlayer.seekTo(progressPosition)
            }
            player.play()
        }
    }

    override fun onCompletion(media: String?) {
        super.onCompletion(media)
        Logger2.log("i_media", TAG + " --> IPlayerListener --> onCompletion() --> 播放完成", true)
        progressPosition = 0
        playState = 30
        MediaBrowserCompatHelper.get().play()
    }

    override fun onVideoStart(media: String?) {
        super.onVideoStart(media)
        MediaService.log(TAG + " --> IPlayerListener --> onVideoStart() --> 开始播放了")
        playState = 10
    }

    override fun onProgress(position: Long, media: String?) {
        super.onProgress(position, media)
        progressPosition = position
        playState = 10

        if (System.currentTimeMillis() - lastReportTime < 1000L) {
            return
        }
        lastReportTime = System.currentTimeMillis()
    }

    override fun onPlayError(error: PlayError, media: String?) {
        super.onPlayError(error, media)
        Logger2.error(
            "long_video_play",
            "${TAG} --> IPlayerListener --> onPlayError()  errorCode:${error.errorCode} errorMessage:${error.errorMessage} url:${media} --> 长播放失败了",
            true
        )
        logPlayErrorMd5(media)
        // Set after the MD5 logging is started, so the state changes even if the background hash
        // is still running.
        playState = -1
        MediaBrowserCompatHelper.get().play()
    }

    override fun onVideoPause(media: String?) {
        super.onVideoPause(media)
        MediaService.log(TAG + " --> IPlayerListener --> onVideoPause() --> 暂停播放")
        playState = 20
    }

    override fun onFocusChange(focusSuc: Boolean) {
        super.onFocusChange(focusSuc)
        // A failed focus change leaves playback untouched.
        if (focusSuc) {
            MediaBrowserCompatHelper.get().play()
        }
    }

    fun logPlayErrorMd5(playUrl: String?) {
        // Only non-empty values not starting with "http" are passed to FileUtils.getFileMD5ToString, on Dispatchers.Default
        // rather than the callback thread.
        if (!playUrl.isNullOrEmpty()
            && playUrl != null
            && !playUrl.startsWith("http")
        ) {
            CoroutineScope(Dispatchers.Default).launch {
                val md5 = FileUtils.getFileMD5ToString(playUrl)
                Logger2.error("long_video_play", "$TAG --> IPlayerListener --> onPlayError()  videoFileMd5:${md5}", true)
            }
        }
    }

    fun seekTo2(position:Long){
        player.seekTo(position)
        progressPosition = position
        // Example: after completion, seekTo2(5000) moves the state from 30 to 20, so play() keeps
        // 5000 instead of rewinding to 0.
        if (playState == 30) {
            playState = 20
        }
        // 如果是暂停状态，拖动进度点自动播放
        if(!player.isPlaying()){
            play()
        }

    }

}
