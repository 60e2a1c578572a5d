/*
 * Covers the search activity's suggestion list and its results pages. Typing into the box fills a
 * SuggestAdapter. Submitting with the search action fills a ViewPager2 of tabs, each holding a
 * list backed by SearchSubjectListAdapter. searchKing performs that submission and, because the
 * pager's pages only exist after layout, repeatedly measures the window and searches the view tree
 * with findList until the All tab's list has at least ten rows. findTab then maps that list back
 * to its SearchValuesTypeFragment so the test can detach and reattach it.
 */
package com.transsion.search.fragment

import android.app.Application
import android.os.Looper
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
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
import search.adapter.SearchSubjectListAdapter
import search.adapter.SuggestAdapter
import androidx.fragment.app.FragmentManager
import com.transsion.moviedetailapi.bean.Subject
import com.transsion.search.bean.SuggestEntity
import org.junit.Rule
import standin.StandInServerRule
import standin.startedActivity

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SearchSubjectFragmentTest {

    @get:Rule
    val standIn = StandInServerRule()

    @Test
    fun typingAKeywordListsSubjectRankAndPersonSuggestionsWithTheKeywordHighlighted() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        StartupManager.getInstance().startOtherProcess(app)
        SearchManagerActivity.launch(app, 1)
        val activity = Robolectric.buildActivity(SearchManagerActivity::class.java, startedActivity(app)).setup().get()

        // Setting text, with no editor action, is enough to request suggestions.
        activity.findViewById<EditText>(R.id.etSearch).setText("king")
        val list = activity.findViewById<RecyclerView>(R.id.suggestList)
        val end = System.currentTimeMillis() + 5000
        // Waits up to 5 s, idling the looper every 20 ms, for the first suggestions.
        while (list.adapter!!.itemCount == 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        list.layout(0, 0, 1080, 1920)

        // Four suggestions come back, with types in this order. Position 0 is a movie and position
        // 2 is a person, as the rows read below show.
        assertEquals(listOf(1, 2, 3, 1), (list.adapter as SuggestAdapter).data.map { it.type })
        val movie = list.findViewHolderForAdapterPosition(0)!!.itemView
        val title = movie.findViewById<TextView>(R.id.tvTitle).text as Spanned
        // single() requires exactly one ForegroundColorSpan in the title. The span's range must
        // cover exactly the typed "king".
        val span = title.getSpans(0, title.length, ForegroundColorSpan::class.java).single()
        assertEquals("king", title.substring(title.getSpanStart(span), title.getSpanEnd(span)))
        // The description starts with two spaces and joins year, genres and country with " · ".
        assertEquals("  2021 · Drama · History · United Kingdom", movie.findViewById<TextView>(R.id.tvDes).text.toString())
        val person = list.findViewHolderForAdapterPosition(2)!!.itemView
        assertEquals("12 works", person.findViewById<TextView>(R.id.tvWorks).text.toString())
        // A subject without a score shows none, not "null".
        assertEquals("", list.findViewHolderForAdapterPosition(3)!!.itemView.findViewById<TextView>(R.id.tvScore).text.toString())
    }

    /**
     * Checks that a type-1 suggestion whose Subject has only a title and genre, with no release
     * date, still binds.
     */
    @Test
    fun aSubjectSuggestionWithoutAReleaseDateIsListed() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        StartupManager.getInstance().startOtherProcess(app)
        SearchManagerActivity.launch(app, 1)
        val activity = Robolectric.buildActivity(SearchManagerActivity::class.java, startedActivity(app)).setup().get()
        activity.findViewById<EditText>(R.id.etSearch).setText("king")
        val list = activity.findViewById<RecyclerView>(R.id.suggestList)
        val end = System.currentTimeMillis() + 5000
        while (list.adapter!!.itemCount == 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }

        (list.adapter as SuggestAdapter).setList(listOf(SuggestEntity(1, Subject(title = "Kingdom", genre = "Drama"))))
        // Layout binds the new row; the title is read back as plain text.
        list.layout(0, 0, 1080, 1920)
        assertEquals("Kingdom", list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.tvTitle).text.toString())
    }

    @Test
    fun aSearchShowsItsResultsByTypeAndTheAllPagePages() {
        // searchKing leaves the All tab's first page of at least ten rows loaded.
        val (activity, rows) = searchKing()

        val tabs = activity.findViewById<LinearLayout>(R.id.tabs)
        // The tab strip's children are TextViews, read left to right.
        assertEquals(listOf("All", "Movie", "TV"), (0 until tabs.childCount).map { (tabs.getChildAt(it) as TextView).text.toString() })
        val adapter = rows.adapter as SearchSubjectListAdapter
        // The first row has view type 1 and the next two have view type 0.
        assertEquals(listOf(1, 0, 0), adapter.data.take(3).map { it.getViewType() })
        // Asks the All tab for its next page. The wait runs until at least 13 rows are present,
        // and the last one must be "King story 12".
        adapter.loadMoreModule.loadMoreToLoading()
        val end = System.currentTimeMillis() + 5000
        while (adapter.data.size < 13 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertEquals("King story 12", adapter.data.last().title)
    }

    @Test
    fun aResultsTabWhoseViewIsMadeAgainKeepsItsRowsOnce() {
        val (activity, rows) = searchKing()
        val adapter = rows.adapter as SearchSubjectListAdapter
        // Titles are captured before the view is recreated, to compare afterwards.
        val titles = adapter.data.map { it.title }

        // e.g. swiping the tab away and back: the page stays, its view is made again
        val tab = findTab(activity.supportFragmentManager, rows)!!
        // detach then attach, both committed at once, destroys and recreates the fragment's view
        // while the fragment instance stays in its manager.
        tab.parentFragmentManager.beginTransaction().detach(tab).commitNow()
        tab.parentFragmentManager.beginTransaction().attach(tab).commitNow()
        // There is no condition to wait on here, since the check is that nothing is added. So the
        // loop idles for a full second to give any reload a chance to append rows.
        val settle = System.currentTimeMillis() + 1000
        while (System.currentTimeMillis() < settle) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        // Same titles in the same order, so recreating the view did not append the page a second
        // time.
        assertEquals(titles, adapter.data.map { it.title })
    }

    /** Opens search, searches "king" and waits until the All tab lists its first page. */
    private fun searchKing(): Pair<SearchManagerActivity, RecyclerView> {
        val app = ApplicationProvider.getApplicationContext<Application>()
        StartupManager.getInstance().startOtherProcess(app)
        SearchManagerActivity.launch(app, 1)
        val activity = Robolectric.buildActivity(SearchManagerActivity::class.java, startedActivity(app)).setup().get()
        val box = activity.findViewById<EditText>(R.id.etSearch)
        box.setText("king")
        // Fires the keyboard's search action on the box, which submits the query.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        var rows: RecyclerView? = null
        val end = System.currentTimeMillis() + 5000
        // Stops once the results list has 10 or more items, or after 5 s.
        while ((rows?.adapter?.itemCount ?: 0) < 10 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            // The decor view is measured and laid out on every pass, because ViewPager2 only
            // creates its page views during layout. The pager itself may still be absent, hence
            // the `?.`.
            activity.window.decorView.run { measure(1080, 1920); layout(0, 0, 1080, 1920) }
            // The list is looked up again each pass, because its page view may not exist yet.
            rows = activity.findViewById<ViewPager2>(R.id.pager)?.let { findList(it) }
            Thread.sleep(20)
        }
        // If no list appeared in time, `rows!!` throws here rather than inside a test body.
        return activity to rows!!
    }

    /**
     * Searches depth first through fragment managers. At each level it looks for a
     * SearchValuesTypeFragment whose root view is the very same object as the given view (`===`),
     * and otherwise recurses into each fragment's child manager. It only finds a fragment whose
     * root view is the list itself.
     */
    private fun findTab(fm: FragmentManager, view: android.view.View): SearchValuesTypeFragment? =
        fm.fragments.filterIsInstance<SearchValuesTypeFragment>().firstOrNull { it.view === view }
            ?: fm.fragments.firstNotNullOfOrNull { findTab(it.childFragmentManager, view) }

    /**
     * Depth-first search of the view tree for the first RecyclerView whose adapter is a
     * SearchSubjectListAdapter. A RecyclerView with any other adapter is still a ViewGroup, so its
     * children are searched.
     */
    private fun findList(view: android.view.View): RecyclerView? = when {
        view is RecyclerView && view.adapter is SearchSubjectListAdapter -> view
        view is android.view.ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findList(view.getChildAt(it)) }
        else -> null
    }
}
