/*
 * Checks the download gate: the first intercept of the day runs its start callback at once, and
 * once a download has used up that free start, later intercepts show DownloadInterceptDialog
 * instead. From that dialog only a rewarded video that grants its reward runs the callback; one
 * closed without it leaves the count and the dialog as they were. Setup starts the app, the ad SDK
 * and a remote config with the motivational download on, and the reward flag on TVideoAd is shared
 * state reset after each test.
 */
package com.galviza.downloader.manager

import android.app.Application
import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import com.tornetra.mediation.ad.TVideoAd
import com.tornetra.mediation.config.TAdManager
import com.transsion.advertising.TranAdManager
import com.transsion.baselib.db.download.DownloadBean
import com.transsion.moviedetailapi.bean.Subject
import com.transsion.startup.StartupManager
import com.galviza.downloader.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.junit.Rule
import standin.StandInServerRule

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DownloadInterceptManagerTest {

    @get:Rule
    val standIn = StandInServerRule()
    private val server get() = standIn.server
    private lateinit var host: FragmentActivity

    @Before
    fun start() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        StartupManager.getInstance().startOtherProcess(app)
        // The ad SDK is set up and the ad manager marked initialized before the remote config is
        // applied, so the dialog's video can load.
        TAdManager.init(app, TAdManager.AdConfigBuilder().setAppId("app").build())
        TranAdManager.setInitialized(true)
        TranAdManager.applyRemoteConfig("""{"downloadMotivationalOff":false}""")
        host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    }

    @After
    fun stop() {
        // The flag is set on the class, so it outlives this test; it is turned off so the next
        // test starts with the reward withheld.
        TVideoAd.setRewardGrantedForTest(false)
    }

    /**
     * Polls up to 5000 ms, running queued main-thread work and sleeping 10 ms between checks; on
     * timeout it returns without failing, so callers assert afterwards.
     */
    private fun waitFor(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 5000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    /**
     * Null until the dialog with that tag exists and has created its view.
     */
    private fun watchButton(): View? =
        host.supportFragmentManager.findFragmentByTag("DownloadInterceptDialog")?.view?.findViewById(R.id.btn_top)

    @Test
    fun todaysFreeDownloadStartsAtOnceThenOnlyTheRewardedVideosRewardStartsOne() {
        val subject = Subject(subjectId = "1001")
        var started = 0
        val gate = DownloadInterceptManager.instance()

        // The callback runs synchronously here, so the count is 1 with no looper idling.
        gate.intercept(host, subject) { started++ }
        assertEquals(1, started)
        // the server takes the start, which uses up today's free download
        val bean = DownloadBean(subjectId = "1001", resourceId = "r1")
        StartDownloadHelper().startDownloadResource(listOf(bean))
        // Waits up to 5 s for the helper to set subtitleStarted to 1 on the bean.
        waitFor { bean.subtitleStarted == 1 }
        // init runs after the download has started, so the gate reads the state that start left
        // behind.
        gate.init()

        gate.intercept(host, subject) { started++ }
        // The dialog is shown through a fragment transaction, so the looper is idled before the
        // callback count and the button are checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, started)
        // the video closes without its reward: no download, the dialog stays
        watchButton()!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, started)
        assertNotNull(watchButton())

        // With the flag on, the next video grants its reward; the callback then arrives
        // asynchronously, hence the wait.
        TVideoAd.setRewardGrantedForTest(true)
        watchButton()!!.performClick()
        waitFor { started == 2 }
        assertEquals(2, started)
    }
}
