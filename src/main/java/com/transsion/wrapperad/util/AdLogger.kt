/*
 * Routes ad log messages: error and warn go to the Android log under one fixed tag, but only when
 * that tag is loggable at DEBUG, and logToAdSdk forwards to Logger2.
 */
package com.transsion.wrapperad.util

import android.util.Log
import logging.Logger2

object AdLogger {
    fun logToAdSdk(msg: String, error: Boolean) {
        Logger2.log("ad_sdk__", msg, error)
    }

    fun debug(msg: String) {
        // Debug messages are not printed; only the loggable check runs
        isLoggable()
    }

    fun error(msg: String) {
        if (isLoggable()) {
            Log.e("co_non_", msg)
        }
    }

    fun warn(msg: String) {
        if (isLoggable()) {
            Log.w("co_non_", msg)
        }
    }

    fun isLoggable(): Boolean {
        return Log.isLoggable("co_non_", Log.DEBUG)
    }
}
