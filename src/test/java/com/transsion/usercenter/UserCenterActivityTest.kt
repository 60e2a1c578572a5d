/*
 * Starts the components for a non-main process, opens UserCenterActivity, clicks the followers
 * view, and checks that the started intent targets FollowActivity with follow_type_key 2.
 * getIntExtra defaults to 0, so a missing extra fails the check rather than throwing.
 */
package com.transsion.usercenter

import android.app.Application
import androidx.test.core.app.ApplicationProvider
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
@Config(application = Application::class)
class UserCenterActivityTest {

    @Test
    fun followersOpensTheFollowListOfFollowers() {
        StartupManager.getInstance().startOtherProcess(ApplicationProvider.getApplicationContext<Application>())
        val activity = Robolectric.buildActivity(UserCenterActivity::class.java).setup().get()

        activity.findViewById<android.view.View>(R.id.followers).performClick()

        val next = startedActivity(activity)
        assertEquals(FollowActivity::class.java.name, next.component?.className)
        assertEquals(2, next.getIntExtra("follow_type_key", 0))
    }
}
