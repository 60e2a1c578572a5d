package com.transsion.wrapperad.middle

import android.app.Activity
import android.app.ActivityManager
import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.tornetra.common.bean.TAdErrorCode
import com.tornetra.mediation.ad.TVideoAd
import com.transsion.baselib.config.ab.ConfigBean
import com.transsion.baselib.config.ab.ConfigManager
import com.transsion.startup.StartupManager
import com.transsion.wrapperad.hi.TorneTraAdManager
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
/*
 * The ad SDK starts once per process (TorneTraAdManager keeps its low-memory reading and start flag),
 * and other tests start the app on a device reading as low on memory: these tests share a sandbox of
 * their own (the extra instrumented package makes Robolectric load the app's classes afresh).
 */
@Config(application = Application::class, instrumentedPackages = ["com.transsion.wrapperad.hi"])
class WrapperVideoAdManagerTest {

    @After
    fun stop() {
        TVideoAd.setRewardGrantedForTest(false)
    }

    private fun waitFor(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 5000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    /** Loads and shows the scene's rewarded ad as the ad-intercept dialog does; gives the callbacks heard. */
    private fun watch(): List<String> {
        val events = mutableListOf<String>()
        val listener = object : WrapperAdListener() {
            override fun onLoad() { events += "load" }
            override fun onError(p0: TAdErrorCode?) { events += "error" }
            override fun onShow(p0: Int) { events += "show" }
            override fun onRewarded() { events += "reward" }
            override fun onClosed(p0: Int) { events += "close" }
        }
        runBlocking { WrapperVideoAdManager.loadVideoAd("AdInterceptDialogVideoScene", listener) }
        waitFor { events.isNotEmpty() }
        runBlocking { WrapperVideoAdManager.showVideoAd("AdInterceptDialogVideoScene", listener) }
        waitFor { "close" in events || "error" in events }
        return events
    }

    @Test
    fun sceneRewardedAdGrantsTheRewardOnlyWhenTheAdReportsIt() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        StartupManager.getInstance().startOtherProcess(app)
        ConfigManager.getInstance().updateConfigs(
            listOf(ConfigBean("ad_scene_config", """[{"id":"AdInterceptDialogVideoScene","hiId":"video_unit"}]"""))
        )
        // the SDK starts only on a device above the low-memory line (1 GB)
        shadowOf(app.getSystemService(ActivityManager::class.java))
            .setMemoryInfo(ActivityManager.MemoryInfo().apply { totalMem = 4L shl 30 })
        runBlocking { TorneTraAdManager.initAd2() }
        Robolectric.buildActivity(Activity::class.java).setup()

        assertEquals(listOf("load", "show", "close"), watch())

        TVideoAd.setRewardGrantedForTest(true)
        // the ad closed before is loaded again behind it, so the second one reports ready twice
        assertEquals(listOf("show", "reward", "close"), watch().dropWhile { it == "load" })
    }
}
