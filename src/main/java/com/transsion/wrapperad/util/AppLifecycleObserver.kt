/*
 * Tracks whether the app is in the foreground and when it last went to the background. It pauses
 * and resumes MeasureManager's visibility polling to match, and its callbacks fire only after it
 * is added as an observer to a lifecycle.
 */
package com.transsion.wrapperad.util

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

object AppLifecycleObserver : DefaultLifecycleObserver {
    var lastBackgroundTime: Long = 0
        private set
    var inBackground = false
        private set

    override fun onStart(owner: LifecycleOwner) {
        inBackground = false
        MeasureManager.startMeasuring()
        AdLogger.debug("${getTag()} --> App 进入前台")
    }

    override fun onStop(owner: LifecycleOwner) {
        lastBackgroundTime = System.currentTimeMillis()
        inBackground = true
        AdLogger.debug("${getTag()} --> enter the background to start timing")
        MeasureManager.stopMeasuring()
    }

    init {
        AdLogger.warn("${getTag()} -->  init ")
    }

    private fun getTag(): String {
        return AppLifecycleObserver::class.java.simpleName
    }
}
