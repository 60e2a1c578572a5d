package com.transsion.push.handler

import android.content.Context
import com.transsion.baselib.db.notification.MsgBean
import com.transsion.push.helper.RoomHelper
import logging.Logger2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

/**
 * Shows a notification only if this message passes the recent-message check; otherwise the request
 * is dropped.
 */
class DBHandler : BaseHandler() {
    override fun handleRequest(context: Context, msgBean: MsgBean) {
        // The check runs asynchronously, so handleRequest returns before the next handler is
        // called; the next handler runs on the main thread (Glide starts its loads there).
        CoroutineScope(
            Dispatchers.Main
        ).launch {
            flow {
                emit(
                    (RoomHelper.loadLatestMessage(context))
                )
            }.flowOn(Dispatchers.IO)
                .collect {
                    Logger2.log(TAG, it?.showTime.toString())
                    val localTime = it?.showTime
                    // With no stored message or no show time, the request always passes on.
                    if (it == null || localTime == null) {
                        next?.handleRequest(context, msgBean)
                    } else {
                        val diff = System.currentTimeMillis() - localTime.toLong()
                        Logger2.log(
                            TAG,
                            "messageId= " + msgBean.messageId + " gap=" + diff.toString()
                        )
                        // A different message is passed on only if the stored one was shown more than 30 minutes ago
                        if (msgBean.messageId != it.messageId && diff.toLong() > 1800000L) {
                            next?.handleRequest(context, msgBean)
                        } else if (msgBean.messageId == it.messageId) {
                            next?.handleRequest(context, msgBean)
                        }
                    }
                }
        }
    }

    companion object {
        private const val TAG = "DBHandler"
    }
}
