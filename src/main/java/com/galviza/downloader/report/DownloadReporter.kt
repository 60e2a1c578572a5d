package com.galviza.downloader.report

import com.transsion.baselib.report.LogViewWriter
import com.transsion.moviedetailapi.bean.Subject

/** Short TV unlock events of the download screens: the panel shown, and each unlock outcome. */
class DownloadReporter {

    fun reportShow(subjectId: String?, pageName: String, pageFrom: String) {
        val map = hashMapOf<String, String?>(
            "subject_id" to subjectId,
            "page_from" to pageFrom
        )
        LogViewWriter.reportShow(pageName, "show", map)
    }

    /** [action] is unlock_success, unlock_fail or unlock_cancel for episodes [startEp]..[endEp]. */
    fun reportUnlock(
        subject: Subject?,
        action: String,
        startEp: Int,
        endEp: Int,
        code: String?,
        msg: String?,
        pageFrom: String
    ) {
        val map = hashMapOf<String, String?>(
            "subject_id" to subject?.subjectId,
            "start_ep" to startEp.toString(),
            "end_ep" to endEp.toString(),
            "code" to code,
            "msg" to msg,
            "page_from" to pageFrom
        )
        LogViewWriter.reportClick("dialog_minitv_unlock", action, map)
    }
}
