package com.transsion.home.rank

import android.app.Application
import android.content.Intent
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.chad.library.adapter.base.loadmore.LoadMoreStatus
import com.transsion.startup.StartupManager
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.StandInServerRule
import standin.grantInternet
import standin.waitUntil

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RankAllActivityTest {

    @get:Rule
    val standIn = StandInServerRule()

    @Before
    fun setUp() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        StartupManager.getInstance().startOtherProcess(app)
        grantInternet(app)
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
