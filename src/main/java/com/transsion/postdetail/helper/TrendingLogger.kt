/*
 * Forwards debug and verbose messages to Logger2 under the fixed tag "TrendingHelper".
 */
package com.transsion.postdetail.helper

import logging.Logger2 as Logger

object TrendingLogger {

    fun logDebug(msg: String) {
        Logger.debug("TrendingHelper", msg, true)
    }

    fun logTrace(msg: String) {
        Logger.verbose("TrendingHelper", msg, true)
    }
}
