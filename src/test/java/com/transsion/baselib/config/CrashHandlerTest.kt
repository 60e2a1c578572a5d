/*
 * Checks CrashHandler's uncaught-exception path. crash() installs a recording default handler,
 * initialises CrashHandler on top of it, and passes it an exception. It then reads back the day's
 * dump from the LogConfig log directory. A normal crash should be written and handed on to the
 * recorded handler. A Cronet request failure should be written but not handed on.
 */
package com.transsion.baselib.config

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import logconfig.LogConfig
import org.junit.After
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CrashHandlerTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
    /**
     * Read when the test instance is built, before crash() replaces it, so restoreHandler can put
     * the process-wide default back and later tests do not inherit the recording lambda.
     */
    private val outer = Thread.getDefaultUncaughtExceptionHandler()
    private var handedOn: Throwable? = null

    private fun crash(ex: Throwable): String {
        // Installed before init so CrashHandler finds this lambda as the previous default;
        // handedOn is set only if the exception is passed on to it.
        Thread.setDefaultUncaughtExceptionHandler { _, e -> handedOn = e }
        CrashHandler.INSTANCE.init(app)
        CrashHandler.INSTANCE.uncaughtException(Thread.currentThread(), ex)
        val date = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date())
        return File(LogConfig.getLogDir(app), "crash$date.txt").readText()
    }

    @After
    fun restoreHandler() {
        Thread.setDefaultUncaughtExceptionHandler(outer)
    }

    @Test
    fun crashIsDumpedAndHandedOn() {
        val ex = IllegalStateException("boom")

        val dump = crash(ex)

        assertTrue(dump.startsWith("begin crash "))
        assertTrue(dump.contains("IllegalStateException: boom"))
        assertSame(ex, handedOn)
    }

    @Test
    fun cronetRequestFailureIsDumpedButNotHandedOn() {
        val dump = crash(IOException("Exception in CronetUrlRequest: net::ERR_FAILED"))

        assertTrue(dump.contains("ERR_FAILED"))
        assertNull(handedOn)
    }
}
