package com.transsion.postdetail.shorttv

import android.app.Application
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.transsion.baselib.db.AppDatabase
import com.transsion.player.orplayer.PlayerListener
import com.transsion.postdetail.R
import com.transsion.postdetail.shorttv.widget.ShowTvVideoItemView
import com.transsion.payment.ui.activity.PaymentPanelActivity
import com.transsion.startup.StartupManager
import com.transsion.usercenterapi.ICoinApiProvider
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration
import standin.StandInServerRule
import standin.startedActivity
import standin.grantInternet
import standin.waitUntil

/** A sandbox of its own: ShortTvMmkv's auto-unlock choice, stored by other tests, lives as long as the sandbox. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, instrumentedPackages = ["com.galviza.downloader.util"])
class ShortTvPagerTest {

    @get:Rule
    val server = StandInServerRule()

    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    @Test
    fun swipingToTheNextPagePlaysTheNextEpisodeAndALockedOneUnlocksOnlyWithEnoughCoins() {
        StartupManager.getInstance().startMainProcess(app)
        grantInternet(app)
        // a new user: nothing has read the balance (40 coins on the server) yet
        val coins = ARouter.getInstance().navigation(ICoinApiProvider::class.java)
        coins.setToken(null)
        coins.coinTasksLiveData.value = null
        ARouter.getInstance().build("/shorts/detail").withString("id", "st-1001").navigation(app)
        val controller = Robolectric.buildActivity(ShortTvListActivity::class.java, startedActivity(app))
        // The clip lasts 0.2 s, so each start is recorded with its page's episode rather than caught while playing,
        // by a listener on the player from its page's creation (the first episode may start before setup returns).
        val started = mutableListOf<Int>()
        controller.get().supportFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentViewCreated(fm: FragmentManager, f: Fragment, v: View, savedInstanceState: Bundle?) {
                val page = f as? ShortTvListFragment ?: return
                page.player!!.addInfoListener(object : PlayerListener {
                    override fun onVideoStart(url: String?) { page.adapter?.getItemOrNull(page.pagerChangeControl!!.currentPosition)?.let { started += it.ep } }
                })
            }
        }, false)
        val activity = controller.setup().get()
        val fragment = activity.listFragment as ShortTvListFragment
        val control = fragment.pagerChangeControl!!
        val player = fragment.player!!
        waitUntil(30_000) { started.isNotEmpty() }
        assertEquals(1, started.first())

        // swipe up one page: episode 2 plays
        fragment.requireView().findViewById<RecyclerView>(R.id.recycler_view).smoothScrollToPosition(1)
        waitUntil(30_000) { 2 in started }
        assertEquals(listOf(1, 2), started.take(2))

        // episode 6 (past the 5 free ones), picked as the episode sheet picks it: its page shows the unlock panel and nothing plays
        ViewModelProvider(activity)[ShortTvPlayListViewModel::class.java].scrollToEp(6)
        waitUntil { control.currentPosition == 5 && fragment.adapter!!.getItem(5).item != null }
        val page = control.currentView as ShowTvVideoItemView
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.cl_unlock).visibility)
        // with no stored choice, the auto-unlock box starts ticked
        assertTrue(page.findViewById<View>(R.id.tv_auto_unlock).isSelected)
        assertFalse(fragment.adapter!!.getItem(5).unlocked)
        assertFalse(player.isPlaying())

        // the panel shows the server's balance and unlocks the 10-coin episode there
        waitUntil { page.findViewById<TextView>(R.id.tv_coin).text.toString() == "40 coins" }
        assertEquals("40 coins", page.findViewById<TextView>(R.id.tv_coin).text.toString())
        page.findViewById<View>(R.id.btn_unlock).performClick()
        waitUntil { fragment.adapter!!.getItem(5).unlocked }
        assertEquals("30", coins.token)
        // with the other 30 spent on episodes 7..9, episode 10's unlock refuses: the payment panel, nothing spent
        ViewModelProvider(activity)[ShortTvPlayListViewModel::class.java].unLock("st-1001", 7, 9, 30)
        waitUntil { coins.token == "0" }
        ViewModelProvider(activity)[ShortTvPlayListViewModel::class.java].scrollToEp(10)
        waitUntil { control.currentPosition == 9 && fragment.adapter!!.getItem(9).item != null }
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        (control.currentView as ShowTvVideoItemView).findViewById<View>(R.id.btn_unlock).performClick()
        assertEquals(PaymentPanelActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
        assertFalse(fragment.adapter!!.getItem(9).unlocked)

        runBlocking { AppDatabase.getInstance(app).shortTVPlayDao().deleteBySubjectId("st-1001") }
    }
}
