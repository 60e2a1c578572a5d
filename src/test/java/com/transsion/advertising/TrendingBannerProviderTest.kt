/*
 * Counts banner loads by the log lines tagged ad_banner that end in onLoad(). With the slot off by
 * default, a load request must not load. Once the remote config turns the slot on, two requests
 * must load only once, because a banner already loaded is kept.
 */
package com.transsion.advertising

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.blankj.utilcode.util.Utils
import com.tencent.mmkv.MMKV
import com.tornetra.mediation.config.TAdManager
import com.transsion.advertising.manager.TrendingBannerProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TrendingBannerProviderTest {

    @Test
    fun theBannerLoadsOnlyWithItsSlotOnAndALoadedBannerIsNotLoadedAgain() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        Utils.init(app)
        MMKV.initialize(app)
        TranAdManager.mmkv.clearAll()
        TAdManager.init(app, TAdManager.AdConfigBuilder().setAppId("app").build())
        TranAdManager.setInitialized(true)
        val loads = { ShadowLog.getLogsForTag("ad_banner").count { it.msg.endsWith("onLoad()") } }
        val banner = TrendingBannerProvider()
        // Each request uses a callback with only default members and runs the main looper, so
        // posted work is logged before counting.
        val load = {
            banner.loadAd(object : TrendingBannerProvider.Callback {})
            shadowOf(Looper.getMainLooper()).idle()
        }

        load()
        assertEquals(0, loads())

        TranAdManager.applyRemoteConfig("""{"trendingBannerOff":false}""")
        // The second request finds the loaded banner and must not log another load.
        load()
        load()
        assertEquals(1, loads())
    }
}
