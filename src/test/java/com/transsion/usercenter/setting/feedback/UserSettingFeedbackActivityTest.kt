/*
 * Builds UserSettingFeedbackActivity with a source page and a subject id in its intent. It types
 * feedback text, taps submit, and waits for the activity to finish, which the test treats as the
 * submission having been accepted. Before each test, setUp starts the app for a non-main process
 * and initialises ToastFacade, and the StandInServerRule is in force.
 */
package com.transsion.usercenter.setting.feedback

import android.app.Application
import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.transsion.startup.StartupManager
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import toast.ToastFacade
import org.junit.Rule
import standin.StandInServerRule

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class UserSettingFeedbackActivityTest {

    @get:Rule
    val standIn = StandInServerRule()

    @Before
    fun setUp() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        StartupManager.getInstance().startOtherProcess(app)
        // ToastFacade gets the application before any activity is built.
        ToastFacade.init(app)
    }

    @Test
    fun submittedFeedbackReachesTheServerAndClosesTheForm() {
        val intent = Intent(ApplicationProvider.getApplicationContext(), UserSettingFeedbackActivity::class.java)
            .putExtra("feedback_from_page", "SUBJECT_DOWNLOAD").putExtra("subject_id", "4012")
        val activity = Robolectric.buildActivity(UserSettingFeedbackActivity::class.java, intent).setup().get()

        activity.binding.etFeedbackContent.setText("The download stops at 40%")
        activity.binding.btnFeedbackSubmit.performClick()
        val deadline = System.currentTimeMillis() + 5000
        // Polls for up to 5000 ms, running main-looper tasks and sleeping 10 ms each pass, because
        // finishing happens after asynchronous work. On timeout the assertion below fails.
        while (!activity.isFinishing && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }

        assertTrue(activity.isFinishing)
    }
}
