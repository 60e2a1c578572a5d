/*
 * Sends listener messages to Logger2 under one fixed tag, with the error text appended after
 * ",ex:".
 */
package com.galviza.flow.event

import logging.Logger2

class FlowEventLogger : FlowEventListener {
    override fun onMessage(msg: String) {
        Logger2.log(TAG, msg)
    }

    override fun onMessageWithData(msg: String, th: String) {
        Logger2.log(TAG, "$msg,ex:${th}")
    }

    companion object {
        private const val TAG = "FlowEvent"
    }
}
