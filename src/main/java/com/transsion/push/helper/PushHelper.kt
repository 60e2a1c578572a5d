/*
 * Builds the keep-alive notification on the push_fsi channel, titled with the app name and showing
 * the given text. Both entry points share one id, so each post replaces the last. The tap intent
 * wraps the Sunflower SDK's deep-link intent when there is one. Only the full-screen variant also
 * sets it as a full-screen intent.
 */
package com.transsion.push.helper

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.os.Build
import androidx.core.app.NotificationManagerCompat
import app.notification.NotificationHolder
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.Utils
import com.transsion.sunflower.FSNManager
import logging.Logger2

/** The keep-alive notifications the Sunflower SDK asks for; a tap opens the SDK's deep-link intent. */
object PushHelper {
    private const val TAG = "PushHelper"
    const val FSI_CHANNEL_ID = "push_fsi"
    /**
     * The same id is shared by the fallback and full-screen posts.
     */
    const val FSI_NOTIFICATION_ID = 1002

    /** Shown over the lock screen through a full-screen intent. */
    fun sendFsiNotification(msg: String) {
        send(msg, true)
    }

    fun sendFallbackNotification(msg: String) {
        send(msg, false)
    }

    private fun send(msg: String, fullScreen: Boolean) {
        val context = Utils.getApp()
        val manager = NotificationManagerCompat.from(context)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(
                NotificationChannel(FSI_CHANNEL_ID, FSI_CHANNEL_ID, NotificationManager.IMPORTANCE_HIGH)
            )
        }
        // If either the SDK instance or its intent is null, this is null and the notification has
        // no tap action.
        val intent = FSNManager.getInstance()?.deepLinkIntent?.let {
            PendingIntent.getActivity(
                context, FSI_NOTIFICATION_ID, it, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
        }
        val builder = NotificationHolder.Builder(context, FSI_NOTIFICATION_ID).apply {
            setChannelId(FSI_CHANNEL_ID)
            setContentTitle(AppUtils.getAppName())
            setContentText(msg)
            setWhen(System.currentTimeMillis())
            setContentIntent(intent)
        }.create().build(context)
        // Without an intent, even sendFsiNotification posts an ordinary notification.
        if (fullScreen && intent != null) {
            builder.setFullScreenIntent(intent, true)
        }
        try {
            // A SecurityException, such as a missing notification permission, is only logged.
            manager.notify(FSI_NOTIFICATION_ID, builder.build())
        } catch (e: SecurityException) {
            Logger2.error(TAG, "notify: ${e.message}", false)
        }
    }
}
