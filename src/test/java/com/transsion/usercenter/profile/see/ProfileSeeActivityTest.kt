/*
 * Drives the seen list opened by the "/profile/see" route. The route is navigated through ARouter,
 * and the intent it started is captured and used to build ProfileSeeActivity. The RecyclerView's
 * TextView rows are then read as plain strings. The test expects date headers followed by their
 * entries. It then long-presses an entry and confirms the "see_delete" dialog. Finally it expects
 * both that entry and its now-empty date header to be gone.
 */
package com.transsion.usercenter.profile.see

import android.app.Application
import android.os.Looper
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.alibaba.android.arouter.launcher.ARouter
import com.transsion.startup.StartupManager
import com.transsion.usercenter.R
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.text.SimpleDateFormat
import java.util.Date
import org.junit.Rule
import standin.StandInServerRule
import standin.startedActivity

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ProfileSeeActivityTest {

    @get:Rule
    val standIn = StandInServerRule()

    @Before
    fun start() {
        StartupManager.getInstance().startMainProcess(ApplicationProvider.getApplicationContext())
    }

    /**
     * Polls for up to 5000 ms, running main-looper tasks and sleeping 10 ms between checks. It
     * returns quietly on timeout, so the assertion that follows reports the failure.
     */
    private fun waitFor(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 5000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    @Test
    fun theSeenListIsGroupedByDateAndADeleteTakesTheEntryOff() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        ARouter.getInstance().build("/profile/see").withString("userId", "80211").navigation(app)
        // The intent ARouter started is reused to build the activity, so the userId extra reaches
        // it.
        val intent = startedActivity(app)
        val activity = Robolectric.buildActivity(ProfileSeeActivity::class.java, intent).setup().get()
        val list = activity.binding.rvSee
        // Only TextView children count as rows, and childCount covers only the children currently
        // laid out.
        val rows = { (0 until list.childCount).mapNotNull { (list.getChildAt(it) as? TextView)?.text?.toString() } }
        // Turns epoch seconds into a yyyy-MM-dd string in the default time zone, multiplying by
        // 1000 for Date. This way the expected header text matches the headers the activity
        // formats.
        val day = { seconds: Long -> SimpleDateFormat("yyyy-MM-dd").format(Date(seconds * 1000)) }

        waitFor { rows().size == 5 }
        // Two date headers: the first is followed by two entries, the second by one.
        assertEquals(listOf(day(1765886400), "The Long Night", "Harbor Lights", day(1765713600), "Ana Ruiz"), rows())

        // Child index 4 is the only entry under the second date.
        list.getChildAt(4).performLongClick()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = activity.supportFragmentManager.findFragmentByTag("see_delete") as ProfileSeeDeleteDialog
        dialog.requireView().findViewById<TextView>(R.id.tv_confirm).performClick()
        // Removing the last entry of a date also removes its header, which leaves three rows.
        waitFor { rows().size == 3 }
        assertEquals(listOf(day(1765886400), "The Long Night", "Harbor Lights"), rows())
    }
}
