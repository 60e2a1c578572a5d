/*
 * Robolectric test on a 411dp-wide xxhdpi screen. DisplayScaler is given the startup pixel size as
 * its design size and must leave the display density unchanged.
 */
package app.display

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class, qualifiers = "w411dp-h914dp-xxhdpi")
class DisplayScalerTest {

    @Test
    fun theStartupSizeKeepsTheDevicesOwnDensity() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val dm = app.resources.displayMetrics

        // As the app starts it: the design size is the pixel size at startup.
        DisplayScaler(app, dm.widthPixels.toFloat(), dm.heightPixels.toFloat()).apply()

        // xxhdpi is 480 dpi, so the device's own density is 480 / 160 = 3.
        assertEquals(3f, app.resources.displayMetrics.density, 0.01f)
    }
}
