/*
 * Loads a native ad for the downloaded tab through NativeSceneDelegate and binds it into an ad
 * view. The SDK is initialised and marked ready, and the report callback records every event map.
 * The remote config turns the tab on and names its placement. After execute and a looper run, the
 * loaded ad must carry that placement and the first report must be a trigger. Binding must fill
 * the title and add a display report last.
 */
package com.transsion.advertising

import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.blankj.utilcode.util.Utils
import com.tencent.mmkv.MMKV
import com.tornetra.common.bean.TAdNativeInfo
import com.tornetra.mediation.ad.TAdNativeView
import com.tornetra.mediation.config.TAdManager
import com.transsion.advertising.remote.DownloadedTabRemoteConfig
import com.transsion.advertising.v3.AdLoadCallback
import com.transsion.advertising.v3.NativeSceneDelegate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import android.os.Looper

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class NativeSceneDelegateTest {

    @Test
    fun downloadedTabNativeAdLoadsReachesItsListenerAndIsBoundIntoTheAdView() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        Utils.init(app)
        MMKV.initialize(app)
        // Drops config saved by earlier tests so only the JSON below applies.
        TranAdManager.mmkv.clearAll()
        // What the SDK start-up leaves behind.
        TAdManager.init(app, TAdManager.AdConfigBuilder().setAppId("app").build())
        TranAdManager.setInitialized(true)
        val reports = mutableListOf<Map<String, String>>()
        TranAdManager.setInitCallback { reports.add(it) }
        TranAdManager.applyRemoteConfig("""{"downloadTabOnOff":false,"sk2":"download_tab_unit"}""")

        var loaded: TAdNativeInfo? = null
        val delegate = NativeSceneDelegate().apply {
            sceneConfig = DownloadedTabRemoteConfig.INSTANCE
            callback = object : AdLoadCallback {
                override fun onAdLoaded(ad: TAdNativeInfo?) { loaded = ad }
                override fun onFail() {}
            }
        }
        delegate.execute()
        // Delivers the load result posted to the main looper before the listener is checked.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("download_tab_unit", loaded?.placementId)
        assertEquals("trigger", reports.first()["action"])

        val adView = TAdNativeView(app)
        delegate.bindNativeView2(adView)
        // A non-null title text shows that the ad was bound into the view's layout.
        assertNotNull(adView.findViewById<TextView>(R.id.native_ad_title)?.text)
        assertEquals("display", reports.last()["action"])
        // The callback is global, so it is removed to keep later tests from reporting into this
        // list.
        TranAdManager.setInitCallback(null)
    }
}
