package format

import java.util.Locale

/** Play times as the seek label shows them: mm:ss, or h:mm:ss from an hour on. */
object TimeFormatUtils {
    fun formatDuration(ms: Int): String {
        val total = ms.coerceAtLeast(0) / 1000
        val h = total / 3600
        val m = total % 3600 / 60
        val s = total % 60
        return if (h > 0) String.format(Locale.US, "%d:%02d:%02d", h, m, s)
        else String.format(Locale.US, "%02d:%02d", m, s)
    }
}
