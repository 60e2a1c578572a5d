/*
 * Shortens a Long count to display text. There is a space before "k" or "m", and a negative count
 * is logged and shown as "0".
 */
package com.transsion.baseui.util

import logging.Logger2
import java.math.BigDecimal

fun formatCount(count: Long): String {
    val format: String = if (count < 0L) {
        Logger2.log("error", "formatNumber count< 0")
        "0"
    } else if (count < 1000L) {
        count.toString()
    } else if (count < 1000000L) {
        // Rounds half up to one decimal, so 1250 gives "1.3 k".
        BigDecimal(count).divide(BigDecimal(1000), 1, BigDecimal.ROUND_HALF_UP).toString() + " k"
    } else {
        BigDecimal(count).divide(BigDecimal(1000000), 1, BigDecimal.ROUND_HALF_UP).toString() + " m"
    }
    return format
}
