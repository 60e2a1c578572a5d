package com.transsion.player.exo.preload

import android.net.Uri
import androidx.media3.exoplayer.offline.Download
import androidx.media3.exoplayer.offline.DownloadRequest
import com.blankj.utilcode.util.Utils
import com.transsion.player.exo.PlayerDownloads

/**
 * Caches videos ahead of playback through the players' download manager; each is keyed by its url,
 * so a player reading through PlayerDownloads' cache finds the bytes already there.
 */
object VideoPreloadManager {
    /** The stop reason set while a url is playing, so its preload no longer competes with playback. */
    const val STOP_REASON_PLAYING = 1

    val downloadManager get() = PlayerDownloads.getDownloadManager(Utils.getApp())

    @JvmStatic
    fun preload(source: MediaSource) {
        if (!DefaultVideoPreloadConfig.defaultConfig().enabled || source.url.isEmpty()) return
        downloadManager.addDownload(DownloadRequest.Builder(source.url, Uri.parse(source.url)).build())
        downloadManager.resumeDownloads()
    }

    @JvmStatic
    fun isPreloaded(url: String?): Boolean =
        url != null && downloadManager.downloadIndex.getDownload(url)?.state == Download.STATE_COMPLETED

    @JvmStatic
    fun isQueued(url: String?): Boolean = url != null && downloadManager.downloadIndex.getDownload(url) != null
}
