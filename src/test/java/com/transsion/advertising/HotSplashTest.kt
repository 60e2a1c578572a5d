package com.transsion.advertising

import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.test.core.app.ApplicationProvider
import com.blankj.utilcode.util.Utils
import com.tencent.mmkv.MMKV
import com.tornetra.mediation.config.TAdManager
import com.transsion.advertising.manager.KtxAppLifeObserver
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class HotSplashTest {

    @Test
    fun splashInterstitialShowsOnReturnOnlyAfterTheHotSplashInterval() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        Utils.init(app)
        MMKV.initialize(app)
        TranAdManager.mmkv.clearAll()
        TAdManager.init(app, TAdManager.AdConfigBuilder().setAppId("app").build())
        TranAdManager.setInitialized(true)
        val shown = mutableListOf<String?>()
        TranAdManager.setInitCallback { if (it["action"] == "display") shown.add(it["pageName"]) }
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()

        fun backgroundAndReturn() {
            KtxAppLifeObserver.onStop(activity)
            shadowOf(Looper.getMainLooper()).idle()
            KtxAppLifeObserver.onStart(activity)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        }

        // No interval in the config: the 5-minute default applies, so a quick return shows nothing.
        TranAdManager.applyRemoteConfig("""{"splashOff":false}""")
        backgroundAndReturn()
        assertEquals(emptyList<String?>(), shown)

        TranAdManager.applyRemoteConfig("""{"splashOff":false,"hotSplashInterval":0}""")
        backgroundAndReturn()
        assertEquals(listOf("splash"), shown)
        TranAdManager.setInitCallback(null)
    }
}
