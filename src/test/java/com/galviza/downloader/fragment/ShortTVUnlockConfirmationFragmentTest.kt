/*
 * Tests the short-TV unlock screen against the rule's server after the main process starts and
 * network access is granted. The coin provider's token is cleared, the fragment is added with
 * episodes 6 and 7 selected, and the test waits for the balance to load. Selection changes are
 * made with `tap` and read back as the view model's `totalCoins`. An unaffordable total must open
 * `PaymentPanelActivity` without any unlock result. An affordable one must unlock episodes through
 * the server, publish them to the shared view model and the callback, and lower the balance. The
 * provider is reset at the end because it lives on into later tests.
 */
package com.galviza.downloader.fragment

import android.app.Application
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.alibaba.android.arouter.launcher.ARouter
import com.galviza.downloader.R
import com.galviza.downloader.viewmodel.DownloadSharedViewModel
import com.tn.lib.net.manager.NetServiceGenerator
import com.transsion.moviedetailapi.bean.Subject
import com.transsion.payment.ui.activity.PaymentPanelActivity
import com.transsion.postdetail.shorttv.ShortTvApi
import com.transsion.startup.StartupManager
import com.transsion.usercenterapi.ICoinApiProvider
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.StandInServerRule
import standin.grantInternet
import standin.waitUntil
import ui.EpisodeItem

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ShortTVUnlockConfirmationFragmentTest {

    @get:Rule
    val server = StandInServerRule()

    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    @Test
    fun selectedEpisodesAreTotalledAndUnlockedOnlyWhenTheCoinsCoverThem() {
        StartupManager.getInstance().startMainProcess(app)
        grantInternet(app)
        val coins = ARouter.getInstance().navigation(ICoinApiProvider::class.java)
        // Clearing the token before the fragment is added makes the wait below depend on a fresh
        // balance fetch.
        coins.setToken(null)
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).also {
            it.get().setTheme(com.google.android.material.R.style.Theme_MaterialComponents_NoActionBar)
        }.setup().get()
        // st-1001: 30 episodes, 5 free, 10 coins each; the account holds 40 coins
        val subject = Subject(subjectId = "st-1001").apply { totalEpisode = 30; coinPerEp = 10 }
        val fragment = ShortTVUnlockConfirmationFragment.newInstance(subject, 6, 7, "minitv_download")
        val unlocked = mutableListOf<EpisodeItem>()
        fragment.setUnlockCallback { unlocked += it }
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        // The provider's token holds the coin balance as text; the test waits for it to reach the
        // account's 40.
        waitUntil { coins.token == "40" }
        val view = fragment.requireView()
        val cells = view.findViewById<RecyclerView>(R.id.recycler_view).also { it.measure(1080, 1920); it.layout(0, 0, 1080, 1920) }
        val button = view.findViewById<TextView>(R.id.tv_unlock)
        // episodes 6 and 7 come selected
        assertEquals(20, fragment.detectorViewModel?.totalCoins?.value)

        // 6..11 cost 60: refused before the server, the payment panel opens
        tap { cells.getChildAt(5).performClick() }
        assertEquals(60, fragment.detectorViewModel?.totalCoins?.value)
        assertTrue(button.text.contains("60"))
        tap { view.findViewById<android.view.View>(R.id.unlock_layout).performClick() }
        // 60 coins exceed the 40 held, so the panel opens and no unlock request is made, leaving
        // `unlockResult` unset.
        assertEquals(PaymentPanelActivity::class.java.name, shadowOf(host).nextStartedActivity?.component?.className)
        assertNull(fragment.detectorViewModel?.unlockResult?.value)

        // 6..8 cost 30: the server unlocks them and takes the coins
        tap { cells.getChildAt(2).performClick() }
        assertEquals(30, fragment.detectorViewModel?.totalCoins?.value)
        tap { view.findViewById<android.view.View>(R.id.unlock_layout).performClick() }
        val shared = ViewModelProvider(host)[DownloadSharedViewModel::class.java]
        waitUntil { shared.unlockedList.value != null }
        // The shared view model is obtained from the activity, so the list the fragment publishes
        // there is visible to the test.
        assertEquals(listOf(6, 7, 8), shared.unlockedList.value!!.map { it.episode })
        assertEquals(listOf(6, 7, 8), unlocked.map { it.episode })
        // 40 coins minus the 30 spent on three episodes leaves 10.
        assertEquals("10", coins.token)
        val api = NetServiceGenerator.getInstance().getService(ShortTvApi::class.java) as ShortTvApi
        val eps = runBlocking { api.getShortTvDetail("st-1001").data!!.unlockedEps!! }
        // The server's detail now lists 1 to 8 as unlocked: the five free episodes plus the three
        // just bought.
        assertEquals((1..8).toList(), eps)
        // the provider outlives this test's app: leave it unread for the next one
        coins.setToken(null)
        // Also clearing the task data leaves nothing for the next test to read.
        coins.coinTasksLiveData.value = null
    }

    /** Lets the fragment's 500 ms double-tap guard pass before [click], then runs what it posts. */
    private fun tap(click: () -> Unit) {
        // Advancing 600 ms clears the 500 ms guard, so consecutive taps in the test are not
        // swallowed as double taps.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        click()
        shadowOf(Looper.getMainLooper()).idle()
    }
}
