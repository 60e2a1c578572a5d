/*
 * Shows the short-movies rewarded video twice through VideoV3AdManager and records the listener's
 * events in order. Only the show made while TVideoAd grants the reward may report rewarded,
 * between show and closed. After the remote config turns video off, a show request must fail with
 * showError alone.
 */
package com.transsion.advertising

import android.app.Activity
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.blankj.utilcode.util.Utils
import com.tencent.mmkv.MMKV
import com.tornetra.common.bean.TAdErrorCode
import com.tornetra.mediation.ad.TVideoAd
import com.tornetra.mediation.config.TAdManager
import com.transsion.advertising.manager.VideoV3AdManager
import com.transsion.advertising.remote.ShortMoviesConfig
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class VideoV3AdManagerTest {

    @Test
    fun shortMoviesRewardedVideoRewardsOnlyWhenGrantedAndNotAtAllWhenVideoIsOff() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        Utils.init(app)
        MMKV.initialize(app)
        TranAdManager.mmkv.clearAll()
        TAdManager.init(app, TAdManager.AdConfigBuilder().setAppId("app").build())
        TranAdManager.setInitialized(true)
        // An activity is created and resumed before the first show.
        Robolectric.buildActivity(Activity::class.java).setup()
        val events = mutableListOf<String>()
        val listener = object : RoomTAdListener() {
            override fun onShow(i: Int) { events.add("show") }
            override fun onRewarded() { events.add("rewarded") }
            override fun onClosed(i: Int) { events.add("closed") }
            override fun onShowError(code: TAdErrorCode?) { events.add("showError") }
        }
        val manager = VideoV3AdManager.INSTANCE

        manager.load()
        shadowOf(Looper.getMainLooper()).idle()
        manager.showAd(ShortMoviesConfig.getInstance(), listener)
        shadowOf(Looper.getMainLooper()).idle()
        // The grant flag is static, so it is set only around the second show and cleared right
        // after it.
        TVideoAd.setRewardGrantedForTest(true)
        manager.showAd(ShortMoviesConfig.getInstance(), listener)
        TVideoAd.setRewardGrantedForTest(false)
        // No looper run follows the second show, so its three events are expected to be delivered
        // within the call.
        assertEquals(listOf("show", "closed", "show", "rewarded", "closed"), events)

        events.clear()
        TranAdManager.applyRemoteConfig("""{"videoOff":true}""")
        // Runs posted work so the new setting is in force before the next show.
        shadowOf(Looper.getMainLooper()).idle()
        manager.showAd(ShortMoviesConfig.getInstance(), listener)
        assertEquals(listOf("showError"), events)
    }
}
