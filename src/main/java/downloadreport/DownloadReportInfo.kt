/*
 * Per-task download counters and session start marks kept by DownloadReporter between callbacks.
 */
package downloadreport

data class DownloadReportInfo(
    var taskId: String?,
    var totalSessionTime: Long = 0,
    var sessionStartTime: Long = 0,
    var sessionStartProgress: Long = 0,
    var pauseTimes: Int = 0,
    var failTimes: Int = 0
)
