package com.galviza.downloader.notification

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import com.blankj.utilcode.util.Utils
import com.galviza.downloader.R

/**
 * Start-up hook for the download notification: creates the channel DownloadGuard posts on, before
 * any download does. DownloadGuard itself is left untouched here, since it reads its on/off config
 * once, when first used.
 */
object DownloadNotificationUtils {

    private const val CHANNEL_ID = "download_service"

    fun initNotification() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return
        val app = Utils.getApp()
        val manager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        manager.createNotificationChannel(
            NotificationChannel(CHANNEL_ID, app.getString(R.string.download_notifications_name), NotificationManager.IMPORTANCE_LOW)
        )
    }
}
