package util

import java.util.Locale

object FileSizeFormat {

    /** [size] bytes in the largest unit that keeps it at least 1, with [segment] decimals: "1.5MB". */
    fun format(size: Long, segment: Int): String {
        val units = arrayOf("B", "KB", "MB", "GB", "TB")
        var value = size.toDouble()
        var unit = 0
        while (value >= 1024 && unit < units.size - 1) {
            value /= 1024
            unit++
        }
        return String.format(Locale.US, "%.${segment}f%s", value, units[unit])
    }
}
