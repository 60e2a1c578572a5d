/*
 * Flips playback on one broadcast action based on whether the shared player is now playing, so the
 * same intent works as both play and pause.
 */
package com.transsion.player.orplayer.media

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/** The notification's play/pause button: toggles the player through MediaBrowserCompatHelper. */
class MusicIntentReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // Broadcasts with any other action are ignored.
        if (intent.action != "com.transsion.player.orplayer.media.NotificationUtil.play") return
        val helper = MediaBrowserCompatHelper.get()
        if (com.transsion.player.orplayer.ORPlayerMiddle.player.isPlaying()) helper.pause() else helper.play()
    }
}
