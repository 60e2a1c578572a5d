/*
 * Tests the My List tab of the file manager against favourites on the rule's server. `setUp` runs
 * startup, grants network access and binds the media service. `openMyList` opens
 * `FileManagerFragment` on tab 0 and returns its `ShortTvMyListFragment` child. `closeHost`
 * destroys the host after each test. One test removes a title through its share sheet and checks
 * that both the grouped list and the server drop it. The other clears every favourite first and
 * expects the recommendation grid in place of the list.
 */
package com.galviza.downloader.fragment

import android.app.Application
import android.content.ComponentName
import android.os.Binder
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.galviza.downloader.R
import com.galviza.downloader.adapter.EmptyRecommendAdapter
import com.galviza.downloader.viewmodel.ShortTvMyListSubject
import com.galviza.downloader.viewmodel.ShortTvMyListViewModel
import com.transsion.base.download.awaitMain
import com.transsion.player.orplayer.media.MediaService
import com.transsion.startup.StartupManager
import com.transsion.user.action.share.ShareDialogFragment
import entity.ListItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import standin.StandInServerRule
import standin.grantInternet
import standin.layOut

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ShortTvMyListFragmentTest {

    @get:Rule
    val standIn = StandInServerRule()
    private val app get() = ApplicationProvider.getApplicationContext<Application>()
    private var hostController: ActivityController<FragmentActivity>? = null

    @Before
    fun setUp() {
        StartupManager.getInstance().startOtherProcess(app)
        grantInternet(app)
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, MediaService::class.java), Binder())
    }

    /** Destroying the host lets the pages unregister their network listeners. */
    @After
    fun closeHost() {
        hostController?.destroy()
    }

    /** The file manager opened on its My List tab, and that tab's fragment. */
    private fun openMyList(): ShortTvMyListFragment {
        hostController = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        val host = hostController!!.get()
        val page = FileManagerFragment.newInstance(0)
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        // The tab's child fragment is attached lazily, so the page is laid out repeatedly until a
        // `ShortTvMyListFragment` appears; `single` then fails if there is more than one.
        awaitMain { layOut(page.requireView()).let { page.childFragmentManager.fragments.any { it is ShortTvMyListFragment } } }
        return page.childFragmentManager.fragments.filterIsInstance<ShortTvMyListFragment>().single()
    }

    @Test
    fun favouritesAreGroupedByDateAndRemoveUnfavourites() {
        val myList = openMyList()
        val rows = myList.requireView().findViewById<RecyclerView>(R.id.rvList)
        awaitMain { (myList.mViewModel.myListResultValue.value != null) && rows.adapter!!.itemCount > 0 }
        val data = (rows.adapter as com.galviza.downloader.adapter.ShortTvMyListAdapter).data
        // Type 1 rows are date headers and type 2 rows are titles: three titles fall under two
        // dates, two under the first and one under the second.
        assertEquals(listOf(1, 2, 2, 1, 2), data.map(ListItem::getItemType))
        assertEquals(listOf("3001", "3002", "3003"), data.filterIsInstance<ShortTvMyListSubject>().map { it.subjectId })

        // Child 4 is the last row, title "3003", and its share control opens a
        // `ShareDialogFragment` under the list fragment.
        layOut(rows).getChildAt(4).findViewById<View>(R.id.viewShare).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = myList.childFragmentManager.fragments.filterIsInstance<ShareDialogFragment>().single()
        val shareRows = layOut(sheet.requireView()).findViewById<RecyclerView>(com.transsion.user.action.R.id.share_list)
        // The third entry of the share sheet is the one that removes the title from the list.
        shareRows.getChildAt(2).performClick()

        // The removal finishes asynchronously, so the test waits until "3003" is gone from the
        // adapter's data.
        awaitMain { data.none { it is ShortTvMyListSubject && it.subjectId == "3003" } }
        // The date of the removed title has no other title, so its header goes with it.
        assertEquals(listOf(1, 2, 2), data.map(ListItem::getItemType))
        // A separate view model queries the server again, confirming the removal was stored and
        // not only dropped from the screen.
        val check = ShortTvMyListViewModel()
        check.getMyList("0", 10)
        awaitMain { check.myListResultValue.value != null }
        assertEquals(listOf("3001", "3002"), check.myListResultValue.value!!.data!!.items.map { it.subjectId })
    }

    @Test
    fun anEmptyListShowsTheRecommendationGrid() {
        val viewModel = ShortTvMyListViewModel()
        for (id in listOf("3001", "3002", "3003")) {
            // Each removal is awaited before the next, since `favoriteResultValue` holds only the
            // last id confirmed.
            viewModel.clearFavorite(id)
            awaitMain { viewModel.favoriteResultValue.value == id }
        }

        val myList = openMyList()
        val root = myList.requireView().findViewById<ViewGroup>(R.id.flRoot)
        // The empty state is added to the root as an extra child, so more than two children means
        // it has been shown; the grid is taken from the last child.
        awaitMain { root.childCount > 2 }
        val grid = root.getChildAt(root.childCount - 1).findViewById<RecyclerView>(R.id.rvList)
        val recommended = grid.adapter as EmptyRecommendAdapter
        awaitMain { recommended.data.isNotEmpty() }
        // The recommendation grid carries a header above its items.
        assertTrue(recommended.hasHeaderLayout())
    }
}
