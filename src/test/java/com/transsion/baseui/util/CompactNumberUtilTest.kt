/*
 * Pins formatCompact's output. Null gives 0 and numbers under a thousand stay as they are.
 * Thousands and millions get one rounded decimal with k or m, so 1250 gives 1.3k and 2450000 gives
 * 2.5m. A negative gives a dash, and other text passes through unchanged.
 */
package com.transsion.baseui.util

import org.junit.Assert.assertEquals
import org.junit.Test

class CompactNumberUtilTest {

    @Test
    fun countsShowAsThousandsAndMillionsWithOneDecimal() {
        assertEquals("0", CompactNumberUtil.formatCompact(null))
        assertEquals("999", CompactNumberUtil.formatCompact("999"))
        assertEquals("1.3k", CompactNumberUtil.formatCompact("1250"))
        assertEquals("1.0m", CompactNumberUtil.formatCompact("1000000"))
        assertEquals("2.5m", CompactNumberUtil.formatCompact("2450000"))
        assertEquals("-", CompactNumberUtil.formatCompact("-5"))
        assertEquals("12 views", CompactNumberUtil.formatCompact("12 views"))
    }
}
