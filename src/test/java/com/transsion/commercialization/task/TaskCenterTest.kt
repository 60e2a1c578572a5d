/*
 * Tests the download gate ITaskCenterApi.checkLogin, with today's limits set through the
 * business_guide_config config. download() sets the limits, calls checkLogin and records in
 * outcome whether it succeeded or failed. Dialogs are looked up by fragment tag on the host
 * activity. The first test spends the one free download. It then watches an ad that ends without a
 * reward, which must earn nothing, and then one with a reward, which earns the download. The
 * second test takes the install task, which offers the first recommended app not yet installed.
 * The reward flag is cleared after each test, so later tests start without a granted reward.
 */
package com.transsion.commercialization.task

import android.app.ActivityManager
import android.app.Application
import android.content.pm.PackageInfo
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import com.alibaba.android.arouter.launcher.ARouter
import com.tornetra.mediation.ad.TVideoAd
import com.transsion.baselib.config.ab.ConfigBean
import com.transsion.baselib.config.ab.ConfigManager
import com.transsion.commercialization.CoMmkv
import com.transsion.commercialization.R
import com.transsion.commercializationapi.ITaskCenterApi
import com.transsion.startup.StartupManager
import com.transsion.wrapperad.hi.TorneTraAdManager
import intercept.InterceptListener
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.junit.Rule
import standin.StandInServerRule
import standin.grantInternet

@RunWith(RobolectricTestRunner::class)
/*
 * The ad SDK starts once per process (TorneTraAdManager keeps its low-memory reading and start flag),
 * and other tests start the app on a device reading as low on memory: these tests share a sandbox of
 * their own (the extra instrumented package makes Robolectric load the app's classes afresh).
 */
@Config(application = Application::class, instrumentedPackages = ["com.transsion.wrapperad.hi"])
class TaskCenterTest {

    @get:Rule
    val standIn = StandInServerRule()
    private lateinit var host: FragmentActivity
    /**
     * Null until checkLogin's listener reports; download clears it each time, so a result from an
     * earlier call is not taken for the current one.
     */
    private var outcome: String? = null

    @Before
    fun start() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        StartupManager.getInstance().startOtherProcess(app)
        host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        grantInternet(host.application)
    }

    @After
    fun stop() {
        TVideoAd.setRewardGrantedForTest(false)
    }

    /**
     * Runs queued main-looper work every 10 ms until done holds or 5 s pass; on timeout it returns
     * quietly and leaves the following assertions to fail.
     */
    private fun waitFor(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 5000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    /** The download gate as the downloads page calls it, on today's task limits. */
    private fun download(guide: String) {
        // The limits are JSON counts, e.g. freeDownloads 1 and appDownloads 0 allow one free
        // download and no install task.
        ConfigManager.getInstance().updateConfigs(listOf(ConfigBean("business_guide_config", guide)))
        outcome = null
        ARouter.getInstance().navigation(ITaskCenterApi::class.java).checkLogin(object : InterceptListener {
            override fun onSuccess() { outcome = "success" }
            override fun onFail() { outcome = "fail" }
        })
        // Runs work checkLogin posted to the main looper; a dialog or a result that arrives later
        // still needs waitFor.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Null while no fragment with that tag is attached or while its view has not been created.
     */
    private fun dialogView(tag: String): View? = host.supportFragmentManager.findFragmentByTag(tag)?.view

    @Test
    fun freeDownloadsPassUntilTodaysAreUsedThenAWatchedAdEarnsTheDownloadOnlyWithItsReward() {
        // An ad scene entry for AdInterceptDialogVideoScene is stored before the ad SDK is started
        // below.
        ConfigManager.getInstance().updateConfigs(
            listOf(ConfigBean("ad_scene_config", """[{"id":"AdInterceptDialogVideoScene","hiId":"video_unit"}]"""))
        )
        // Reports 4 GiB of total memory (4 shl 30 bytes), so initAd2 does not start on a device
        // reading as low on memory, as the class comment describes.
        shadowOf(host.getSystemService(ActivityManager::class.java))
            .setMemoryInfo(ActivityManager.MemoryInfo().apply { totalMem = 4L shl 30 })
        runBlocking { TorneTraAdManager.initAd2() }

        // With one free download available, the first call passes without a dialog.
        download("""{"freeDownloads":1,"appDownloads":0}""")
        assertEquals("success", outcome)

        // Same limits, but the free download is now used, so checkLogin shows the
        // AdInterceptHandler dialog instead of answering.
        download("""{"freeDownloads":1,"appDownloads":0}""")
        waitFor { dialogView("AdInterceptHandler") != null }
        dialogView("AdInterceptHandler")!!.findViewById<View>(R.id.btn_watch).performClick()
        // the ad shows and closes without its reward: the dialog stays for another try
        waitFor { dialogView("AdInterceptHandler")?.findViewById<View>(R.id.iv_watch_icon)?.visibility == View.VISIBLE }
        assertNull(outcome)
        // Nothing is counted for the day, because the ad closed without its reward.
        assertEquals(0, CoMmkv.getTodayAdShowCount())

        TVideoAd.setRewardGrantedForTest(true)
        dialogView("AdInterceptHandler")!!.findViewById<View>(R.id.btn_watch).performClick()
        waitFor { outcome != null }
        assertEquals("success", outcome)
        // The rewarded show is counted once, and the pending download is released as success.
        assertEquals(1, CoMmkv.getTodayAdShowCount())
    }

    @Test
    fun installTaskShowsTheFirstRecommendedAppNotInstalledAndOpeningItEarnsTheDownload() {
        shadowOf(host.packageManager).installPackage(PackageInfo().apply { packageName = "com.android.vending" })
        // com.example.notes is marked installed, so the first recommended app not installed is the
        // weather app that the dialog must show.
        shadowOf(host.packageManager).installPackage(PackageInfo().apply { packageName = "com.example.notes" })

        download("""{"freeDownloads":0,"appDownloads":1}""")
        waitFor { dialogView("DownloadInterceptHandler")?.findViewById<TextView>(R.id.tv_app_name)?.text?.isNotEmpty() == true }
        val dialog = dialogView("DownloadInterceptHandler")!!
        assertEquals("Example Weather", dialog.findViewById<TextView>(R.id.tv_app_name).text.toString())
        assertEquals("8.0MB", dialog.findViewById<TextView>(R.id.tv_size).text.toString())

        dialog.findViewById<View>(R.id.btn_open).performClick()
        waitFor { outcome != null }
        assertEquals("success", outcome)
        // Opening the offered app starts an activity with its market details link, and one
        // download is counted for the day.
        assertEquals("market://details?id=com.example.weather", shadowOf(host).nextStartedActivity.dataString)
        assertEquals(1, CoMmkv.getTodayDownloadCount())
    }
}
