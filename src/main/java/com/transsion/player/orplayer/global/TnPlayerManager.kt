package com.transsion.player.orplayer.global

import com.blankj.utilcode.util.Utils
import com.transsion.player.orplayer.VideoPlayer

/**
 * Global player settings handed over at app start; each is asked again every time a player is set up.
 */
object TnPlayerManager {

    /** True when several players may each play their own stream at once. */
    var isMultiplePlayerRequest: () -> Boolean = { true }
        private set

    /** True when players are prepared off the main thread. */
    var isAsyncPlayerRequest: () -> Boolean = { false }
        private set

    @JvmStatic
    fun setMultiplePlayerRequest(request: () -> Boolean) {
        isMultiplePlayerRequest = request
    }

    @JvmStatic
    fun setAsyncPlayerRequest(request: () -> Boolean) {
        isAsyncPlayerRequest = request
    }

    /** The one player all callers share while several players at once are not allowed. */
    private val cachedPlayer: TnPlayer by lazy { TnPlayer() }

    @JvmStatic
    fun isPlayerCached(): Boolean = !isMultiplePlayerRequest()

    @JvmStatic
    fun getCachedPlayer(): VideoPlayer? = if (isPlayerCached()) cachedPlayer else null

    /** Gives the TnPlayer a real player to replay its settings onto. */
    internal fun bindPlayer(player: TnPlayer) {
        player.asyncPlayer = TnAsyncPlayer(VideoPlayer.Builder(Utils.getApp()).build())
    }
}
