/*
 * Opens the search activity with launch argument 2 and checks its hot-search content. It expects
 * six keywords, the movie hot list's titles and the TV list's header text. It also checks that
 * tapping a keyword copies it into the search box. The wait loop watches only the keyword list, so
 * the movie and TV assertions rely on their data having landed during the same looper passes.
 */
package com.transsion.search.fragment

import android.app.Application
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.transsion.search.R
import com.transsion.search.activity.SearchManagerActivity
import com.transsion.startup.StartupManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import search.adapter.HotSubjectAdapter
import search.adapter.SearchKeywordAdapter
import org.junit.Rule
import standin.StandInServerRule
import standin.startedActivity

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SearchHotFragmentTest {

    @get:Rule
    val standIn = StandInServerRule()

    @Test
    fun theSearchPageShowsSixKeywordsAndTheHotListsAndATappedKeywordFillsTheBox() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        StartupManager.getInstance().startOtherProcess(app)

        // launch only records a started intent; startedActivity retrieves it so buildActivity runs
        // the activity with the same extras.
        SearchManagerActivity.launch(app, 2)
        val intent = startedActivity(app)
        val activity = Robolectric.buildActivity(SearchManagerActivity::class.java, intent).setup().get()
        val keywords = activity.findViewById<RecyclerView>(R.id.keyword_recycler)
        // Up to 5 s of idling the main looper, with 20 ms sleeps so background responses can post
        // back, until the keyword adapter has any item.
        val end = System.currentTimeMillis() + 5000
        while (keywords.adapter!!.itemCount == 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }

        val keywordAdapter = keywords.adapter as SearchKeywordAdapter
        assertEquals(6, keywordAdapter.data.size)
        val movies = activity.findViewById<RecyclerView>(R.id.movie_recycler).adapter as HotSubjectAdapter
        assertEquals(listOf("The last king", "Midnight"), movies.data.map { it.title })
        val tv = activity.findViewById<RecyclerView>(R.id.tv_recycler).adapter as HotSubjectAdapter
        assertEquals("Hot series", tv.headerLayout!!.findViewById<TextView>(R.id.tv_header).text.toString())

        // Without a layout pass RecyclerView has no holders, and findViewHolderForAdapterPosition
        // would return null, failing the `!!`.
        keywords.layout(0, 0, 1080, 1920)
        // The click goes to the tv_keyword view inside the row, not to the row itself. Position
        // 1's keyword is "The last king", the same text as the first movie title.
        keywords.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.tv_keyword).performClick()
        assertEquals("The last king", activity.findViewById<EditText>(R.id.etSearch).text.toString())
    }
}
