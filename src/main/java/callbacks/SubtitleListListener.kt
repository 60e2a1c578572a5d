/*
 * A listener with one method, usable as a Kotlin lambda, that receives the whole updated subtitle
 * list.
 */
package callbacks

import com.transsion.baselib.db.download.SubtitleBean

fun interface SubtitleListListener {
    fun onSubtitleListUpdated(list: MutableList<SubtitleBean>)
}
