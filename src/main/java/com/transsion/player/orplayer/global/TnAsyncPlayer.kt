package com.transsion.player.orplayer.global

import android.os.Handler
import android.os.Looper
import com.transsion.player.orplayer.PlayerListener
import com.transsion.player.orplayer.VideoPlayer

/**
 * The real player behind a TnPlayer. requestForce runs its setup at once, or, when players are
 * asked to start asynchronously, posts it to the main thread so the caller does not wait for it.
 */
class TnAsyncPlayer(private val player: VideoPlayer) : VideoPlayer by player {
    private val mainHandler = Handler(Looper.getMainLooper())

    fun requestForce(setup: () -> Unit) {
        if (TnPlayerManager.isAsyncPlayerRequest()) mainHandler.post(setup) else setup()
    }

    fun setVideoPlayerListener(listener: PlayerListener) = player.addInfoListener(listener)
}
