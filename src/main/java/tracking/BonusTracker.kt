package tracking

import com.transsion.baselib.report.LogViewWriter
import com.transsion.commercialization.belnodex.ItemInfo

/**
 * Reports of the download-task dialogs ("download_task" page): shown, the buttons tapped, and a
 * free download granted; and of the app center's list ("app_center" page): an app seen or tapped.
 */
object BonusTracker {

    private const val PAGE = "download_task"

    fun trackShow() = LogViewWriter.reportShow(PAGE, "dialog_show", emptyMap())

    fun trackClick() = LogViewWriter.reportClick(PAGE, "click", mapOf("opt_type" to "watch_ad"))

    fun trackOpenClick() = LogViewWriter.reportClick(PAGE, "click", mapOf("opt_type" to "open_app"))

    fun trackRetryClick() = LogViewWriter.reportClick(PAGE, "click", mapOf("opt_type" to "retry"))

    fun onBonusGranted() = LogViewWriter.reportShow(PAGE, "daily_bonus", emptyMap())

    fun reportExposure(position: Int, item: ItemInfo?) =
        LogViewWriter.reportShow("app_center", "item_show", appParams(position, item))

    /** [type]: "open" for an installed app, "install" otherwise. */
    fun reportClick(position: Int, item: ItemInfo?, type: String) =
        LogViewWriter.reportClick("app_center", "click", appParams(position, item) + ("opt_type" to type))

    private fun appParams(position: Int, item: ItemInfo?) =
        mapOf("position" to position.toString(), "package_name" to item?.packageName, "rank_id" to item?.rankId)
}
