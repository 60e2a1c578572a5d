/*
 * A Service that DownloadGuard either binds or starts. Only a start runs onStartCommand, which
 * promotes it to the foreground. It returns START_STICKY, so the system recreates the service
 * after killing it.
 */
package com.galviza.downloader.guard

import android.app.Notification
import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.IBinder
import androidx.core.app.NotificationCompat
import com.blankj.utilcode.util.Utils
import com.tn.lib.widget.R
import com.transsion.advertising.AdLog

/**
 * Runs in the foreground with its notification under DownloadGuard's id, so later progress updates
 * overwrite it and stopping the service removes it.
 */
class DownloadGuardService : Service() {

    /**
     * A plain Binder returned so binding succeeds. It has no methods to call.
     */
    val binder = Binder()

    override fun onBind(intent: Intent?): IBinder {
        return binder
    }

    override fun onCreate() {
        super.onCreate()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Passing true also removes the foreground notification.
        stopForeground(true)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        AdLog.logWarn("DownloadGuardService --> onCreate() --> start", "notify")
        startForeground(DownloadGuard.getNotificationId(), createNotification())
        AdLog.logWarn("DownloadGuardService --> onCreate() --> end", "notify")
        return START_STICKY
    }


    /**
     * Carries only an icon with no text. DownloadGuard's later posts under the same id fill it in.
     */
    private fun createNotification(): Notification {
        return NotificationCompat.Builder(Utils.getApp(), DownloadGuard.getChannelId())
            .setSmallIcon(R.drawable.push_small_logo)
            .setOngoing(true)
            .setAutoCancel(false)
            .setOnlyAlertOnce(true) //设置此 Notification 只第一次响铃
            .build()
    }
}
