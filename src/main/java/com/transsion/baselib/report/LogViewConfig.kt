package com.transsion.baselib.report

import android.os.SystemClock

/**
 * Page-tracking state of one screen: what LogViewWriter reports as its page view and page time.
 */
class LogViewConfig @JvmOverloads constructor(
    var pageName: String,
    /** Whether this page becomes the page_from of the next one. */
    var isRecordPage: Boolean = true,
) {
    var params: MutableMap<String, String> = mutableMapOf()
    var pageFrom: String? = null
    var ops: String? = null

    /** Start of the current visit, in elapsedRealtime. */
    var startTime: Long = SystemClock.elapsedRealtime()
    var loadSuccess: Boolean = false

    /**
     * Ends the previous visit on resume; the time of the next one counts from [time].
     */
    fun setEndTime(time: Long) {
        startTime = time
    }

    fun shouldReportPageView(): Boolean = pageName.isNotEmpty()

    fun shouldReportPerformance(): Boolean = pageName.isNotEmpty()
}
