package com.transsion.postdetail.helper

import logging.Logger

/**
 * Both methods log under the fixed tag "TrendingHelper".
 */
object TrendingLogger {

    fun logDebug(msg: String) {
        Logger.debug("TrendingHelper", msg, true)
    }

    fun logTrace(msg: String) {
        Logger.trace("TrendingHelper", msg, true)
    }
}
