/*
 * Checks that Logger2 saves a line only when its save flag is set. The info call with true must
 * appear as "I/report: event app_start" in the single file starting with log in LogConfig's
 * directory. The plain debug call must not appear there.
 */
package logging

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import logconfig.LogConfig
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class Logger2Test {

    @Test
    fun saveLogAppendsTheLineToTheDayLogFile() {
        val app = ApplicationProvider.getApplicationContext<Application>()

        Logger2.info("report", "event app_start", true)
        Logger2.debug("report", "not saved")

        val files = File(LogConfig.getLogDir(app)).listFiles()!!.filter { it.name.startsWith("log") }
        val text = files.single().readText()
        assertTrue(text, text.contains("I/report: event app_start"))
        assertTrue(!text.contains("not saved"))
    }
}
