package com.transsion.baseui.util

import android.os.SystemClock

object ClickUtil {

    private val lastClickTimes = HashMap<Int, Long>()

    /**
     * True when the click on [key] comes within [interval] ms of the last accepted one; such a
     * click is dropped and does not restart the interval.
     */
    @JvmStatic
    fun isFastClick(key: Int, interval: Long): Boolean {
        val now = SystemClock.elapsedRealtime()
        val last = lastClickTimes[key]
        if (last != null && now - last < interval) return true
        lastClickTimes[key] = now
        return false
    }
}
