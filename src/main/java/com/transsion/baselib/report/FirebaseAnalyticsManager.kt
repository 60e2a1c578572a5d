package com.transsion.baselib.report

/** Page-time reports: how long a page stayed on screen, as a "page_duration" show event. */
object FirebaseAnalyticsManager {
    fun reportDuration(pageName: String, durationMs: Long) {
        LogViewWriter.reportShow(pageName, "page_duration", mapOf("duration" to durationMs.toString()))
    }
}
