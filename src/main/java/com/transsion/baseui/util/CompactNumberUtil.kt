/*
 * Turns a numeric string into short display text: values under 1000 stay as given, thousands
 * become one-decimal "k", millions one-decimal "m", and negatives become "-". formatCompact
 * returns "0" for null and hands back the raw string when parsing fails.
 */
package com.transsion.baseui.util

import java.math.BigDecimal
import java.math.RoundingMode

class CompactNumberUtil {
    companion object {
        @JvmStatic
        fun formatCompact(number: String?): String {
            if (number == null) {
                return "0"
            }
            // Non-numeric text, or a value outside the Long range, makes toLong throw; the input
            // is then returned unchanged.
            try {
                return formatCompactNumber(number)
            } catch (e: Exception) {
                e.printStackTrace()
                return number;
            }
        }

        /**
         * 转换紧凑数字
         */
        private fun formatCompactNumber(number: String): String {
            var res = ""
            // The parsed Long only picks the range; the digits shown come from the original
            // string.
            val num = number.toLong()
            if (num < 0) {
                res = "-"
            } else if (num < 1000) {
                res = number.toString()
            } else if (num in 1000 until 1000000) {
                var compactNumber: BigDecimal = java.math.BigDecimal(number)
                var k: BigDecimal = compactNumber.divide(java.math.BigDecimal("1000"))
                // Rounds half up to one decimal, so "1250" becomes 1.25 and then "1.3k".
                k = k.setScale(1, RoundingMode.HALF_UP)
                val data = k.toString() + "k"
                res = data
            } else if (num >= 1000000) {
                var compactNumber: BigDecimal = java.math.BigDecimal(number)
                val m: BigDecimal = compactNumber.divide(java.math.BigDecimal("1000000"))
                compactNumber = m.setScale(1, RoundingMode.HALF_UP)
                val data = compactNumber.toString() + "m"
                res = data
            }
            return res
        }
    }
}
