/*
 * Checks that GaException.report writes one error-level log under its own tag. The log must use
 * the given tag as its message and pass on the same exception object; assertSame checks identity,
 * not equality.
 */
package com.transsion.analytics

import android.app.Application
import android.util.Log
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GaExceptionTest {

    @Test
    fun reportHandsTheTagAndTheCauseToTheReporter() {
        val cause = IllegalStateException("boom")
        GaException.report("ga_init_failed", cause)

        val logged = ShadowLog.getLogsForTag("GaException").single()
        assertEquals(Log.ERROR, logged.type)
        assertEquals("ga_init_failed", logged.msg)
        assertSame(cause, logged.throwable)
    }
}
