/*
 * Robolectric tests of EmptyViewFactory. The default empty view has retry and settings buttons in
 * its last child row: settings opens the wireless settings, and retry runs the callback and then
 * hides the view. The loading view takes the container's layout params type without being attached
 * to it.
 */
package app.empty

import android.app.Activity
import android.app.Application
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import com.blankj.utilcode.util.Utils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class EmptyViewFactoryTest {

    private val host = Robolectric.buildActivity(Activity::class.java).setup().get()

    private fun buttons(view: View): Pair<Button, Button> {
        // The buttons are found by position: the root's last child is the button row, with retry
        // first and settings second.
        val row = (view as ViewGroup).getChildAt(view.childCount - 1) as ViewGroup
        return row.getChildAt(0) as Button to row.getChildAt(1) as Button
    }

    @Test
    fun settingsButtonOpensNetworkSettingsAndRetryRunsTheCallbackAndHidesTheView() {
        Utils.init(host.application)
        var retried = 0
        val view = EmptyViewFactory.createDefaultView(host, "No network", true) { retried++ }
        val (retry, settings) = buttons(view)
        assertEquals("Go to settings", settings.text.toString())
        assertEquals(View.VISIBLE, settings.visibility)

        settings.performClick()
        // Robolectric records started activities, and the next one has to carry the wireless
        // settings action.
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(host.application).nextStartedActivity.action)

        assertEquals("Retry", retry.text.toString())
        retry.performClick()
        assertEquals(1, retried)
        assertEquals(View.GONE, view.visibility)

        // With the settings flag false and no retry callback, the settings button is hidden.
        assertEquals(View.GONE, buttons(EmptyViewFactory.createDefaultView(host, "x", false, null)).second.visibility)
    }

    @Test
    fun loadingViewTakesTheContainersLayoutParamsWithoutBeingAdded() {
        val container = FrameLayout(host)
        val loading = EmptyViewFactory.createLoadingView(host, container)
        assertNull(loading.parent)
        assertEquals(0, container.childCount)
        // The params class matches the FrameLayout container's even though the view was never
        // added to it.
        assertEquals(FrameLayout.LayoutParams::class.java, loading.layoutParams.javaClass)
    }
}
