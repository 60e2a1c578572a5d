package com.transsion.startup.pref.consume

import android.os.Bundle
import logging.Logger2
import track.ReportBuilder

/**
 * Start timing: dots are collected as the start goes on; report adds the last one and sends each
 * dot's time since the first as one event.
 */
object AppStartReport {

    private const val TAG = "AppStartReport"
    private val dots = mutableListOf<AppStartDotState>()

    @JvmStatic
    @Synchronized
    fun addDot(state: AppStartDotState) {
        dots.add(state)
    }

    @JvmStatic
    @Synchronized
    fun report(state: AppStartDotState) {
        addDot(state)
        val start = dots.first().time
        val params = Bundle()
        dots.forEach { params.putLong(it.name, it.time - start) }
        Logger2.log(TAG, "app start $params")
        ReportBuilder("app_start").params(params, null).send()
    }

    @JvmStatic
    @Synchronized
    fun reset() {
        dots.clear()
    }
}
