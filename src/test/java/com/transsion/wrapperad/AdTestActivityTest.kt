/*
 * Starts the app, reports 4 GiB of device memory, and initialises the ad SDK through
 * TorneTraAdManager. It maps the Trending scene to a native unit through ad_scene_config, then
 * builds AdTestActivity and taps its native-ad button. The test passes once the native ad
 * container has gained a child view.
 */
package com.transsion.wrapperad

import android.app.ActivityManager
import android.app.Application
import android.widget.FrameLayout
import androidx.test.core.app.ApplicationProvider
import com.transsion.baselib.config.ab.ConfigBean
import com.transsion.baselib.config.ab.ConfigManager
import com.transsion.startup.StartupManager
import com.transsion.wrapperad.hi.TorneTraAdManager
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.waitUntil

@RunWith(RobolectricTestRunner::class)
/* Shares the ad tests' sandbox: the ad SDK starts once per process (see WrapperVideoAdManagerTest). */
@Config(application = Application::class, instrumentedPackages = ["com.transsion.wrapperad.hi"])
class AdTestActivityTest {

    @Test
    fun theButtonLoadsTheTrendingNativeAdIntoTheContainer() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        StartupManager.getInstance().startOtherProcess(app)
        // 4L shl 30 is 4 × 2^30 = 4,294,967,296 bytes, well above the 1 GB low-memory line under
        // which the SDK does not start.
        shadowOf(app.getSystemService(ActivityManager::class.java))
            .setMemoryInfo(ActivityManager.MemoryInfo().apply { totalMem = 4L shl 30 })
        // initAd2 suspends; runBlocking makes the SDK start finish before the config and the
        // activity are set up.
        runBlocking { TorneTraAdManager.initAd2() }
        // Maps scene id TrendingScene to ad unit native_unit, before the activity exists, so the
        // button's load finds the mapping.
        ConfigManager.getInstance().updateConfigs(
            listOf(ConfigBean("ad_scene_config", """[{"id":"TrendingScene","hiId":"native_unit"}]"""))
        )

        val activity = Robolectric.buildActivity(AdTestActivity::class.java).setup().get()
        activity.findViewById<android.view.View>(R.id.btnShowNativeAd).performClick()

        val container = activity.findViewById<FrameLayout>(R.id.flNativeAdContainer)
        waitUntil { container.childCount > 0 }
        // Repeats the check, so the test fails if waitUntil stopped without a child appearing.
        assertTrue(container.childCount > 0)
    }
}
