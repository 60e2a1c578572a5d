/*
 * Hosts the media session that external controllers reach through the browser service. Each play
 * or pause command is forwarded to ORPlayerMiddle, and the music notification is then redrawn with
 * the new state and the helper's current item. A stop command pauses playback and removes the
 * notification, and browsing always returns an empty tree.
 */
package com.transsion.player.orplayer.media

import android.os.Bundle
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import androidx.media.MediaBrowserServiceCompat
import com.transsion.player.orplayer.ORPlayerMiddle
import logging.Logger2

/**
 * The media browser service MediaBrowserCompatHelper connects to: its session hands the
 * transport commands to ORPlayerMiddle and keeps the music notification up to date.
 */
class MediaService : MediaBrowserServiceCompat() {
    private var session: MediaSessionCompat? = null

    override fun onCreate() {
        super.onCreate()
        // The channel is created before any command can post a notification through it.
        MusicNotifier.createNotificationChannel()
        session = MediaSessionCompat(this, "MediaService").apply {
            setCallback(object : MediaSessionCompat.Callback() {
                override fun onPlay() {
                    ORPlayerMiddle.play()
                    // The notification is refreshed only after the player command, so it shows the
                    // state just requested.
                    notifyState(PlaybackStateCompat.STATE_PLAYING)
                }

                override fun onPause() {
                    ORPlayerMiddle.pausePlayback()
                    notifyState(PlaybackStateCompat.STATE_PAUSED)
                }

                override fun onSeekTo(pos: Long) {
                    // A seek leaves the notification as it is.
                    ORPlayerMiddle.seekTo2(pos)
                }

                override fun onStop() {
                    ORPlayerMiddle.pausePlayback()
                    // Stopping only pauses the player; the session stays active until the service
                    // is destroyed.
                    MusicNotifier.cancelNotification()
                }
            })
            isActive = true
        }
        // The token is published in onCreate so browser clients can connect to this session.
        sessionToken = session?.sessionToken
    }

    private fun notifyState(playState: Int) {
        MusicNotifier.notifyNotification(this, MediaBrowserCompatHelper.get().mediaItem, playState, session)
    }

    /**
     * Every client is accepted and given the same root.
     */
    override fun onGetRoot(clientPackageName: String, clientUid: Int, rootHints: Bundle?): BrowserRoot =
        BrowserRoot(ROOT_ID, null)

    override fun onLoadChildren(parentId: String, result: Result<MutableList<MediaBrowserCompat.MediaItem>>) {
        // Nothing can be browsed: every parent gets an empty child list.
        result.sendResult(mutableListOf())
    }

    override fun onDestroy() {
        // The session is released and cleared before the superclass tears down the service.
        session?.release()
        session = null
        super.onDestroy()
    }

    companion object {
        private const val TAG = "i_media"
        private const val ROOT_ID = "media_root"

        fun log(msg: String) = Logger2.log(TAG, msg)
        fun info(msg: String) = Logger2.info(TAG, msg)
        fun warn(msg: String) = Logger2.warn(TAG, msg)
    }
}
