/*
 * Robolectric test that an EventBundle keeps the values put into it in its bundle. It also checks
 * that Firebase.analytics is the same instance FirebaseAnalytics.getInstance returns for the app.
 */
package analytics

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.ktx.Firebase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FirebaseAnalyticsTest {

    @Test
    fun anEventsParametersAndTheAppsAnalyticsInstanceReachFirebase() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val event = EventBundle().apply {
            putString("subject_id", "s1")
            putLong("duration", 42L)
        }

        assertEquals("s1", event.bundle.getString("subject_id"))
        assertEquals(42L, event.bundle.getLong("duration"))
        // assertSame checks identity, so both calls must yield one shared FirebaseAnalytics
        // object, not two equal ones.
        assertSame(FirebaseAnalytics.getInstance(app), Firebase.analytics)
    }
}
