/*
 * Each updateCodeSeats call replaces the whole set instead of merging, so after the second call
 * seat a is gone and seat b carries the newer empty network list. A null list leaves the seats as
 * they were, and a null id finds nothing.
 */
package com.tornetra.mediation.config

import com.tornetra.mediation.bean.CloudControlConfig.CodeSeat
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CodeSeatCacheTest {

    @Test
    fun anUpdateReplacesTheSeatsAndANullListOrIdChangesNothing() {
        val cache = CodeSeatCache()
        cache.updateCodeSeats(listOf(CodeSeat("a", null), CodeSeat("b", null)))
        cache.updateCodeSeats(listOf(CodeSeat("b", emptyList())))
        cache.updateCodeSeats(null)

        assertNull(cache.getCodeSeat("a"))
        assertEquals(emptyList<Any>(), cache.getCodeSeat("b")?.networks)
        assertNull(cache.getCodeSeat(null))
    }
}
