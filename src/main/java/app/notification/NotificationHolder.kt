/*
 * A concrete composer whose nested Builder collects params and then creates the holder.
 */
package app.notification

import android.content.Context

class NotificationHolder(builder: Builder) : NotificationComposer(builder) {
    class Builder(context: Context, notificationId: Int) : NotificationParams(context, notificationId) {
        fun create(): NotificationHolder = NotificationHolder(this)
    }
}
