/*
 * Helpers for subtitle playback: a subtitle record's charset name, falling back to UTF-8 when the
 * record is null, and the current time as "HH:mm".
 */
package player.settings

import android.annotation.SuppressLint
import com.transsion.baselib.db.download.SubtitleBean
import java.text.SimpleDateFormat

object SubtitleUtils {

    fun getFileCharset(bean: SubtitleBean?): String = bean?.fileCharsetName ?: Charsets.UTF_8.name()


    @SuppressLint("SimpleDateFormat")
    fun getCurrentTime(): String {
        val currentTime = System.currentTimeMillis()
        return SimpleDateFormat("HH:mm").format(currentTime).toString()
    }
}
