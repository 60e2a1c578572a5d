/*
 * Checks that scrolling the For-You video list puts an ad row after the last visible video. The ad
 * SDK is started on a device reporting 4 GiB, and the video-detail slot is switched on by remote
 * config. The VideoForYouListScene scene is given x and y of 1. VideoFragment is added as a
 * main-tab list, the test waits for at least three items, scrolls to the second, and expects the
 * item at index 2 to carry a nonAdDelegate.
 */
package com.transsion.wrapperad.middle

import android.app.ActivityManager
import android.app.Application
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.transsion.advertising.TranAdManager
import com.transsion.baselib.config.ab.ConfigBean
import com.transsion.baselib.config.ab.ConfigManager
import com.transsion.postdetail.ui.fragment.VideoFragment
import com.transsion.startup.StartupManager
import com.transsion.wrapperad.hi.TorneTraAdManager
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertNotNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.StandInServerRule
import standin.grantInternet
import standin.waitUntil

@RunWith(RobolectricTestRunner::class)
/* Shares the ad tests' sandbox: the ad SDK starts once per process (see WrapperVideoAdManagerTest). */
@Config(application = Application::class, instrumentedPackages = ["com.transsion.wrapperad.hi"])
class ForYouListAdTest {
    @get:Rule
    val server = StandInServerRule()

    @Test
    fun aScrollPastTheSceneStartPutsAnAdRowAfterTheLastVisibleVideo() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        StartupManager.getInstance().startOtherProcess(app)
        // Internet access is granted before the fragment starts loading its list.
        grantInternet(app)
        shadowOf(app.getSystemService(ActivityManager::class.java))
            .setMemoryInfo(ActivityManager.MemoryInfo().apply { totalMem = 4L shl 30 })
        // 4 GiB clears the 1 GB low-memory line, so initAd2 actually starts the SDK.
        runBlocking { TorneTraAdManager.initAd2() }
        // The For-You slot on, and the scene's first ad due once the second video is in view.
        TranAdManager.applyRemoteConfig("""{"videoDetailOff":false}""")
        ConfigManager.getInstance().updateConfigs(
            listOf(ConfigBean("ad_scene_config", """[{"id":"VideoForYouListScene","hiId":"native_unit","x":1,"y":1}]"""))
        )

        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = VideoFragment.newInstance(activity, null, null, null, true, false, fromMainTab = true)
        // commitNow adds the fragment at once, so requireView and the adapter are usable straight
        // away.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        // At least three items are needed, so index 2, just past the second video, exists when the
        // ad row is checked.
        waitUntil { (fragment.adapter?.data?.size ?: 0) >= 3 }

        (fragment.requireView() as RecyclerView).smoothScrollToPosition(1)
        // Waits until any item has a nonAdDelegate, then checks that it is the one at index 2,
        // right after the second video scrolled into view.
        waitUntil { fragment.adapter?.data?.any { it.nonAdDelegate != null } == true }
        assertNotNull(fragment.adapter?.data?.get(2)?.nonAdDelegate)
    }
}
