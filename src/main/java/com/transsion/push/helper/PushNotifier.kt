package com.transsion.push.helper

import android.content.Context
import com.transsion.baselib.db.notification.MsgBean
import com.transsion.push.handler.DBHandler
import com.transsion.push.handler.ImageHandler

/** Runs a message through the display chain: the recent-message check, then the image load and post. */
object PushNotifier {

    fun showNotification(context: Context, msgBean: MsgBean) {
        DBHandler().apply { next = ImageHandler() }.handleRequest(context, msgBean)
    }

    /** A permanent message skips the recent-message check: it replaces the permanent notification. */
    fun showPermanentNotification(context: Context, msgBean: MsgBean) {
        ImageHandler().handleRequest(context, msgBean)
    }
}
