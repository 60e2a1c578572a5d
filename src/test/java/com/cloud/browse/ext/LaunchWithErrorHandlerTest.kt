/*
 * Robolectric test of launchWithCatch on a ViewModel. A block that finishes never calls onError,
 * and a thrown exception is passed to onError. A throw with no handler does not fail the test.
 */
package com.cloud.browse.ext

import android.app.Application
import android.os.Looper
import androidx.lifecycle.ViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LaunchWithErrorHandlerTest {

    @Test
    fun aFailureReachesTheHandlerAndASuccessDoesNot() {
        val model = object : ViewModel() {}
        val handled = mutableListOf<Throwable>()
        var ran = false

        model.launchWithCatch(block = { ran = true }, onError = { handled += it })
        val failure = IllegalStateException("boom")
        model.launchWithCatch(block = { throw failure }, onError = { handled += it })
        // Without a handler the failure is still caught in the coroutine.
        model.launchWithCatch(block = { throw failure })
        // Idling the main looper runs any work still queued on it, so the launched coroutines have
        // finished before the checks.
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(ran)
        // Only the second launch had both a failure and a handler, so the list holds exactly that
        // one exception.
        assertEquals(listOf<Throwable>(failure), handled)
    }
}
