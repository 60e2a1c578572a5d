/*
 * Holds every value NotificationComposer reads when it builds a notification, filled through
 * chained setters that return the same object. Most properties have private setters, so outside
 * code changes them only through the setX methods. The RemoteViews, last/next intents, isOngoing
 * and isDecoratedCustomView are plain public vars. channelId has no default and must be set before
 * building. NotificationHolder.Builder is the concrete subclass that turns a filled instance into
 * a NotificationHolder.
 */
package app.notification

import android.app.PendingIntent
import android.content.Context
import android.graphics.Bitmap
import android.widget.RemoteViews
import androidx.annotation.DrawableRes
import com.tn.lib.widget.R
import java.lang.ref.WeakReference

abstract class NotificationParams(context: Context, var notificationId: Int) {

    /**
     * The context is held weakly so that a long-lived params object does not keep an Activity
     * alive; get() may return null once it is collected.
     */
    val contextRef = WeakReference(context)

    /**
     * NotificationComposer.build reads this, and the read throws
     * UninitializedPropertyAccessException if it was never set.
     */
    lateinit var channelId: String

    @Suppress("MemberVisibilityCanBePrivate")
    var isOngoing: Boolean = false

    @Suppress("MemberVisibilityCanBePrivate")
    var isUseDefaults: Boolean = false
        private set

    @Suppress("MemberVisibilityCanBePrivate")
    var isPublicVisibility: Boolean = false
        private set

    @Suppress("MemberVisibilityCanBePrivate")
    var isHighPriority: Boolean = false
        private set

    @Suppress("MemberVisibilityCanBePrivate")
    var isAutoCancel: Boolean = true
        private set

    @Suppress("MemberVisibilityCanBePrivate")
    var smallIcon: Int = R.drawable.push_small_logo
        private set

    /**
     * Backticks are needed because when is a Kotlin keyword. The value 0 is passed to setWhen
     * unless it is changed.
     */
    var `when` = 0L
        @Suppress("MemberVisibilityCanBePrivate")
        private set

    var ticker: String? = null
        private set

    var contentTitle: String? = null
        @Suppress("MemberVisibilityCanBePrivate")
        private set

    var contentText: String? = null
        @Suppress("MemberVisibilityCanBePrivate")
        private set

    var largeIcon: Bitmap? = null
        @Suppress("MemberVisibilityCanBePrivate")
        private set

    var bigPicture: Bitmap? = null
        private set

    var bigText: String? = null
        private set

    var group: String? = null
        private set

    var color: Int = 0
        private set

    var customContentView: RemoteViews? = null

    var customBigContentView: RemoteViews? = null

    var contentIntent: PendingIntent? = null
        @Suppress("MemberVisibilityCanBePrivate")
        private set

    var closeIntent: PendingIntent? = null
        private set

    var clickIntent: PendingIntent? = null
        @Suppress("MemberVisibilityCanBePrivate")
        private set

    var lastIntent: PendingIntent? = null

    var nextIntent: PendingIntent? = null

    /**
     * Defaults to true, so a big custom view gets DecoratedCustomViewStyle unless this is cleared
     * or a picture or text style overrides it.
     */
    var isDecoratedCustomView = true

    /**
     * Setters return NotificationParams rather than the subclass, so a chain ends on the base
     * type, and create() has to be called through the Builder reference.
     */
    open fun setContentIntent(value: PendingIntent?): NotificationParams {
        contentIntent = value
        return this
    }

    open fun setContentText(value: String?): NotificationParams {
        contentText = value
        return this
    }

    open fun setContentTitle(value: String?): NotificationParams {
        contentTitle = value
        return this
    }

    open fun setCloseIntent(value: PendingIntent?): NotificationParams {
        closeIntent = value
        return this
    }

    open fun setGroup(value: String?): NotificationParams {
        group = value
        return this
    }

    /**
     * Null or recycled bitmaps are ignored and the previous largeIcon is kept.
     */
    open fun setLargeIcon(value: Bitmap?): NotificationParams {
        if (value != null && !value.isRecycled) {
            largeIcon = value
        }
        return this
    }

    open fun setSmallIcon(@DrawableRes value: Int): NotificationParams {
        smallIcon = value
        return this
    }

    open fun setWhen(value: Long): NotificationParams {
        `when` = value
        return this
    }

    open fun setClickIntent(value: PendingIntent?): NotificationParams {
        clickIntent = value
        return this
    }

    open fun setChannelId(value: String): NotificationParams = apply { channelId = value }
}
