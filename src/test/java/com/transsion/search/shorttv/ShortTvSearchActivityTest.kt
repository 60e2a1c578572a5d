/*
 * Opens the short-TV search through its ARouter service with the keyword "love", then submits it
 * by clicking the search icon. It checks the first page of ten results and the two extra results
 * that load-more brings. Finally it checks that a result's download icon starts
 * ShortTvListActivity with that result's id and a true "download" extra. waitFor pumps the looper
 * and lays out the list until the adapter reaches a given count, giving up after 5 s without
 * failing.
 */
package com.transsion.search.shorttv

import android.app.Application
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.alibaba.android.arouter.launcher.ARouter
import com.transsion.search.R
import com.transsion.search.api.IShortTvSearchApi
import com.transsion.startup.StartupManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import com.transsion.postdetail.shorttv.ShortTvListActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.junit.Rule
import standin.StandInServerRule
import standin.grantInternet
import standin.startedActivity

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ShortTvSearchActivityTest {

    @get:Rule
    val standIn = StandInServerRule()

    /**
     * Waits on itemCount rather than the data size. Layout on each pass keeps holders bound for
     * the clicks below.
     */
    private fun waitFor(list: RecyclerView, count: Int) {
        val end = System.currentTimeMillis() + 5000
        while (list.adapter!!.itemCount < count && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            list.layout(0, 0, 1080, 1920)
            Thread.sleep(20)
        }
    }

    @Test
    fun theProviderOpensTheSearchAndAKeywordListsMatchingShortsPageByPage() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        StartupManager.getInstance().startOtherProcess(app)
        grantInternet(app)

        // The service resolved by ARouter starts the search activity. The intent it starts is
        // retrieved next and built with Robolectric.
        ARouter.getInstance().navigation(IShortTvSearchApi::class.java).openSearch("love")
        val intent = startedActivity(app)
        val activity = Robolectric.buildActivity(ShortTvSearchActivity::class.java, intent).setup().get()
        // Lets the activity's posted setup run before its views are used.
        shadowOf(Looper.getMainLooper()).idle()
        val root = activity.findViewById<View>(R.id.searchContainer)
        // Clicking the search icon submits the keyword given to openSearch.
        root.findViewById<View>(R.id.ivSearch).performClick()

        val list = root.findViewById<RecyclerView>(R.id.rvList)
        waitFor(list, 10)
        val adapter = list.adapter as adapter.ShortTvSearchAdapter
        assertEquals(10, adapter.data.size)

        // The list's end asks for the next page with the same keyword.
        adapter.loadMoreModule.loadMoreToLoading()
        waitFor(list, 12)
        // The second page adds exactly the ids "2010" and "2011" after the first ten rows.
        assertEquals(listOf("2010", "2011"), adapter.data.drop(10).map { it.subjectId })

        // A result's download icon opens its short-TV page asking for the download sheet.
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.v_download).performClick()
        // The most recent started intent is the short-TV page opened by the click.
        val page = startedActivity(app)
        assertEquals(ShortTvListActivity::class.java.name, page.component?.className)
        assertEquals(adapter.data[0].subjectId, page.getStringExtra("id"))
        // The default is false, so this passes only when the extra is present and true.
        assertTrue(page.getBooleanExtra("download", false))
    }
}
