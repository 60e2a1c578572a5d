/*
 * Carries a playback failure to listeners as a numeric code and an optional message.
 */
package com.transsion.player.orplayer

data class PlayError(val errorCode: Int, val errorMessage: String?)
