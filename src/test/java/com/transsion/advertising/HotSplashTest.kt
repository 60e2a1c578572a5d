package com.transsion.advertising

import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.test.core.app.ApplicationProvider
import backend.ReportSender
import com.tornetra.mediation.config.TAdManager
import com.transsion.advertising.manager.KtxAppLifeObserver
import com.transsion.startup.StartupManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.junit.Rule
import standin.StandInServerRule
import standin.waitUntil
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class HotSplashTest {

    @get:Rule
    val standIn = StandInServerRule()

    @Test
    fun splashInterstitialShowsOnReturnOnlyAfterTheHotSplashIntervalAndItsReportReachesTheAnalytics() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        // the start joins the hot splash to the process lifecycle and the V3 reports to the analytics
        StartupManager.getInstance().startMainProcess(app)
        TranAdManager.mmkv.clearAll()
        TAdManager.init(app, TAdManager.AdConfigBuilder().setAppId("app").build())
        TranAdManager.setInitialized(true)
        Robolectric.buildActivity(ComponentActivity::class.java).setup()
        shadowOf(Looper.getMainLooper()).idle()
        val process = ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry
        process.currentState = Lifecycle.State.RESUMED
        TranAdManager.applyRemoteConfig("""{"splashOff":false,"hotSplashInterval":1000}""")
        ReportSender.sent.clear()

        fun awayFor(ms: Long) {
            process.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
            KtxAppLifeObserver.lastBackgroundTime -= ms
            process.handleLifecycleEvent(Lifecycle.Event.ON_START)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        }

        // back after 0.2 s: nothing; after 1.2 s: the splash interstitial, reported once as an ad_link display
        awayFor(200)
        awayFor(1200)
        val displays = { ReportSender.sent.filter { it[1] == "ad_link" && (it[2] as Map<*, *>)["action"] == "display" }.map { it[0] } }
        waitUntil { displays().isNotEmpty() }
        assertEquals(listOf("splash"), displays())
    }
}
