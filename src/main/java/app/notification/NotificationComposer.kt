/*
 * Turns a NotificationParams into a NotificationCompat.Builder. It applies the basic fields first,
 * then custom RemoteViews with their button PendingIntents, then optional styles, then ticker,
 * defaults, visibility, priority and grouping. Apart from attaching click intents to the params'
 * RemoteViews, build only reads the params object. Several settings are applied more than once,
 * and the last call wins, so the order of steps decides the final style, defaults and auto-cancel.
 */
package app.notification

import android.app.Notification
import android.content.Context
import android.os.Build
import android.text.TextUtils
import androidx.core.app.NotificationCompat
import com.transsion.push.R

abstract class NotificationComposer(var builder: NotificationParams) {
    /**
     * channelId is lateinit in NotificationParams, so setChannelId must be called before build, or
     * reading it here throws.
     */
    fun build(context: Context): NotificationCompat.Builder {
        val notification = NotificationCompat.Builder(context, builder.channelId)
            .setWhen(builder.`when`)
            .setSmallIcon(builder.smallIcon)
            .setAutoCancel(builder.isAutoCancel)
            .setContentTitle(builder.contentTitle)
            .setContentText(builder.contentText)
            .setBadgeIconType(NotificationCompat.BADGE_ICON_SMALL)

        // Only positive color values are applied; the params default of 0 leaves the system accent
        // color.
        if (builder.color > 0) {
            notification.setColor(builder.color)
        }

        // A custom collapsed view replaces the large icon; largeIcon is used only when no custom
        // content view is set.
        if (builder.customContentView != null) {
            // The click intent is bound to the ll_download view id, so it only takes effect if the
            // layout contains that id.
            if (builder.clickIntent != null) {
                builder.customContentView?.setOnClickPendingIntent(
                    R.id.ll_download,
                    builder.clickIntent!!
                )
            }
            notification.setCustomContentView(builder.customContentView)
        } else {
            if (builder.largeIcon != null) {
                notification.setLargeIcon(builder.largeIcon)
            }
        }

        // Each button intent is attached only when it is set; a missing intent leaves that view id
        // without a click handler.
        if (builder.customBigContentView != null) {
            //内部事件
            if (builder.clickIntent != null) {
                builder.customBigContentView?.setOnClickPendingIntent(
                    R.id.ll_download,
                    builder.clickIntent!!
                )
            }
            if (builder.closeIntent != null) {
                builder.customBigContentView?.setOnClickPendingIntent(
                    R.id.notification_close,
                    builder.closeIntent!!
                )
            }
            if (builder.lastIntent != null) {
                builder.customBigContentView?.setOnClickPendingIntent(
                    R.id.notification_last,
                    builder.lastIntent!!
                )
            }
            if (builder.nextIntent != null) {
                builder.customBigContentView?.setOnClickPendingIntent(
                    R.id.notification_next,
                    builder.nextIntent!!
                )
            }

            notification.setCustomBigContentView(builder.customBigContentView)

            // Decoration applies only with a big custom view, and a later bigPicture or bigText
            // style replaces it, because setStyle keeps only the last style.
            if (builder.isDecoratedCustomView) {
                notification.setStyle(NotificationCompat.DecoratedCustomViewStyle())
            }
        }

        // If both bigPicture and bigText are set, the BigTextStyle set below wins. For example,
        // params with a bitmap and text show the expanded text, not the image.
        if (builder.bigPicture != null) {
            val bigPictureStyle: NotificationCompat.BigPictureStyle =
                NotificationCompat.BigPictureStyle().setBigContentTitle(builder.contentTitle)
                    .bigPicture(builder.bigPicture)
                    .setSummaryText(builder.contentText)
            notification.setStyle(bigPictureStyle)
        }

        // The summary line here is the app name, not contentText as in the picture style.
        if (!TextUtils.isEmpty(builder.bigText)) {
            val bigTextStyle: NotificationCompat.BigTextStyle = NotificationCompat.BigTextStyle()
                .setBigContentTitle(builder.contentTitle)
                .bigText(builder.bigText).setSummaryText(
                    context.getString(
                        com.transsion.baseui.R.string.base_app_name
                    )
                )
            notification.setStyle(bigTextStyle)
        }

        notification.setContentIntent(builder.contentIntent)

        // The ticker falls back to the app name string when the params leave it null.
        var mTicket = builder.ticker
        if (mTicket == null) {
            mTicket = context.getString(com.transsion.baseui.R.string.base_app_name)
        }
        notification.setTicker(mTicket)
        notification.setChannelId(builder.channelId)
        //设置震动、铃声等（通过是否设置DEFAULT_ALL属性）
        notification.setDefaults(if (builder.isUseDefaults) Notification.DEFAULT_SOUND else 0)
        //设置是否显示在锁屏幕上
        if (builder.isPublicVisibility) {
            notification.setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
        }

        if (builder.isOngoing) {
            // Ongoing notifications ignore isAutoCancel. With setOnlyAlertOnce they make no sound
            // again when reposted while still showing.
            notification.setOngoing(true).setAutoCancel(false).setOnlyAlertOnce(true)
            if (builder.isHighPriority) {
                notification.setPriority(NotificationCompat.PRIORITY_MAX)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // DEFAULT_ALL xor DEFAULT_ALL is 0, so on API 26 and above this overrides the
                    // earlier setDefaults and clears the default sound.
                    notification.setDefaults(Notification.DEFAULT_ALL xor Notification.DEFAULT_ALL)
                }
            }
        } else {
            notification.setOngoing(false).setAutoCancel(builder.isAutoCancel)
            if (builder.isHighPriority) {
                notification.setPriority(NotificationCompat.PRIORITY_MAX)
                // Non-ongoing high-priority notifications get the default sound regardless of
                // isUseDefaults, and still alert only once while showing.
                notification.setDefaults(Notification.DEFAULT_SOUND).setOnlyAlertOnce(true)
            } else {
                notification.setPriority(NotificationCompat.PRIORITY_DEFAULT)
            }
        }
        // A non-empty group makes this notification a child of that group, never its summary.
        if (!TextUtils.isEmpty(builder.group)) {
            notification.setGroupSummary(false)
            notification.setGroup(builder.group)
        }
        return notification
    }
}
