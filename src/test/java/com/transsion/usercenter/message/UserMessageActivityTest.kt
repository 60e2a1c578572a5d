/*
 * Starts the main process, then navigates to the /profile/user_message route from the application
 * context. It builds UserMessageActivity from the intent that navigation started, then polls until
 * tvMessage has text, expecting "3 new messages" from the server's reply.
 */
package com.transsion.usercenter.message

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.alibaba.android.arouter.launcher.ARouter
import com.transsion.startup.StartupManager
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.junit.Rule
import standin.StandInServerRule
import standin.startedActivity

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class UserMessageActivityTest {

    @get:Rule
    val standIn = StandInServerRule()

    @Before
    fun start() {
        StartupManager.getInstance().startMainProcess(ApplicationProvider.getApplicationContext())
    }

    @Test
    fun theMessagePageShowsTheNewMessages() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // Under Robolectric, starting an activity only records the intent; nothing is created. The
        // activity is therefore built from the recorded intent, which keeps whatever extras the
        // route added.
        ARouter.getInstance().build("/profile/user_message").navigation(app)
        val activity = Robolectric.buildActivity(UserMessageActivity::class.java, startedActivity(app)).setup().get()

        val deadline = System.currentTimeMillis() + 5000
        // The loop stops on the first non-empty text, so any text shown before the reply arrives
        // would end the wait early.
        while (activity.binding.tvMessage.text.isNullOrEmpty() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertEquals("3 new messages", activity.binding.tvMessage.text.toString())
    }
}
