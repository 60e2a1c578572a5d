/*
 * DownloadGuard mirrors download state into one status-bar notification and, when a remote config
 * flag allows, keeps a companion service running. The object initializer creates a low-importance
 * channel and reads the flag once. Callers pass every download change to onDownloadUpdate. The
 * first call only starts the service (or, with the flag off, just marks it started) and drops that
 * update. Later calls send statuses 1 and 2 to a throttled progress notification and all other
 * statuses to a dismissible completion notification, or cancel it when the flag is off. Every post
 * uses the same id, so each replaces the last, and each build runs on one lazily created
 * single-thread executor.
 */
package com.galviza.downloader.guard

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.net.Uri
import android.os.Build
import android.os.IBinder
import android.os.SystemClock
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.Utils
import com.tn.lib.widget.R as WidgetR
import com.transsion.advertising.AdLog
import com.transsion.baselib.config.ab.ConfigManager
import com.transsion.baselib.db.download.DownloadBean
import com.transsion.push.api.IPushProvider
import com.transsion.push.bean.MsgType
import com.galviza.downloader.R
import logging.Logger2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch
import java.util.concurrent.Executors

object DownloadGuard {

    /**
     * Fallback for foregroundEnabled when the config entry is missing, empty or not a strict
     * boolean.
     */
    private val defaultEnabled = false
    /**
     * Replaced in init before any caller can read it; startGuardService and notifyOtherStatus
     * branch on it.
     */
    private var foregroundEnabled: Boolean = true

    /**
     * The single thread runs notification builds one at a time in launch order, so an older update
     * cannot overwrite a newer one; lazy delays creating the thread until the first post.
     */
    private val ioScope: Lazy<CoroutineScope> = lazy {
        CoroutineScope(Executors.newSingleThreadExecutor().asCoroutineDispatcher())
    }

    /**
     * Becomes true after the first startGuardService call whatever its outcome, so the service is
     * attempted at most once.
     */
    private var serviceStarted = false
    //控制发送通知的频率
    private var lastProgressTime = 0L

