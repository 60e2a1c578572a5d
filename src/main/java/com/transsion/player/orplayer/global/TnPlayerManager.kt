package com.transsion.player.orplayer.global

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
}
