/*
 * Hosts ContentManagerFragment in a plain AppCompatActivity and checks its two tabs against the
 * local server and the app database. showTab adds the fragment with commitNow, and awaitMain waits
 * until the library or history child fragment holds its data. deletePicked works through edit
 * mode, ticking rows, the delete button and the confirm dialog, in that order. The library tests
 * check that deletions reach both the grid and the server, and that select-all updates the count.
 * The history test seeds play records, opens a novel through FlutterBoost and deletes two records.
 */
package com.transsion.home.manager

import android.app.Application
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager2.widget.ViewPager2
import com.transsion.base.download.awaitMain
import com.transsion.baselib.db.AppDatabase
import com.transsion.baselib.db.video.ShortTVPlayBean
import com.transsion.home.R
import com.transsion.home.bean.NovelSubject
import com.transsion.home.bean.RecommendListResp
import com.transsion.startup.StartupManager
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.junit.Rule
import standin.StandInServerRule
import standin.grantInternet
import standin.startedActivity
import boost.FlutterBoost
import com.transsion.fluttersupport.RouteNavigator

/** The My list tab as MainActivity hosts it: the library grid and the play/read history. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ContentManagerFragmentTest {

    @get:Rule
    val standIn = StandInServerRule()
    private lateinit var host: AppCompatActivity
    /**
     * Set by showTab; deletePicked and the asserts read it, so showTab must run first in each
     * test.
     */
    private lateinit var tab: ContentManagerFragment

    @Before
    fun setUp() {
        StartupManager.getInstance().startOtherProcess(ApplicationProvider.getApplicationContext())
        host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        grantInternet(host.application)
    }

    private fun showTab() {
        tab = ContentManagerFragment()
        // commitNow attaches the fragment synchronously, so its view and child fragments exist
        // when the test continues.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, tab).commitNow()
    }

    /**
     * Gives the list a 1080x1920 size so it binds view holders; without a layout pass,
     * findViewHolderForAdapterPosition returns null.
     */
    private fun laidOut(list: RecyclerView): RecyclerView {
        list.measure(1080, 1920)
        list.layout(0, 0, 1080, 1920)
        return list
    }

    /** Edit mode from the tab's editor button, rows [picked] ticked, then delete confirmed in the dialog. */
    private fun deletePicked(list: RecyclerView, page: View, vararg picked: Int) {
        // Edit mode has to be on before rows are tapped, because the row clicks that follow are
        // meant to tick rows rather than open them.
        tab.requireView().findViewById<View>(R.id.iv_editor).performClick()
        // The list is laid out again after entering edit mode so the picked positions have bound
        // view holders.
        laidOut(list)
        picked.forEach { list.findViewHolderForAdapterPosition(it)!!.itemView.performClick() }
        page.findViewById<View>(R.id.iv_delete).performClick()
        // The confirm dialog is not there at once, so the test waits until it is added and has a
        // view before pressing yes.
        awaitMain { host.supportFragmentManager.fragments.any { it is DeleteConfirmDialog && it.view != null } }
        val dialog = host.supportFragmentManager.fragments.filterIsInstance<DeleteConfirmDialog>().single()
        dialog.requireView().findViewById<View>(R.id.btn_yes).performClick()
    }

    @Test
    fun theLibraryListsTheSavedItemsAndDeletesThePickedOnes() {
        showTab()
        awaitMain { tab.childFragmentManager.fragments.any { it is ContentLibraryFragment && it.getAdapter()?.data?.size == 15 } }
        val library = tab.childFragmentManager.fragments.filterIsInstance<ContentLibraryFragment>().single()
        val grid = library.requireView().findViewById<RecyclerView>(R.id.rv_content_list)

        // Rows 0 and 2 of the grid are picked.
        deletePicked(grid, library.requireView(), 0, 2)

        // Laying the grid out in edit mode also loaded the last 2 items; the 2 picked are gone from the 17.
        awaitMain { library.getAdapter()?.data?.size == 15 }
        assertEquals(listOf("Comic 2", "Novel 4"), library.getAdapter()!!.data.take(2).map { (it as NovelSubject).title })
        // The server's list is read through the API itself, to show the deletion reached the
        // server and not only the adapter.
        val left = runBlocking {
            com.tn.lib.net.manager.NetServiceGenerator.getInstance().getService(ContentLibraryApi::class.java)
                .getLibraryList("", 15).data as RecommendListResp
        }
        assertEquals(listOf("Comic 2", "Novel 4"), left.list!!.take(2).map { it.title })
    }

    @Test
    fun selectAllInTheLibraryUpdatesTheSelectedCount() {
        showTab()
        awaitMain { tab.childFragmentManager.fragments.any { it is ContentLibraryFragment && it.getAdapter()?.data?.size == 15 } }
        val page = tab.childFragmentManager.fragments.filterIsInstance<ContentLibraryFragment>().single().requireView()
        tab.requireView().findViewById<View>(R.id.iv_editor).performClick()
        page.findViewById<View>(R.id.cb_select_all).performClick()
        assertEquals("15 " + host.getString(R.string.selected), page.findViewById<TextView>(R.id.tv_select_num).text.toString())
    }

    @Test
    fun theHistoryListsThePlayRecordsLatestFirstOpensANovelAndDeletesOnlyThePickedOnes() {
        FlutterBoost.instance().init(host.application, RouteNavigator()) {}
        val dao = AppDatabase.getInstance(host).shortTVPlayDao()
        runBlocking {
            // timeStamp orders the history, newest first: 3, 2, 1 gives Short, Novel, Novel 2, as
            // asserted below.
            dao.insert(ShortTVPlayBean("s1", "s1-e3", ep = 3, totalEp = 12, title = "Short", timeStamp = 3, novelType = 3))
            // Two novels as the novel_record channel writes them: keyed by the novel id, no subjectId.
            dao.insert(ShortTVPlayBean("", "n1", totalEp = 40, title = "Novel", timeStamp = 2, novelType = 1))
            dao.insert(ShortTVPlayBean("", "n2", totalEp = 9, title = "Novel 2", timeStamp = 1, novelType = 1))
        }
        showTab()
        // History is the pager's second page; switching without smooth scroll creates its fragment
        // at once.
        tab.requireView().findViewById<ViewPager2>(R.id.view_pager).setCurrentItem(1, false)
        awaitMain { tab.childFragmentManager.fragments.any { it is ContentHistoryFragment && it.getAdapter()?.data?.size == 3 } }
        val history = tab.childFragmentManager.fragments.filterIsInstance<ContentHistoryFragment>().single()
        val titles = { history.getAdapter()!!.data.map { (it as ShortTvPlayRecord).shortTVPlayBean.title } }
        assertEquals(listOf("Short", "Novel", "Novel 2"), titles())

        val list = laidOut(history.requireView().findViewById(R.id.playRecordRv))
        list.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        // Position 2 is Novel 2, so its novelId n2 arrives in the url_param map of the activity
        // that the click starts.
        assertEquals("n2", (startedActivity(host).getSerializableExtra("url_param") as Map<*, *>)["novelId"])

        // Rows 0 and 1, Short and Novel, are deleted, so the database must end with only n2.
        deletePicked(list, history.requireView(), 0, 1)

        // awaitMain re-runs the query until the remaining ids are exactly n2.
        awaitMain { runBlocking { dao.getAllRecords() }.map { it.id } == listOf("n2") }
        assertEquals(listOf("Novel 2"), titles())
    }
}
