/*
 * Opens the country picker through its ARouter path and checks that the route starts
 * LoginSelectCountryActivity. It then builds that activity from the captured intent, waits for the
 * list to show rows and taps the first. The activity must finish with RESULT_OK and return the
 * tapped Country under the countryCode extra.
 */
package com.galviza.login.country

import android.app.Activity
import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.alibaba.android.arouter.launcher.ARouter
import com.galviza.loginapi.bean.Country
import com.transsion.startup.StartupManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.startedActivity

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class LoginSelectCountryActivityTest {

    @Test
    fun theRouteOpensTheListAndATappedCountryIsReturned() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        StartupManager.getInstance().startOtherProcess(app)

        // Navigating with the application context only records the start, and startedActivity
        // reads back that intent.
        ARouter.getInstance().build("/loginapi/select_country").navigation(app)
        val intent = startedActivity(app)
        assertEquals(LoginSelectCountryActivity::class.java.name, intent.component?.className)

        val activity = Robolectric.buildActivity(LoginSelectCountryActivity::class.java, intent).setup().get()
        val list = activity.binding.recyclerView
        val deadline = System.currentTimeMillis() + 5000
        // The list fills asynchronously and only adds child views when laid out, so each poll
        // idles the looper and lays it out, for up to 5 s.
        while (list.childCount == 0 && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            list.layout(0, 0, 1080, 1920)
            Thread.sleep(10)
        }
        list.getChildAt(0).performClick()

        val result = shadowOf(activity)
        assertEquals(Activity.RESULT_OK, result.resultCode)
        val country = result.resultIntent.getSerializableExtra("countryCode") as Country
        // Sorted by name, the list opens at the first letter, which heads its first row.
        assertEquals("A", country.index)
    }
}
