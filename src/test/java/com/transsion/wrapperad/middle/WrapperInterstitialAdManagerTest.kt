/*
 * Seeds the app database with one non-ad plan for the interstitial scene and maps that scene to an
 * interstitial unit. It loads and shows an interstitial through WrapperInterstitialAdManager, then
 * dismisses the latest dialog. It expects load, then show, then close, with no error. The ad SDK
 * is not initialised in this test.
 */
package com.transsion.wrapperad.middle

import android.app.Activity
import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.blankj.utilcode.util.Utils
import com.tencent.mmkv.MMKV
import com.tornetra.common.bean.TAdErrorCode
import com.transsion.baselib.config.ab.ConfigBean
import com.transsion.baselib.config.ab.ConfigManager
import com.transsion.baselib.db.AppDatabase
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import standin.waitUntil

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WrapperInterstitialAdManagerTest {

    @Test
    fun aSceneWithAReadyHousePlanShowsTheHouseAdFullScreen() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        Utils.init(app)
        MMKV.initialize(app)
        // Emptying every table first keeps plans left by other tests out of the choice.
        AppDatabase.getInstance(app).clearAllTables()
        // The plan row has id p1, three displays, and the single scene
        // AdInterceptDialogInterstitialScene. It runs from time "0" to Long.MAX_VALUE, both stored
        // as strings. It has one text material whose image has both a url and a local path.
        AppDatabase.getInstance(app).openHelper.writableDatabase.execSQL(
            "INSERT INTO non_ad_plans (id, name, displayTimes, scenes, startTime, endTime, adMaterialList) VALUES (?, ?, ?, ?, ?, ?, ?)",
            arrayOf<Any>("p1", "house", 3, "[\"AdInterceptDialogInterstitialScene\"]", "0", Long.MAX_VALUE.toString(),
                """[{"type":"TextAdMaterial","image":{"url":"https://cdn.example/a.png","path":"/files/ad/a.png"}}]""")
        )
        ConfigManager.getInstance().updateConfigs(
            listOf(ConfigBean("ad_scene_config", """[{"id":"AdInterceptDialogInterstitialScene","hiId":"interstitial_unit"}]"""))
        )
        // Creates and resumes an activity, so one is in the foreground when the ad is shown.
        Robolectric.buildActivity(Activity::class.java).setup()

        val events = mutableListOf<String>()
        val listener = object : WrapperAdListener() {
            override fun onLoad() { events += "load" }
            override fun onError(p0: TAdErrorCode?) { events += "error" }
            override fun onShow(p0: Int) { events += "show" }
            override fun onClosed(p0: Int) { events += "close" }
        }
        // Both calls suspend, and runBlocking keeps the load strictly before the show.
        runBlocking { WrapperInterstitialAdManager.loadInterstitialAd("AdInterceptDialogInterstitialScene", listener) }
        runBlocking { WrapperInterstitialAdManager.showInterstitialAd("AdInterceptDialogInterstitialScene", listener) }
        // Dismissing the newest dialog acts as the user closing the full-screen ad; close arrives
        // after that.
        ShadowDialog.getLatestDialog().dismiss()
        waitUntil { "close" in events }
        // Exactly one of each callback, in this order, and no error.
        assertEquals(listOf("load", "show", "close"), events)
    }
}
