/*
 * Builds one parameter map per recommended subject and sends it to EventTracker, either as a click
 * or as an exposure that also carries the stay time.
 */
package com.galviza.downloader.report

import com.transsion.moviedetailapi.bean.Subject
import report.EventTracker

/** Clicks and exposures of the subjects a download page recommends. */
class DownloadReport {
    fun reportClick(pageName: String, subject: Subject, position: Int) =
        EventTracker.reportClick(pageName, params(subject, position))

    /**
     * Appending stay_time to the shared three-key map gives an exposure four keys.
     */
    fun reportExposure(pageName: String, subject: Subject, position: Int, stayTime: Long) =
        EventTracker.trackExposure(pageName, params(subject, position) + ("stay_time" to stayTime.toString()))

    private fun params(subject: Subject, position: Int) =
        mapOf("subject_id" to subject.subjectId, "ops" to subject.ops, "sequence" to position.toString())
}
