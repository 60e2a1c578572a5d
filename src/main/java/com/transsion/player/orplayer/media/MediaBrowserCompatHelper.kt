/*
 * Keeps one process-wide connection to MediaService through MediaBrowserCompat and sends playback
 * commands through the MediaControllerCompat it obtains. init builds and connects the browser on
 * the main thread and queues any callback. onConnected subscribes to the root, creates the
 * controller, and then runs and clears the queue. The transport methods call init when no
 * controller exists yet. Because the controller appears only after the asynchronous connect, such
 * a first command is dropped. The subscription and controller callbacks only log.
 */
package com.transsion.player.orplayer.media

import android.content.ComponentName
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.util.Log
import com.blankj.utilcode.util.ThreadUtils
import com.blankj.utilcode.util.Utils
import com.transsion.player.orplayer.ORPlayerMiddle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MediaBrowserCompatHelper {
    private val pendingCallbacks = mutableListOf<() -> Unit>() // 等待连接时执行的回调
    private val tag get() = this::class.java.simpleName
    private var controller: MediaControllerCompat? = null

    /**
     * Compared by mediaId in releaseMedia to decide whether the shared player and notification
     * belong to the item being released.
     */
    var mediaItem: MediaItem? = null
    private var browser: MediaBrowserCompat? = null
    /**
     * Calls init() when controller.transportControls gives nothing. The controller is only assigned later in
     * onConnected, so this can still return null and the command is then skipped.
     */
    private val transportControls: MediaControllerCompat.TransportControls? get() {
        if (controller?.transportControls == null) {
            init()
        }
        return controller?.transportControls
    }

    companion object {
        /**
         * Kotlin's default lazy is synchronized, so every caller of get() shares one helper and
         * one browser connection.
         */
        private val instance by lazy { MediaBrowserCompatHelper() }

        fun get() : MediaBrowserCompatHelper {
            return instance
        }
    }

    /**
     * When not connected, any previous browser is disconnected and replaced. The callback waits in
     * pendingCallbacks until onConnected. Two calls before a connection completes leave both
     * callbacks queued for the replacement browser's onConnected.
     */
    fun init(callback: (() -> Unit)? = null) {
        MediaService.log("$tag --> 初始化了")
        // When browser.isConnected is true, the callback runs at once and no second browser is built.
        if (browser != null && browser!!.isConnected) {
            callback?.invoke()
            MediaService.log("$tag --> 已经连接了那就不重复初始化了")
            return
        }
        // With no application context the method returns early, and the callback is neither run
        // nor queued.
        val context = Utils.getApp() ?: return

        // The same setup runs inline when ThreadUtils.isMainThread() is true and is otherwise posted to
        // Dispatchers.Main.
        if (ThreadUtils.isMainThread()) {
            callback?.let { pendingCallbacks.add(it) }
            browser?.disconnect()
            browser = MediaBrowserCompat(
                context, ComponentName(context, MediaService::class.java), connectionCallback, null
            )
            browser?.connect()
        } else {
            CoroutineScope(Dispatchers.Main).launch {
                callback?.let { pendingCallbacks.add(it) }
                browser?.disconnect()
                browser = MediaBrowserCompat(
                    context, ComponentName(context, MediaService::class.java), connectionCallback, null
                )
                browser?.connect()
            }
        }
    }

    private val connectionCallback = object : MediaBrowserCompat.ConnectionCallback() {
        // The pending callbacks run even if subscribing or building the controller threw, so a
        // callback may find controller still null.
        override fun onConnected() {
            super.onConnected()

            MediaService.log("$tag --> connectionCallback --> onConnected() --> 表示已经连接")

            try {
                // Unsubscribing before subscribing leaves one subscription for the id from root on
                // each connect.
                browser?.root?.let {
                    browser?.unsubscribe(it)
                    browser!!.subscribe(it, subscriptionCallback)
                }

                controller = MediaControllerCompat(Utils.getApp(), browser!!.sessionToken)
                controller?.registerCallback(controllerCallback)
            } catch (e: Exception) {
                e.printStackTrace()
                MediaService.log("$tag --> connectionCallback --> e = ${Log.getStackTraceString(e)}")
            }
            // --- 执行等待的回调 ---
            pendingCallbacks.forEach { it() }
            pendingCallbacks.clear()
        }
    }

    private val subscriptionCallback = object : MediaBrowserCompat.SubscriptionCallback() {
        override fun onChildrenLoaded(parentId: String, children: MutableList<MediaBrowserCompat.MediaItem?>) {
            super.onChildrenLoaded(parentId, children)
            MediaService.log("$tag --> subscriptionCallback --> onChildrenLoaded() --> parentId = $parentId -- children = $children")
        }
    }

    private val controllerCallback = object : MediaControllerCompat.Callback() {
        override fun onMetadataChanged(metadata: MediaMetadataCompat) {
            super.onMetadataChanged(metadata)
            MediaService.log("$tag --> mediaControllerCallback --> onMetadataChanged() -- metadata = $metadata")
        }

        override fun onPlaybackStateChanged(state: PlaybackStateCompat?) {
            super.onPlaybackStateChanged(state)
            MediaService.log("$tag --> mediaControllerCallback --> onPlaybackStateChanged() --> state = $state")
        }
    }

    fun play() {
        transportControls?.play()
    }

    fun pause() {
        transportControls?.pause()
    }

    fun seekTo(pos: Long) {
        transportControls?.seekTo(pos)
    }

    fun stop() {
        transportControls?.stop()
    }

    fun skipToNext() {
        transportControls?.skipToNext()
    }

    fun skipToPrevious() {
        transportControls?.skipToPrevious()
    }

    /**
     * Releases only when mediaId matches the current mediaItem; a null mediaItem never matches, so
     * nothing happens.
     */
    fun releaseMedia(mediaId: String) {
        if (mediaItem?.mediaId == mediaId) {
            ORPlayerMiddle.player.release()
            MusicNotifier.cancelNotification()
        }
    }
}
