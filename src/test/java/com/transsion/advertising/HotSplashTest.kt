package com.transsion.advertising

import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.startup.InitializationProvider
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

/**
 * The process lifecycle is set up once per sandbox, so this class asks for a sandbox of its own (the
 * extra instrumented package makes Robolectric load the app's classes afresh).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class, instrumentedPackages = ["com.transsion.advertising.manager"])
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
        // what the host does before the app starts (Robolectric doesn't): the manifest's startup provider
        Robolectric.setupContentProvider(InitializationProvider::class.java)
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup()
        shadowOf(Looper.getMainLooper()).idle()
        TranAdManager.applyRemoteConfig("""{"splashOff":false,"hotSplashInterval":1000}""")
        ReportSender.sent.clear()

        // the process lifecycle follows the app's activities
        fun awayFor(ms: Long) {
            activity.pause().stop()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            assertEquals(Lifecycle.State.CREATED, ProcessLifecycleOwner.get().lifecycle.currentState)
            // the stop was sent 0.3 s ago (0.7 s after the pause)
            KtxAppLifeObserver.lastBackgroundTime -= ms - 300
            activity.restart().resume()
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
