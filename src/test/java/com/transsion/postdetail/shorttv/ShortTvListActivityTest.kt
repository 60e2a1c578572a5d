/*
 * Covers the short-TV player reached through /shorts/detail. The first test checks the title, the
 * free first episode and a locked sixth episode. The second opens the player with the download
 * extra, unlocks episode 6 with coins inside the download sheet, queues episodes 1 and 6 for
 * download, and checks the panel's play label and its partial refresh ranges. It then removes the
 * downloads and waits until the download records are gone. Each test clears the st-1001 play
 * record, and the second resets the coin provider, whose instance lasts between tests.
 */
package com.transsion.postdetail.shorttv

import android.app.Application
import android.content.ComponentName
import android.os.Binder
import android.os.Looper
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.galviza.downloader.fragment.DownloadReDetectorShortTVFragment
import com.galviza.downloader.fragment.ShortTVUnlockConfirmationFragment
import com.galviza.downloader.fragment.notifyItemsChangedFromStart
import com.galviza.downloader.fragment.notifyItemsChangedToEnd
import com.galviza.downloader.fragment.updatePlayLabel
import com.galviza.downloader.guard.DownloadGuardService
import com.galviza.downloader.manager.DownloadEsHelper
import com.galviza.downloader.manager.DownloadManagerImpl
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import com.alibaba.android.arouter.launcher.ARouter
import com.transsion.baselib.db.AppDatabase
import com.transsion.baselib.db.video.ShortTVPlayBean
import com.transsion.postdetail.R
import com.transsion.startup.StartupManager
import com.transsion.usercenterapi.ICoinApiProvider
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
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
import kotlin.jvm.internal.Ref
import standin.StandInServerRule
import standin.grantInternet
import standin.layOut
import standin.waitUntil
import standin.startedActivity

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ShortTvListActivityTest {

    @get:Rule
    val server = StandInServerRule()

    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    @Test
    fun theRouteOpensTheSeriesWithItsFirstEpisodeAndLockedOnesStayLocked() {
        StartupManager.getInstance().startMainProcess(app)
        grantInternet(app)
        // /shorts/detail with the extras the route carries: id only, as the download list opens it
        ARouter.getInstance().build("/shorts/detail").withString("id", "st-1001").navigation(app)
        val activity = Robolectric.buildActivity(ShortTvListActivity::class.java, startedActivity(app)).setup().get()
        val fragment = activity.listFragment as ShortTvListFragment
        val viewModel = ViewModelProvider(activity)[ShortTvPlayListViewModel::class.java]
        // The title and episode list are read only once the view model's status has reached 2.
        waitUntil { viewModel.statusLiveData.value == 2 }

        val title = fragment.requireView().findViewById<TextView>(R.id.tv_titleText)
        assertEquals("Hidden Heiress", title.text.toString())
        val episodes = viewModel.episodeListLiveData.value!!
        assertEquals(1, episodes.first().ep)
        // Episode 1 is in the first entry and is unlocked.
        assertTrue(episodes.first().unlocked)
        // episode 6 is past the 5 free ones: locked, and without its video until coins unlock it
        val sixth = episodes.first { it.ep == 6 }
        assertFalse(sixth.unlocked)
        // A locked episode is present in the list but has no video.
        assertNull(sixth.item?.video)

        // Removes the play history that opening the series stored.
        runBlocking { AppDatabase.getInstance(app).shortTVPlayDao().deleteBySubjectId("st-1001") }
    }

    @Test
    fun theDownloadExtraOpensTheDownloadSheetWhereEpisodesDownloadOnceUnlocked() {
        StartupManager.getInstance().startMainProcess(app)
        grantInternet(app)
        val coins = ARouter.getInstance().navigation(ICoinApiProvider::class.java)
        // Clears the coin provider's token left by earlier tests, before the unlock below reads it
        // again.
        coins.setToken(null)
        // as the download icons open it: the id and "download"
        ARouter.getInstance().build("/shorts/detail").withString("id", "st-1001").withBoolean("download", true).navigation(app)
        val intent = startedActivity(app)
        // Checks that the recorded intent resolves to a registered activity before it is built.
        assertNotNull(app.packageManager.resolveActivity(intent, 0))
        val activity = Robolectric.buildActivity(ShortTvListActivity::class.java, intent).setup().get()
        val fragment = activity.listFragment as ShortTvListFragment
        var sheet: DialogFragment? = null
        var panel: DownloadReDetectorShortTVFragment? = null
        // The sheet and the panel inside it appear asynchronously, so both lookups are repeated
        // until the panel has items.
        waitUntil {
            sheet = fragment.childFragmentManager.findFragmentByTag("ShortTvDownloadDialog") as DialogFragment?
            panel = sheet?.childFragmentManager?.fragments?.firstOrNull() as DownloadReDetectorShortTVFragment?
            (panel?.itemCount ?: 0) > 0
        }
        // layOut lays out the panel's grid, so that the holders can be clicked.
        val grid = layOut(panel!!.mViewBinding!!.recyclerView)
        // episode 6 is locked (5 free): its tap opens the coin unlock in the sheet, 10 of the 40 coins
        grid.findViewHolderForAdapterPosition(5)!!.itemView.performClick()
        var unlock: ShortTVUnlockConfirmationFragment? = null
        waitUntil {
            unlock = sheet!!.childFragmentManager.fragments.firstOrNull { it is ShortTVUnlockConfirmationFragment } as ShortTVUnlockConfirmationFragment?
            coins.token == "40" && unlock?.isResumed == true
        }
        // ClickUtil keeps the unlock button's last tap for the whole run (other tests move their clocks days on)
        ShadowSystemClock.advanceBy(Duration.ofDays(30))
        // Runs what is queued on the main looper at the new clock time before the tap.
        shadowOf(Looper.getMainLooper()).idle()
        unlock!!.requireView().findViewById<android.view.View>(com.galviza.downloader.R.id.unlock_layout).performClick()
        // Episode 6 becomes downloadable once the panel is visible again after the unlock.
        waitUntil { panel!!.isVisible && panel!!.adapter!!.listData[5].isDownloadable }
        // Laying the grid out again rebinds the holders after the unlock changed the data.
        layOut(grid)
        val manager = DownloadManagerImpl.getInstance()
        // Gives the bind to DownloadGuardService a Binder so that it connects under Robolectric.
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, DownloadGuardService::class.java), Binder())
        // episodes 1 and 6 download as short-TV episodes
        grid.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        grid.findViewHolderForAdapterPosition(5)!!.itemView.performClick()
        // Each tap adds one download bean for the subject, so two beans means both episodes were
        // queued.
        waitUntil { manager.allBeans().count { it.subjectId == "st-1001" } == 2 }
        val beans = manager.allBeans().filter { it.subjectId == "st-1001" }
        assertEquals(listOf(1, 6), beans.map { it.ep }.sorted())
        // isShotTV marks both beans as short-TV episodes.
        assertTrue(beans.all { it.isShotTV })
        // The panel marks episode 6 as already in the download list.
        assertTrue(panel!!.adapter!!.listData[5].containsEpisode)

        // the panel's label follows the play history; its partial refreshes cover 30 cells, or up to the last
        panel!!.updatePlayLabel(ShortTVPlayBean("st-1001", "h"))
        assertEquals("Continue watching", panel!!.mViewBinding!!.tvPlay.text.toString())
        panel!!.updatePlayLabel(null)
        assertEquals("Play", panel!!.mViewBinding!!.tvPlay.text.toString())
        val ranges = mutableListOf<Pair<Int, Int>>()
        // Records every range change the adapter reports, starting from here.
        panel!!.adapter!!.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeChanged(start: Int, count: Int, payload: Any?) { ranges += start to count }
        })
        panel!!.notifyItemsChangedFromStart(Ref.IntRef().apply { element = 5 })
        panel!!.notifyItemsChangedToEnd(Ref.IntRef().apply { element = 5 })
        // From index 5, notifyItemsChangedFromStart covers 30 cells, while notifyItemsChangedToEnd
        // covers from 5 to the last item, itemCount - 5 cells.
        assertEquals(listOf(5 to 30, 5 to panel!!.itemCount - 5), ranges)

        // removed once recorded, and gone from the records before the next test plays these episodes
        val records = { runBlocking { DownloadEsHelper.getInstance().queryDownloadBean() }.orEmpty().count { it.subjectId == "st-1001" } }
        // Waits for both records to be written before removing them, then waits for their removal.
        waitUntil { records() == 2 }
        manager.removeAll(beans, null)
        waitUntil { records() == 0 }
        runBlocking { AppDatabase.getInstance(app).shortTVPlayDao().deleteBySubjectId("st-1001") }
        coins.setToken(null)
        // Leaves the shared coin provider without a token or coin tasks for the next test.
        coins.coinTasksLiveData.value = null
    }
}
