package com.transsion.postdetail.ui.fragment

import android.app.Application
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import com.transsion.startup.StartupManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration
import org.junit.Rule
import standin.StandInServerRule
import standin.grantInternet

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class VideoFragmentTest {
    @get:Rule
    val standIn = StandInServerRule()

    @Before
    fun setUp() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        StartupManager.getInstance().startOtherProcess(app)
        grantInternet(app)
    }

    @Test
    fun forYouFeedShowsTheFirstPageAndPlaysTheFirstVideo() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = VideoFragment.newInstance(activity, null, null, null, true, false, fromMainTab = true)
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()

        val deadline = System.currentTimeMillis() + 10_000
        // Idles the main looper in 20 ms steps and sleeps briefly so background threads make
        // progress. The loop ends on playback or after ten seconds, and the assertions below then
        // show which part failed.
        while (fragment.player?.isPlaying() != true && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(5)
        }
        assertEquals(listOf("st-1001", "st-1002", "st-1003"), fragment.adapter?.data?.map { it.subjectId })
        assertEquals(0, fragment.pagerChangeControl?.getCurrentIndex())
        assertTrue(fragment.player!!.isPlaying())
    }
}
