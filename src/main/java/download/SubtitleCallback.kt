package download

import com.transsion.baselib.db.download.SubtitleBean

/** The end of one subtitle file's download: its bean with the local path, and whether it arrived. */
fun interface SubtitleCallback {
    fun onResult(subtitle: SubtitleBean, success: Boolean)
}
