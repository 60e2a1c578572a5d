/*
 * Opens the short-TV player for st-1001, taps the episode label to show ShortTvEpisodeListDialog,
 * and checks its grid, its range tabs, its auto-unlock toggle and the unlock of a locked episode.
 * openSheet does the shared setup and waits for the pager and the sheet's grid, and sheet finds
 * the dialog by its tag. Each test deletes the play record it created, and the last one also
 * resets the coin provider.
 */
package com.transsion.postdetail.shorttv

import android.app.Application
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.alibaba.android.arouter.launcher.ARouter
import com.galviza.downloader.fragment.ShortTVUnlockConfirmationFragment
import com.galviza.downloader.util.ShortTvMmkv
import com.google.android.material.tabs.TabLayout
import com.transsion.baselib.db.AppDatabase
import com.transsion.postdetail.R
import com.transsion.startup.StartupManager
import com.transsion.usercenterapi.ICoinApiProvider
import java.time.Duration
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
import standin.StandInServerRule
import standin.startedActivity
import standin.grantInternet
import standin.waitUntil

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ShortTvEpisodeListDialogTest {

    companion object {
        /**
         * Counts the sheets opened in this run, so each openSheet moves the clock on by more days
         * than the one before.
         */
        private var tests = 0L
    }

    @get:Rule
    val server = StandInServerRule()

    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    /**
     * Starts the main process, routes to /shorts/detail with id st-1001, builds the activity from
     * the recorded intent, and waits for a current pager view and 30 episodes. It then taps the
     * episode label and returns the fragment together with the sheet's dialog once its grid has an
     * adapter.
     */
    private fun openSheet(): Pair<ShortTvListFragment, android.app.Dialog> {
        StartupManager.getInstance().startMainProcess(app)
        grantInternet(app)
        ARouter.getInstance().build("/shorts/detail").withString("id", "st-1001").navigation(app)
        val activity = Robolectric.buildActivity(ShortTvListActivity::class.java, startedActivity(app)).setup().get()
        val fragment = activity.listFragment as ShortTvListFragment
        waitUntil { fragment.pagerChangeControl?.currentView != null && fragment.adapter!!.data.size == 30 }
        // ClickUtil keeps the last tap time for the whole run while each test's clock starts over
        ShadowSystemClock.advanceBy(Duration.ofDays(++tests))
        // The episode label in the current page of the pager opens the sheet.
        fragment.pagerChangeControl!!.currentView!!.findViewById<View>(R.id.tv_episode).performClick()
        waitUntil { sheet(fragment)?.dialog?.findViewById<RecyclerView>(R.id.rv)?.adapter != null }
        return fragment to sheet(fragment)!!.dialog!!
    }

    /**
     * Null until the dialog has been added under this tag.
     */
    private fun sheet(fragment: ShortTvListFragment) =
        fragment.childFragmentManager.findFragmentByTag("ShortTvEpisodeListDialog") as? ShortTvEpisodeListDialog

    @Test
    fun theEpisodeLabelOpensTheSheetInTabsOf25AndStoresTheAutoUnlockToggle() {
        val (_, sheet) = openSheet()
        val grid = sheet.findViewById<RecyclerView>(R.id.rv)
        // Five columns per row of episodes.
        assertEquals(5, (grid.layoutManager as GridLayoutManager).spanCount)
        assertEquals(30, grid.adapter!!.itemCount)
        val tabs = sheet.findViewById<TabLayout>(R.id.tab)
        // 30 episodes in tabs of 25 give "1-25" and "26-30".
        assertEquals(listOf("1-25", "26-30"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })

        // Before the tap no auto-unlock choice is stored in ShortTvMmkv, and a single tap stores
        // the setting as on.
        assertFalse(ShortTvMmkv.hasAutoUnlockSetting())
        sheet.findViewById<View>(R.id.tv_auto_unlock).performClick()
        assertTrue(ShortTvMmkv.hasAutoUnlockSetting())
        assertTrue(ShortTvMmkv.isAutoUnlock())

        // Deletes the play record this test created, so the next test starts without it.
        runBlocking { AppDatabase.getInstance(app).shortTVPlayDao().deleteBySubjectId("st-1001") }
    }

    @Test
    fun theFullListPostedAgainKeepsOneSetOfTabs() {
        val (fragment, sheet) = openSheet()
        val viewModel = ViewModelProvider(fragment.requireActivity())[ShortTvPlayListViewModel::class.java]
        // Posting the current value again triggers the sheet's observer a second time, which must
        // not add more tabs.
        viewModel.episodeListLiveData.value = viewModel.episodeListLiveData.value
        val tabs = sheet.findViewById<TabLayout>(R.id.tab)
        assertEquals(listOf("1-25", "26-30"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })

        runBlocking { AppDatabase.getInstance(app).shortTVPlayDao().deleteBySubjectId("st-1001") }
    }

    @Test
    fun aLockedEpisodeOpensTheUnlockConfirmationAndItsUnlockReachesThePager() {
        val (fragment, sheet) = openSheet()
        // Laying out the grid binds the holder at position 5 so it can be clicked.
        val grid = sheet.findViewById<RecyclerView>(R.id.rv).also { it.measure(1080, 1920); it.layout(0, 0, 1080, 1920) }
        // episode 6, the first locked one
        grid.findViewHolderForAdapterPosition(5)!!.itemView.performClick()
        // The confirmation fragment sits in the unlock dialog's child manager, so the wait is for
        // the dialog to be resumed first.
        waitUntil { (fragment.childFragmentManager.findFragmentByTag("unlockDialog") as? ShortTvUnlockMultipleEpDialog)?.isResumed == true }
        val unlockDialog = fragment.childFragmentManager.findFragmentByTag("unlockDialog") as ShortTvUnlockMultipleEpDialog
        val confirmation = unlockDialog.childFragmentManager.findFragmentByTag("ShortUnlockFragment") as ShortTVUnlockConfirmationFragment
        // 10 is the price of episode 6, loaded into the detector view model.
        waitUntil { confirmation.detectorViewModel?.totalCoins?.value == 10 }

        // the account's 40 coins pay for it: the pager's episode 6 is unlocked and gets its video
        confirmation.requireView().findViewById<View>(com.galviza.downloader.R.id.unlock_layout).performClick()
        // Paying updates the pager's own item 5 (episode 6) with a video, and it is then marked
        // unlocked.
        waitUntil { fragment.adapter!!.getItem(5).item?.video != null }
        assertTrue(fragment.adapter!!.getItem(5).unlocked)

        runBlocking { AppDatabase.getInstance(app).shortTVPlayDao().deleteBySubjectId("st-1001") }
        // the coin provider outlives this test's app: leave it unread for the next one
        ARouter.getInstance().navigation(ICoinApiProvider::class.java).apply { setToken(null); coinTasksLiveData.value = null }
    }
}
