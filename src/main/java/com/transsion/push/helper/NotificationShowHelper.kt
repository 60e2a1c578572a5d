/*
 * Posts a message through NotificationHolder on either the ordinary or the permanent channel. The
 * ordinary id comes from messageId, and the permanent one is fixed. The tap intent comes from the
 * IPushProvider found through ARouter, with the deep link as its data. A successful post records
 * the message through RoomHelper.
 */
package com.transsion.push.helper

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import androidx.core.app.NotificationManagerCompat
import app.notification.NotificationHolder
import com.alibaba.android.arouter.launcher.ARouter
import com.transsion.baselib.db.notification.MsgBean
import com.transsion.push.api.IPushProvider
import com.transsion.push.utils.BitmapRoundUtils
import logging.Logger2

/** Posts a message as a notification whose tap opens its deep link through the app's push entry. */
object NotificationShowHelper {
    private const val TAG = "NotificationShowHelper"
    const val CHANNEL_ID = "push"
    const val PERMANENT_CHANNEL_ID = "push_permanent"

    /** The permanent notification has one place: a newer one replaces it. */
    const val PERMANENT_NOTIFICATION_ID = 1001

    /**
     * Splits on commas, trims each part and drops empty ones: "a.jpg, ,b.jpg" gives [a.jpg,
     * b.jpg], and a null list gives an empty list.
     */
    fun getImageUrls(msgBean: MsgBean): List<String> =
        msgBean.imageList?.split(",")?.map { it.trim() }?.filter { it.isNotEmpty() } ?: emptyList()

    fun showNotification(context: Context, msgBean: MsgBean, bitmap: Bitmap?) {
        // Equal messageIds give equal ids, so a repeated message replaces its earlier notification
        // instead of adding one.
        show(context, msgBean, bitmap, CHANNEL_ID, (msgBean.messageId ?: "").hashCode(), false)
    }

    fun showPermanentNotification(context: Context, msgBean: MsgBean, bitmap: Bitmap?) {
        // The fixed id, together with ongoing set to true, keeps a single permanent notification
        // that the user cannot swipe away.
        show(context, msgBean, bitmap, PERMANENT_CHANNEL_ID, PERMANENT_NOTIFICATION_ID, true)
    }

    private fun show(
        context: Context, msgBean: MsgBean, bitmap: Bitmap?, channelId: String, id: Int, ongoing: Boolean
    ) {
        val manager = NotificationManagerCompat.from(context)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel that already exists leaves it as it is, so calling this on every
            // post is harmless.
            manager.createNotificationChannel(
                NotificationChannel(channelId, channelId, NotificationManager.IMPORTANCE_HIGH)
            )
        }
        val size = context.resources.getDimensionPixelSize(android.R.dimen.notification_large_icon_width)
        val holder = NotificationHolder.Builder(context, id).apply {
            setChannelId(channelId)
            setContentTitle(msgBean.title)
            setContentText(msgBean.desc)
            setWhen(System.currentTimeMillis())
            setLargeIcon(BitmapRoundUtils.roundWithPlaceholder(context, bitmap, size, size, false))
            // The notification id is also the PendingIntent request code, so each notification
            // keeps its own deep link.
            setContentIntent(contentIntent(context, msgBean, id))
            isOngoing = ongoing
        }.create()
        try {
            manager.notify(id, holder.build(context).build())
            // Runs only after notify succeeds, so a post refused for lack of permission is not
            // recorded as shown.
            RoomHelper.saveShownMessage(context, msgBean)
        } catch (e: SecurityException) {
            // Without the notification permission nothing is posted.
            Logger2.error(TAG, "notify: ${e.message}", false)
        }
    }

    private fun contentIntent(context: Context, msgBean: MsgBean, id: Int): PendingIntent? {
        // With no provider registered, the notification has no content intent.
        val provider = ARouter.getInstance().navigation(IPushProvider::class.java) ?: return null
        val intent: Intent = provider.getLaunchIntent(context).apply {
            action = Intent.ACTION_VIEW
            msgBean.deeplink?.let { data = Uri.parse(it) }
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        // FLAG_IMMUTABLE is required from API 31; FLAG_UPDATE_CURRENT replaces the data of an
        // earlier intent with the same id.
        return PendingIntent.getActivity(
            context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
    }
}
