package com.transsion.push.handler

import android.content.Context
import com.transsion.baselib.db.notification.MsgBean

/** One link of the push display chain: a handler passes the message on to [next] or drops it. */
abstract class BaseHandler {
    var next: BaseHandler? = null

    abstract fun handleRequest(context: Context, msgBean: MsgBean)
}
