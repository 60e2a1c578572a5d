/*
 * Builds event maps for short TV analytics and hands them to LogViewWriter.reportShow, with the
 * page name defaulting to the mini TV play page where a default is given. Null subject IDs become
 * empty strings, and no method depends on another or on shared state.
 */
package com.transsion.postdetail.shorttv

import com.transsion.baselib.report.LogViewWriter
import com.transsion.moviedetailapi.bean.Subject

object ShortTvReporter {

    private const val PAGE_NAME="minitv_play"

    fun reportDialogShow(
        subjectId: String?,
        dialogName: String,
        pageName: String = PAGE_NAME,
    ) {
        val map = hashMapOf<String, Any>("subject_id" to (subjectId ?: ""), "dialog_name" to dialogName)
        LogViewWriter.reportShow(pageName, "dialog_show", map)
    }

    fun reportFavoriteClick(
        subjectId: String?,//影片ID
        optType: String,
        favorite: Boolean,//是否已收藏
        pageName: String,
    ) {
        val map = hashMapOf<String, Any>()
        map["module_name"] = "favorite"
        map["subject_id"] = subjectId ?: ""
        map["opt_type"] = optType
        // Sends the negated flag as a string, so a favorite of true is reported as "false".
        map["favorite"] = (!favorite).toString()
        LogViewWriter.reportShow(pageName, "click", map)
    }

    fun reportShareClick(
        subjectId: String?,
        ep:Int?,
        pageName: String = PAGE_NAME
    ){
        val map = hashMapOf<String, Any>()
        map["module_name"] = "share"
        map["subject_id"] = subjectId ?:""
        map["ep"] = ep?.toString()?:""
        LogViewWriter.reportShow(pageName, "click", map)
    }
    /**
     * 解锁
     * @param unlockType 解锁类型
     * @param code 解锁结果码
     * @param failMessage 错误信息
     *
     * @param unlockEp 该次解锁的集数（用逗号隔开）
     */
    fun reportUnlock(
        subject: Subject?,
        unlockType: String,
        code: String,
        failMessage: String?,
        unlockEp: HashSet<Int>,
        pageName: String = PAGE_NAME
    ) {
        val join = StringBuilder()
        unlockEp.forEach {
            join.append(it)
            join.append(",")
        }
        // Drops the trailing comma: episodes 3 and 4 build "3,4," and report "3,4", in the set's
        // iteration order.
        val unlockJoin = join.substring(0, join.length - 1)
        val map = hashMapOf<String, Any>(
            "subject_id" to (subject?.subjectId ?: ""),
            "unlock_ep" to unlockJoin,
            "unlock_type" to unlockType
        ).apply {
            // fail_message is only added when non-null, while code is always put.
            failMessage?.let {
                put("fail_message", it)
            }
            put("code", code)
            // ops is only added when the subject has a non-empty value.
            if (subject?.ops?.isNotEmpty() == true) {
                put("ops", subject?.ops ?: "")
            }
        }
        LogViewWriter.reportShow(pageName, "minitv_unlock", map)
    }
}
