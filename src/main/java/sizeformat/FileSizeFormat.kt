package sizeformat

import com.blankj.utilcode.util.ConvertUtils

/** Byte counts as text for the download rows, e.g. "1.5MB". */
object FileSizeFormat {

    /** [size] bytes in the largest fitting unit, with [precision] decimals. */
    fun formatSize(size: Long, precision: Int): String =
        ConvertUtils.byte2FitMemorySize(size, precision)

    /** A speed in bytes: [precision] decimals from MB up, [smallPrecision] below. */
    fun formatSpeed(bytes: Long, precision: Int, smallPrecision: Int): String =
        ConvertUtils.byte2FitMemorySize(bytes, if (bytes >= 1024 * 1024) precision else smallPrecision)
}
