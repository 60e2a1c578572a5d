/*
 * Lists the events a player reports; ORExoPlayer passes the url of its current source, which is
 * null until setDataSource has been called.
 */
package com.transsion.player.orplayer

/**
 * Player events. Every member has an empty default, so a listener overrides only what it needs.
 */
interface PlayerListener {
    fun initPlayer() {}
    /**
     * Positions here and in onProgress are in milliseconds, as ExoPlayer reports them.
     */
    fun onBufferedPosition(position: Long, url: String? = null) {}
    fun onCompletion(url: String? = null) {}
    fun onFocusChange(focusChange: Boolean) {}
    fun onLoadingBegin(url: String? = null) {}
    fun onLoadingEnd(url: String? = null) {}
    fun onLoadingProgress(percent: Int, kbps: Float, url: String? = null) {}
    fun onLoopingStart() {}
    fun onMediaItemTransition(url: String? = null) {}
    fun onPlayError(errorInfo: PlayError, url: String? = null) {}
    fun onPlayerRelease(url: String? = null) {}
    fun onPlayerReset() {}
    fun onPrepare(url: String? = null) {}
    fun onProgress(progress: Long, url: String? = null) {}
    fun onRenderFirstFrame() {}
    fun onSetDataSource() {}
    fun onVideoPause(url: String? = null) {}
    fun onVideoSizeChanged(width: Int, height: Int) {}
    fun onVideoStart(url: String? = null) {}
    /**
     * Takes no arguments and is empty by default.
     */
    fun setOnSeekCompleteListener() {}
}
