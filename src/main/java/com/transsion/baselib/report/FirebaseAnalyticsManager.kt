package com.transsion.baselib.report

import android.os.Bundle

/** Page-time reports (how long a page stayed on screen, as a "page_duration" show event) and named events. */
object FirebaseAnalyticsManager {
    fun reportDuration(pageName: String, durationMs: Long) {
        LogViewWriter.reportShow(pageName, "page_duration", mapOf("duration" to durationMs.toString()))
    }

    /** Event [name] with the bundle's values as its parameters. */
    fun logEvent(name: String, params: Bundle) {
        LogViewWriter.reportEvent(name, params.keySet().associateWith { params.get(it)?.toString() ?: "" })
    }
}
