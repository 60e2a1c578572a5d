package monitor

import android.os.SystemClock
import logging.Logger2

/**
 * Times page loads of the H5 screen: from start to finish, and counts failures.
 */
class WebLoadMonitor private constructor() {

    private var startTime = 0L

    var errorCount = 0
        private set

    fun onPageStarted() {
        startTime = SystemClock.elapsedRealtime()
    }

    fun onPageFinished() {
        Logger2.log(TAG, "page load used ${SystemClock.elapsedRealtime() - startTime} ms")
    }

    fun onPageError() {
        errorCount++
    }

    companion object {
        private const val TAG = "WebLoadMonitor"
        private val monitor by lazy { WebLoadMonitor() }

        @JvmStatic
        fun getInstance(): WebLoadMonitor? = monitor
    }
}
