/*
 * Holds a fixed set of IDs for which no ad is shown, and a path string for a non_ad folder under
 * the app's external downloads directory.
 */
package com.transsion.wrapperad

import android.os.Environment
import com.blankj.utilcode.util.Utils
import java.io.File

object NonAdIdChecker {

    /**
     * Built once, when the object is first used; if the external files directory is unavailable,
     * the null path is written into the string as the text null.
     */
    val nonAdDir: String =
        "${Utils.getApp().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)?.absolutePath}${File.separatorChar}non_ad"

    /**
     * 是否是不需要展示广告的id
     * @param id 要检查的id
     * @return true 不需要展示广告
     */
    fun isNonAdId(id: String): Boolean = when (id) {
        "231030VUJDCD8X",
        "231030gpDKPG9x",
        "231030L8hHeHjc",
        "231030pjUznwIn",
        "231030svRZB2Zj",
        "231030L6VmrGGP",
        "231030TYLjp132",
        "231030erVJHHid",
        "2310301ebhPrUw",
        "231030daORYata",
        "231030wfPaeQMp",
        "2310309E04F2gL"

            -> true

        else -> false
    }

}
