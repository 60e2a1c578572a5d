package tracking

import com.transsion.baselib.report.LogViewWriter

/**
 * Reports of the download-task dialogs ("download_task" page): shown, the buttons tapped, and a
 * free download granted.
 */
object BonusTracker {

    private const val PAGE = "download_task"

    fun trackShow() = LogViewWriter.reportShow(PAGE, "dialog_show", emptyMap())

    fun trackClick() = LogViewWriter.reportClick(PAGE, "click", mapOf("opt_type" to "watch_ad"))

    fun trackOpenClick() = LogViewWriter.reportClick(PAGE, "click", mapOf("opt_type" to "open_app"))

    fun trackRetryClick() = LogViewWriter.reportClick(PAGE, "click", mapOf("opt_type" to "retry"))

    fun onBonusGranted() = LogViewWriter.reportShow(PAGE, "daily_bonus", emptyMap())
}
