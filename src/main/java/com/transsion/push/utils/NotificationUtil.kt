package com.transsion.push.utils

import android.app.Activity
import android.content.Context
import androidx.core.app.NotificationManagerCompat
import com.tn.lib.net.manager.NetServiceGenerator
import com.transsion.baselib.db.notification.MsgBean
import com.transsion.push.api.PushApi
import com.transsion.push.helper.PushNotifier
import com.transsion.push.notification.NoticePermissionUtils
import hostconfig.HostProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.Logger2

object NotificationUtil {
    private const val TAG = "NotificationUtil"

    /**
     * Pulls the waiting messages and shows them; when the pull fails or gives none, a built-in
     * notification from the assets is shown instead. Nothing happens while notifications are off.
     */
    fun checkNotification(activity: Activity) {
        val context = activity.applicationContext
        if (!NotificationManagerCompat.from(context).areNotificationsEnabled()) {
            return
        }
        CoroutineScope(Dispatchers.IO).launch {
            val pulled = runCatching {
                NetServiceGenerator.instance.getService(PushApi::class.java).pullMsg().blockingFirst().data?.msgList
            }.onFailure { Logger2.error(TAG, "pull: ${it.message}", false) }.getOrNull()
            val messages = if (pulled.isNullOrEmpty()) {
                runCatching { BuiltInNotificationHelper().getBuiltInNotification(context)?.msgList }.getOrNull()
            } else {
                pulled
            }
            withContext(Dispatchers.Main) {
                messages?.forEach { show(context, it) }
            }
        }
    }

    private fun show(context: Context, msgBean: MsgBean) {
        if (msgBean.isPermanent) {
            PushNotifier.showPermanentNotification(context, msgBean)
        } else {
            PushNotifier.showNotification(context, msgBean)
        }
    }

    /** Asks for the notification permission when notifications are off; onResult gets the state now. */
    fun checkNotificationPermission(activity: Activity, onResult: ((Boolean) -> Unit)?) {
        val enabled = NotificationManagerCompat.from(activity).areNotificationsEnabled()
        if (!enabled) {
            NoticePermissionUtils.requestPermission(activity)
        }
        onResult?.invoke(enabled)
    }

    /** A path without a host is served by the API host. */
    fun toLoadUrl(url: String): String =
        if (url.startsWith("/")) HostProvider.getBaseUrl().trimEnd('/') + url else url
}
