/*
 * Gives callers one shared VideoPlayer that is reused, reset or rebuilt by setupPlayer according
 * to the cache state in TnPlayerManager and the requested ORGlobalPlayerType. The inner
 * ListenerDispatcher is the only listener attached to the underlying player, and it fans each
 * event out to the listeners registered through addListener. Playback, surface and subtitle calls
 * go straight to the current player and do nothing while it is null. The tag field records what
 * setupPlayer was last given; isUrlCached compares against it, and errors, player release and
 * release() clear it. Call setupPlayer before the playback methods, because until then player is
 * null.
 */
package com.transsion.player.orplayer.global

import android.view.SurfaceView
import android.view.TextureView
import com.blankj.utilcode.util.ThreadUtils
import com.blankj.utilcode.util.Utils
import com.transsion.player.enum_.ScaleMode
import com.transsion.player.exo.preload.MediaSource
import com.transsion.player.orplayer.PlayError
import com.transsion.player.orplayer.PlayerListener
import com.transsion.player.orplayer.VideoPlayer
import com.transsion.player.ui.subtitle.ORSubtitleView
import playerconfig.VodConfig
import java.util.concurrent.CopyOnWriteArrayList

class GlobalPlayerImpl: ORGlobalPlayer {
    /**
     * Holds the tag from the last setupPlayer call; onPlayError, onPlayerRelease and release()
     * reset it to null, so isUrlCached then matches only a null url.
     */
    private var tag: String? = null
    private var player: VideoPlayer? = null
    private var playerType: ORGlobalPlayerType? = null

    /**
     * A copy-on-write list lets the dispatcher loops iterate a snapshot while addListener or
     * removeListener change the list.
     */
    private val listeners = CopyOnWriteArrayList<PlayerListener>()

    private val listener = ListenerDispatcher()

    /**
     * Each override calls the interface default and then forwards the same arguments, in
     * registration order, to every entry in listeners. onMediaItemTransition and
     * setOnSeekCompleteListener stop after the default and reach no registered listener.
     */
    private inner class ListenerDispatcher : PlayerListener {
        override fun initPlayer() {
            super.initPlayer()
            for (listener in listeners) {
                listener.initPlayer()
            }
        }

        override fun onBufferedPosition(position: Long, url: String?) {
            super.onBufferedPosition(position, url)
            for (listener in listeners) {
                listener.onBufferedPosition(position, url)
            }
        }

        override fun onCompletion(url: String?) {
            super.onCompletion(url)
            for (listener in listeners) {
                listener.onCompletion(url)
            }
        }

        override fun onFocusChange(focusChange: Boolean) {
            super.onFocusChange(focusChange)
            for (listener in listeners) {
                listener.onFocusChange(focusChange)
            }
        }

        override fun onLoadingBegin(url: String?) {
            super.onLoadingBegin(url)
            for (listener in listeners) {
                listener.onLoadingBegin(url)
            }
        }

        override fun onLoadingEnd(url: String?) {
            super.onLoadingEnd(url)
            for (listener in listeners) {
                listener.onLoadingEnd(url)
            }
        }

        override fun onLoopingStart() {
            super.onLoopingStart()
            for (listener in listeners) {
                listener.onLoopingStart()
            }
        }

        override fun onMediaItemTransition(url: String?) {
            super.onMediaItemTransition(url)
        }

        override fun onPlayError(errorInfo: PlayError, url: String?) {
            super.onPlayError(errorInfo, url)
            // Clearing tag on error makes isUrlCached report false for the failed url, so a caller
            // will not treat the errored player as ready for it.
            tag = null
            for (listener in listeners) {
                listener.onPlayError(errorInfo, url)
            }
        }

        override fun onPlayerRelease(url: String?) {
            super.onPlayerRelease(url)
            tag = null
            for (listener in listeners) {
                listener.onPlayerRelease(url)
            }
        }

        override fun onPlayerReset() {
            super.onPlayerReset()
            for (listener in listeners) {
                listener.onPlayerReset()
            }
        }

        override fun onPrepare(url: String?) {
            super.onPrepare(url)
            for (listener in listeners) {
                listener.onPrepare(url)
            }
        }

        override fun onProgress(progress: Long, url: String?) {
            super.onProgress(progress, url)
            for (listener in listeners) {
                listener.onProgress(progress, url)
            }
        }

        override fun onRenderFirstFrame() {
            super.onRenderFirstFrame()
            for (listener in listeners) {
                listener.onRenderFirstFrame()
            }
        }

        override fun onSetDataSource() {
            super.onSetDataSource()
            for (listener in listeners) {
                listener.onSetDataSource()
            }
        }

        override fun onVideoPause(url: String?) {
            super.onVideoPause(url)
            for (listener in listeners) {
                listener.onVideoPause(url)
            }
        }

        override fun onVideoSizeChanged(width: Int, height: Int) {
            super.onVideoSizeChanged(width, height)
            for (listener in listeners) {
                listener.onVideoSizeChanged(width, height)
            }
        }

        override fun onVideoStart(url: String?) {
            super.onVideoStart(url)
            for (listener in listeners) {
                listener.onVideoStart(url)
            }
        }

        override fun setOnSeekCompleteListener() {
            super.setOnSeekCompleteListener()
        }
    }

