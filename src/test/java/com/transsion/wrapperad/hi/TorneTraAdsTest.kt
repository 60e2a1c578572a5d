package com.transsion.wrapperad.hi

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.blankj.utilcode.util.Utils
import com.google.gson.JsonParser
import com.tencent.mmkv.MMKV
import com.tornetra.mediation.ad.TVideoAd
import com.transsion.advertising.TranAdManager
import com.transsion.wrapperad.middle.WrapperAdListener
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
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
@Config(application = android.app.Application::class, instrumentedPackages = ["com.transsion.wrapperad.hi"])
class TorneTraAdsTest {

    private val app = ApplicationProvider.getApplicationContext<android.app.Application>()

    @Before
    fun startAdSdk() {
        Utils.init(app)
        MMKV.initialize(app)
        val am = app.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        shadowOf(am).setMemoryInfo(ActivityManager.MemoryInfo().apply { totalMem = 4L shl 30 })
        // Runs once per process (the manager's own guard); it marks the SDK ready 5 s after init.
        runBlocking { TorneTraAdManager.initAd2() }
    }

    @After
    fun tearDown() {
        TVideoAd.setRewardGrantedForTest(false)
    }

    @Test
    fun sdkStartUpMarksTheAdsReady() {
        assertTrue(TorneTraAdManager.isInitialized("test"))
        assertTrue(TranAdManager.checkInitialized("test"))
    }

    @Test
    fun rewardedVideoGrantsTheRewardOnlyWhenTheAdReportsIt() {
        Robolectric.buildActivity(Activity::class.java).setup()
        val scene = JsonParser.parseString("""{"id":"AdInterceptDialogVideoScene","hiId":"video_unit"}""").asJsonObject
        val events = mutableListOf<String>()
        val listener = object : WrapperAdListener() {
            override fun onLoad() { events.add("load") }
            override fun onShow(p0: Int) { events.add("show") }
            override fun onRewarded() { events.add("rewarded") }
            override fun onClosed(p0: Int) { events.add("closed") }
        }
        val manager = TorneTraVideoAdManager.getOrCreate(scene)

        manager.setListener(listener).load()
        shadowOf(Looper.getMainLooper()).idle()
        manager.showAd()
        assertEquals(listOf("load", "show", "closed"), events)
        // The manager preloads the next video on close.
        shadowOf(Looper.getMainLooper()).idle()

        events.clear()
        TVideoAd.setRewardGrantedForTest(true)
        manager.setListener(listener).load()
        shadowOf(Looper.getMainLooper()).idle()
        manager.showAd()
        assertEquals(listOf("load", "show", "rewarded", "closed"), events)
    }
}
