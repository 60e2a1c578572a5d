package com.transsion.home.rank

import android.app.Application
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.chad.library.adapter.base.loadmore.LoadMoreStatus
import com.transsion.startup.StartupManager
import hostconfig.HostProvider
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities
import standin.StandInServer

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RankAllActivityTest {

    private lateinit var server: StandInServer

    @Before
    fun setUp() {
        server = StandInServer.start(0, StandInServer.DATA_DIR)
        System.setProperty(HostProvider.API_URL_PROPERTY, server.url())
        val app = ApplicationProvider.getApplicationContext<Application>()
        StartupManager.getInstance().startOtherProcess(app)
        val cm = app.getSystemService(ConnectivityManager::class.java)
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
    }

    @After
    fun tearDown() {
        System.clearProperty(HostProvider.API_URL_PROPERTY)
        server.stop()
    }

    private fun waitUntil(ms: Long = 10_000, condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + ms
        while (!condition() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
    }

    @Test
    fun aGenrePagesToItsEndAndAnotherGenreReplacesTheList() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // The route table naming /rank/all (Root$$Home) waits on the top-picks page, so the page is
        // opened with the intent that route builds; no category opens the first genre.
        val intent = Intent(app, RankAllActivity::class.java).putExtra("tabId", 1)
        val activity = Robolectric.buildActivity(RankAllActivity::class.java, intent).setup().get()
        val page = activity.supportFragmentManager.fragments.filterIsInstance<RankAllFragment>().single()
        val list = page.childFragmentManager.fragments.filterIsInstance<RankListFragment>().single()
            .mViewBinding!!.rankAllListRecycler
        val adapter = { list.adapter as RankListFragment.RankListAdapter }
        waitUntil { adapter().data.size == 10 }
        assertEquals("Romance 1", adapter().data[0].title)

        // A full page of ten lets the end of the list ask for the next page, which is the last.
        waitUntil {
            list.measure(1080, 1920); list.layout(0, 0, 1080, 1920)
            adapter().data.size == 12 && adapter().loadMoreModule.loadMoreStatus == LoadMoreStatus.End
        }
        assertEquals("Romance 12", adapter().data[11].title)

        // The genre bar holds the genres; a tap on another one loads its list in place.
        val bar = page.mViewBinding!!.rankAllCategoryContainer
        val fantasy = bar.findViewsWithText("Fantasy")
        fantasy.performClick()
        waitUntil { adapter().data.firstOrNull()?.title == "Fantasy 1" }
        assertEquals(listOf("Fantasy 1", "Fantasy 2"), adapter().data.map { it.title })
    }

    private fun android.view.ViewGroup.findViewsWithText(text: String): TextView {
        val found = ArrayList<android.view.View>()
        findViewsWithText(found, text, android.view.View.FIND_VIEWS_WITH_TEXT)
        return found.single() as TextView
    }
}