    /**
     * With a cached player, that player is adopted. It is stopped and reset only when it is not
     * muted, so a muted cached player keeps its state. Otherwise the player is reused with stop
     * and reset when the type matches and one exists. In every other case it is released and
     * rebuilt from config. Example: a first call with type A builds a player; a second call with A
     * stops and resets it; a call with B releases it and builds a new one.
     */
    override fun setupPlayer(tag: String?,
                             type: ORGlobalPlayerType,
                             config: VodConfig) {
        val globalManager = TnPlayerManager
        //如果是不需要新建player,就使用缓存的player
        if (globalManager.isPlayerCached()) {
            if (player == null) {
                player = globalManager.getCachedPlayer()
            }

            // When player is still null here, the safe calls below do nothing, and only tag and
            // playerType are recorded.
            if (player == null || !player!!.isMuted()) {
                player?.stop()
                player?.reset()
            }

            player?.setVodConfig(config)
            // The dispatcher is attached on every cached-path call; this code does not check
            // whether it is already attached.
            player?.addInfoListener(listener)
            this.tag = tag
            this.playerType = type
            return
        }

        //如果传递过来的播放器跟缓存的一致
        if (this.playerType == type && player != null) {
            // In this reuse branch the config argument is not applied to the existing player; only
            // the rebuild branch passes it to the builder.
            player!!.stop()
            player!!.reset()
        } else {
            release()
            player = VideoPlayer.Builder(Utils.getApp())
                .setConfig(config)
                .build()
                .also { it.addInfoListener(listener) }
        }
        // Set after release() because release() clears the tag and playerType.
        this.tag = tag
        this.playerType = type
    }

    override fun isPreloaded(mediaSourceInfo: MediaSource): Boolean {
        return super.isPreloaded(mediaSourceInfo)
    }

    override fun canPlay(mediaSourceInfo: MediaSource): Boolean {
        return super.canPlay(mediaSourceInfo)
    }

    override fun canPreload(mediaSourceInfo: MediaSource): Boolean {
        return super.canPreload(mediaSourceInfo)
    }

    /**
     * Throws unless called on the main thread. A listener already in the list is ignored, so each
     * listener receives each event once.
     */
    override fun addListener(listener: PlayerListener) {
        if (!ThreadUtils.isMainThread()) {
            throw RuntimeException("current is not main thread")
        }
        if (listeners.contains(listener)) return
        listeners.add(listener)
    }

    override fun removeListener(listener: PlayerListener) {
        if (!ThreadUtils.isMainThread()) {
            throw RuntimeException("current is not main thread")
        }
        listeners.remove(listener)
    }

    /**
     * Direct listener registration on the global player is refused; callers must go through
     * addListener so events pass through the dispatcher.
     */
    override fun addInfoListener(listener: PlayerListener) {
        throw RuntimeException("Please use addPlayerListener")
    }

    override fun setVodConfig(config: VodConfig) {
        super.setVodConfig(config)
    }

    override fun setScaleMode(scaleMode: ScaleMode) {
        super.setScaleMode(scaleMode)
    }

    override fun setLooping(isLooping: Boolean) {
        player?.setLooping(isLooping)
    }

    override fun setDataSource(url: String) {
        player?.setDataSource(url)
    }

    override fun setDataSourceAt(dataSource: String, position: Long) {
        super.setDataSourceAt(dataSource, position)
    }

    override fun setAutoPlay(isAutoPlay: Boolean) {
        player?.setAutoPlay(isAutoPlay)
    }

    override fun setVolume(volume: Float) {
        player?.setVolume(volume)
    }

    override fun setMute(isMute: Boolean) {
        super.setMute(isMute)
    }

    override fun isMuted(): Boolean {
        // With no player, the status getters report false and getDuration below reports 0, instead
        // of throwing.
        return player?.isMuted() ?: false
    }

    override fun isPlaying(): Boolean {
        return player?.isPlaying() ?: false
    }

    override fun isPaused(): Boolean {
        return player?.isPaused() ?: false
    }

    override fun isLoading(): Boolean {
        return super.isLoading()
    }

    override fun seekTo(seekTime: Long) {
        player?.seekTo(seekTime)
    }

    override fun setSurfaceView(surfaceView: SurfaceView?) {
        player?.setSurfaceView(surfaceView)
    }

    override fun setTextureView(textureView: TextureView?) {
        player?.setTextureView(textureView)
    }

    override fun getDuration(): Long {
        return player?.getDuration() ?: 0
    }

    override fun getVideoWidth(): Int {
        return super.getVideoWidth()
    }

    override fun getVideoHeight(): Int {
        return super.getVideoHeight()
    }

    override fun clearScreen() {
        super.clearScreen()
    }

    override fun isUrlCached(url: String?): Boolean {
        // Matches only when url equals the tag passed to setupPlayer, including both being null.
        return tag == url
    }

    override fun prepare() {
        player?.prepare()
    }

    override fun play() {
        player?.play()
    }

    override fun pause() {
        player?.pause()
    }

    override fun stop() {
        player?.stop()
    }

    override fun reset() {
        player?.reset()
    }

    /**
     * The underlying player is released before the fields are cleared; the next setupPlayer then
     * builds a fresh player or adopts the cached one.
     */
    override fun release() {
        player?.release()
        tag = null
        playerType = null
        player = null
    }

    override fun addExternalSubtitle(url: String, language: String) {
        player?.addExternalSubtitle(url, language)
    }

    override fun setDefaultSubtitle(language: String) {
        player?.setDefaultSubtitle(language)
    }

    override fun setSubtitleUrl(language: String) {
        player?.setSubtitleUrl(language)
    }

    override fun setSubtitleView(view: ORSubtitleView?) {
        player?.setSubtitleView(view)
    }
}
