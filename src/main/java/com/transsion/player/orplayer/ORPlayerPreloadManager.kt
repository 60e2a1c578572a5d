package com.transsion.player.orplayer

import com.transsion.player.exo.preload.MediaSource
import com.transsion.player.exo.preload.VideoPreloadManager

/**
 * The url-facing preload queue of the players: the next videos are cached ahead, the one that
 * starts playing leaves the queue, and the queue pauses while the page is stopped.
 */
class ORPlayerPreloadManager private constructor() {

    fun preload(url: String) = VideoPreloadManager.preload(MediaSource(url, url))

    /** Progressive streams are cached whole, so the duration does not bound the preload. */
    fun preload(url: String, durationMs: Long) = preload(url)

    fun markPlaying(url: String) {
        if (VideoPreloadManager.isQueued(url)) {
            VideoPreloadManager.downloadManager.setStopReason(url, VideoPreloadManager.STOP_REASON_PLAYING)
        }
    }

    fun resume() = VideoPreloadManager.downloadManager.resumeDownloads()

    fun pause() = VideoPreloadManager.downloadManager.pauseDownloads()

    fun release() = pause()

    fun isHasPreLoadSource(url: String?): Boolean = VideoPreloadManager.isQueued(url)

    companion object {
        @JvmStatic
        val instance: ORPlayerPreloadManager by lazy { ORPlayerPreloadManager() }
    }
}