    /**
     * Declared above init because Kotlin runs property initializers and init blocks in textual
     * order, and init uses this manager.
     */
    private val notificationManager: NotificationManager =
        Utils.getApp().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    init {
        // On API 26+ a notification posted to a channel that doesn't exist is not shown, so the
        // channel is created before any post.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channelName = Utils.getApp().getString(R.string.download_notifications_name)
            val channel = NotificationChannel(
                getChannelId(),
                channelName,
                NotificationManager.IMPORTANCE_LOW
            )
            notificationManager.createNotificationChannel(channel)
        }
        //初始化的时候获取配置
        val configValue = ConfigManager.getInstance().getConfig("downloadForegroundServiceV3")
            ?.value
        // toBooleanStrictOrNull is case-sensitive: "true" gives true, "false" gives false, and
        // "TRUE", "1" or a missing value fall back to defaultEnabled (false).
        foregroundEnabled = configValue?.takeIf { it.isNotEmpty() }?.toBooleanStrictOrNull()
            ?: defaultEnabled
        AdLog.logDebug("DownloadGuard --> init{} --> 初始化配置", "notify")
    }

    private fun getIoScope() = ioScope.value

    fun getChannelId() = "download_service"

    private fun getCompleteLayoutId(): Int {
        // API 31 is Android 12, which gets its own _v12 layout.
        val resId = if (Build.VERSION.SDK_INT < 31) {
            R.layout.notification_download_complete
        } else R.layout.notification_download_complete_v12
        return resId
    }

    private fun getDownloadingLayoutId(): Int {
        val resId = if (Build.VERSION.SDK_INT < 31) {
            R.layout.notification_downloading
        } else R.layout.notification_downloading_v12
        return resId
    }

    private fun buildNotification(downloadInfo: DownloadBean): NotificationCompat.Builder? {
        // API 31+ requires an explicit mutability flag; below that, FLAG_UPDATE_CURRENT refreshes
        // the extras of an existing PendingIntent with the same request code.
        val pendingIntentFlags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PendingIntent.FLAG_IMMUTABLE
        } else {
            PendingIntent.FLAG_UPDATE_CURRENT
        }

        val pushProvider: IPushProvider? =
            ARouter.getInstance().navigation(IPushProvider::class.java)
        // With no IPushProvider registered, no notification is built and callers post nothing.
        if (pushProvider == null) return null
        val status: Int = downloadInfo.status

        val intent = pushProvider.getLaunchIntent(Utils.getApp()).apply {
            putExtra("extra_notification_id", "${getNotificationId()}")
            putExtra("extra_source", "push")
            putExtra("MESSAGE_TYPE", MsgType.LOCAL_PUSH.type)
            putExtra("extra_message_id", "${getNotificationId()}")
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            // The URI carries the status at build time, so tapping opens the launch screen with
            // that status.
            data = Uri.parse("oneroom://com.community.oneroom?type=/novel/download&download_notify=10&extra_page_index=1&download_status=${status}")
        }
        val pendingIntent = PendingIntent.getActivity(
            Utils.getApp(),
            0,
            intent,
            pendingIntentFlags
        )

        val totalTitleName = downloadInfo.totalTitleName
        // Negative progress or size is shown as 0 in the "done/total" text.
        val progress = if (downloadInfo.progress < 0) 0L else downloadInfo.progress
        val totalSize: Long = if ((downloadInfo.size ?: 0L) >= 0L) downloadInfo.size ?: 0L else 0L


        val progressStr = ConvertUtils.byte2FitMemorySize(progress, 1)
        val totalSizeStr = ConvertUtils.byte2FitMemorySize(totalSize, 1)
        val sizeStr = StringBuilder(progressStr).append("/").append(totalSizeStr)


        // Uses the raw values, with null size treated as 1. Example: progress 512000 of size
        // 1048576 gives 48.8, truncated to 48; results above 100 are capped.
        val p = (downloadInfo.progress * 1.0f / (downloadInfo.size ?: 1L) * 100).toInt()
        val progressPercent = if (p > 100) 100 else p
        val remoteViews = RemoteViews(Utils.getApp().packageName, getDownloadingLayoutId())

        remoteViews.setProgressBar(R.id.progress, 100, progressPercent, false)
        remoteViews.setTextViewText(R.id.tv_name, totalTitleName)
        remoteViews.setTextViewText(R.id.tv_size, sizeStr.toString())

        // Ongoing with auto-cancel off, so the user cannot swipe it away mid-download; the same
        // RemoteViews serves the collapsed and expanded views.
        return NotificationCompat.Builder(Utils.getApp(), getChannelId())
            .setSmallIcon(WidgetR.drawable.push_small_logo)
            .setContentText(totalTitleName)
            .setContentIntent(pendingIntent)
            .setAutoCancel(false)
            .setCustomContentView(remoteViews)
            .setOngoing(true)
            .setAutoCancel(false)
            .setOnlyAlertOnce(true) //设置此 Notification 只第一次响铃
            .setCustomBigContentView(remoteViews)
    }

    /**
     * The service's foreground notification and every update share this id, so each post replaces
     * the previous one.
     */
    fun getNotificationId() = 10086

    private fun notifyOtherStatus(downloadInfo: DownloadBean) {
        AdLog.logDebug("DownloadGuard --> otherStatus()", "notify")

        // With the flag off, the terminal state removes the notification instead of showing it.
        if (!foregroundEnabled) {
            notificationManager.cancel(getNotificationId())
            return
        }

        try {
            getIoScope().launch {


                // Reuses the progress builder but swaps in the completion layout, and makes it
                // non-ongoing and auto-cancelling so a tap or swipe dismisses it.
                val remoteViews = RemoteViews(Utils.getApp().packageName, getCompleteLayoutId())
                buildNotification(downloadInfo)
                    ?.setCustomContentView(remoteViews)
                    ?.setCustomBigContentView(remoteViews)
                    ?.setOngoing(false)
                    ?.setAutoCancel(true)
                    ?.build()
                    ?.let {
                        NotificationManagerCompat.from(Utils.getApp()).notify(getNotificationId(), it)
                    }
            }
        } catch (e: Throwable){
            Logger2.warn("notify", "DownloadGuard {$e}")
        }

    }


    private fun notifyProgress(downloadInfo: DownloadBean) {
        // 每 2000ms 最多使用一个线程去处理
        val now = SystemClock.elapsedRealtime()
        // elapsedRealtime counts from boot, so the first call passes. Updates at 0, 1500 and 2100
        // ms post only the first and third. Terminal statuses skip this throttle, so the final
        // state is always posted.
        if (now - lastProgressTime < 2000L) return
        lastProgressTime = now
        try {
            getIoScope().launch {
                buildNotification(downloadInfo)?.let {
                    NotificationManagerCompat.from(Utils.getApp()).notify(getNotificationId(), it.build())
                }
            }
        } catch (e: Throwable){
            Logger2.warn("notify", "DownloadGuard {$e}")
        }

    }

    /**
     * The callbacks are empty; binding with BIND_AUTO_CREATE is what creates the service. Each
     * call passes a new connection.
     */
    private class GuardServiceConnection : ServiceConnection {
        override fun onServiceConnected(name: ComponentName, service: IBinder) {}

        override fun onServiceDisconnected(name: ComponentName) {}
    }

    fun startGuardService(){

        //服务端配置是否开启通知栏
        if(!foregroundEnabled){
            // Marks the service as started without running it, so later updates go straight to
            // notifyProgress or notifyOtherStatus.
            serviceStarted = true
            AdLog.logDebug("DownloadGuard --> startForegroundService() --> 服务端配置关闭了", "notify")
            return
        }
        try {
            val intent = Intent()
            intent.setClass(Utils.getApp(), DownloadGuardService::class.java)
            // On O+ the service is only bound, which creates it without calling onStartCommand.
            // Below O, startService runs onStartCommand, which calls startForeground.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                AdLog.logDebug("DownloadGuard --> ForegroundService >= 8，bindService", "notify")
                Utils.getApp().bindService(intent, GuardServiceConnection(), Context.BIND_AUTO_CREATE)
            } else {
                AdLog.logDebug("DownloadGuard --> ForegroundService < 8，startService", "notify")
                Utils.getApp().startService(intent)
            }
        } catch (e: Throwable) {
            AdLog.logError("DownloadGuard --> startForegroundService() --> e = $e", "notify")
        }
        // Set even when starting threw, so the start is not retried.
        serviceStarted = true
    }


    /**
     * Entry point for every download change. The update that triggers the service start is not
     * itself shown.
     */
    fun onDownloadUpdate(downloadInfo: DownloadBean) {
        if(serviceStarted){
            when (downloadInfo.status) {
                1,
                2-> notifyProgress(downloadInfo)
                else -> notifyOtherStatus(downloadInfo)
            }
        }else{
            startGuardService()
        }

    }
}
