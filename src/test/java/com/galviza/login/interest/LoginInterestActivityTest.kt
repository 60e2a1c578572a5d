/*
 * Opens LoginInterestActivity after the startup manager's other-process start and checks that
 * opening it records the interest page as shown. It then picks two of the twelve interests and
 * confirms. Confirm must stay disabled until something is picked, and the activity must finish
 * with RESULT_OK once the submission returns.
 */
package com.galviza.login.interest

import android.app.Activity
import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.galviza.login.constant.LoginMmkvUtil
import com.transsion.startup.StartupManager
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.junit.Rule
import standin.StandInServerRule

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LoginInterestActivityTest {

    @get:Rule
    val standIn = StandInServerRule()

    @Before
    fun setUp() {
        StartupManager.getInstance().startOtherProcess(ApplicationProvider.getApplicationContext())
    }

    @Test
    fun chosenInterestsAreSentAndThePageClosesWithOk() {
        val activity = Robolectric.buildActivity(LoginInterestActivity::class.java).setup().get()
        assertTrue(LoginMmkvUtil.kv.getBoolean("login_interest_show", false))
        val list = activity.binding.rvInterest
        // Without an explicit measure and layout the list has no child views for getChildAt to
        // return.
        list.measure(1080, 1920); list.layout(0, 0, 1080, 1920)
        assertEquals(12, list.adapter!!.itemCount)
        assertFalse(activity.binding.btnConfirm.isEnabled)

        // Picks the rows at positions 1 and 3.
        list.getChildAt(1).performClick()
        list.getChildAt(3).performClick()
        assertTrue(activity.binding.btnConfirm.isEnabled)
        activity.binding.btnConfirm.performClick()
        // The submission completes asynchronously, so the main looper is advanced 50 ms at a time,
        // for at most 10 s, until the activity finishes.
        val deadline = System.currentTimeMillis() + 10_000
        while (!activity.isFinishing && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
    }
}
