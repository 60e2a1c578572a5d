/*
 * Sends payment error and warning messages to the Android log under the tag "pay_", guarded by
 * isEnabled, which returns true.
 */
package com.transsion.payment.lib

import android.util.Log

/**
 * @title  Log统一封装
 */
object PayLogger {

    fun isEnabled(): Boolean {
        return true
    }

    fun info(msg: String) {
        isEnabled()
    }

    fun error(msg: String) {
        if (isEnabled()) {
            Log.e("pay_", msg)
        }
    }

    fun warn(msg: String) {
        if (isEnabled()) {
            Log.w("pay_", msg)
        }
    }
}
