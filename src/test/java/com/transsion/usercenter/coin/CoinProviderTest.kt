/*
 * Before each test, starts the main process, initialises the ad SDK and flags TranAdManager as
 * initialised, then finds ICoinApiProvider by type through ARouter. The test clears the token and
 * the task LiveData, loads an ad through VideoV3AdManager and runs the watch_ad task. The callback
 * must report CODE_NO_REWARD with zero coin, exp and balance. getToken must then return "40", and
 * the task's progress must stay 0.
 */
package com.transsion.usercenter.coin

import android.app.Activity
import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.alibaba.android.arouter.launcher.ARouter
import com.tornetra.mediation.config.TAdManager
import com.transsion.advertising.TranAdManager
import com.transsion.advertising.manager.VideoV3AdManager
import com.transsion.startup.StartupManager
import com.transsion.usercenterapi.ICoinApiProvider
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.junit.Rule
import standin.StandInServerRule
import standin.waitUntil

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CoinProviderTest {

    @get:Rule
    val standIn = StandInServerRule()

    @Before
    fun start() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // The main-process start comes first because it registers the route group through which
        // the test finds the provider.
        StartupManager.getInstance().startMainProcess(app)
        TAdManager.init(app, TAdManager.AdConfigBuilder().setAppId("app").build())
        TranAdManager.setInitialized(true)
    }

    @Test
    fun aWatchAdTaskClosedWithoutItsRewardCreditsNothing() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // found as the callers find it: by type, through the user-center group registered at the start
        val coins = ARouter.getInstance().navigation(ICoinApiProvider::class.java)
        coins.setToken(null)
        coins.coinTasksLiveData.value = null
        assertEquals("watch_ad", coins.getCurrentCoinTask()?.taskId)
        // The ad is loaded before doCoinTask so the task has an ad to show.
        VideoV3AdManager.INSTANCE.load()
        val results = mutableListOf<List<Int>>()

        // the ad closes unrewarded (the ad stand-in's default): the task fails, the balance and count stay
        coins.doCoinTask(activity, "watch_ad") { code, coin, exp, balance -> results += listOf(code, coin, exp, balance) }
        // waitUntil returns once the callback has fired, and single() then also requires that it
        // fired exactly once.
        waitUntil { results.isNotEmpty() }
        // Each recorded list holds code, coin, exp and balance in the callback's argument order.
        assertEquals(listOf(CoinProvider.CODE_NO_REWARD, 0, 0, 0), results.single())
        assertEquals("40", coins.getToken())
        assertEquals(0, coins.getCurrentCoinTask()?.completedProgress)
    }
}
