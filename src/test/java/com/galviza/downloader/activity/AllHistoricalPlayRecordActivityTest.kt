/*
 * Robolectric test of the short TV play history page. It seeds two records through the DAO and
 * checks that the grid shows them newest first. It then goes through the menu, the clear dialog
 * and the confirm dialog, and waits until both the database and the list are empty.
 */
package com.galviza.downloader.activity

import android.app.Application
import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.galviza.downloader.R
import com.galviza.downloader.dialog.ClearHistoryDialog
import com.galviza.downloader.dialog.ConfirmDialog
import com.galviza.downloader.fragment.ShortTVPlayDaoProvider
import com.galviza.downloader.fragment.ShortTvAllPlayRecordFragment
import com.transsion.base.download.awaitMain
import com.transsion.baselib.db.video.ShortTVPlayBean
import com.transsion.startup.StartupManager
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AllHistoricalPlayRecordActivityTest {

    @Test
    fun listsThePlayRecordsAndTheMenuClearsThemAll() {
        StartupManager.getInstance().startOtherProcess(ApplicationProvider.getApplicationContext<Application>())
        val dao = ShortTVPlayDaoProvider()
        runBlocking {
            // The table is cleared first so that only the two records inserted here can appear.
            dao.clearShortTvRecords()
            dao.insert(ShortTVPlayBean("s1", "s1-e4", ep = 4, totalEp = 9, title = "One", timeStamp = 1, novelType = 3))
            dao.insert(ShortTVPlayBean("s2", "s2-e1", ep = 1, totalEp = 5, title = "Two", timeStamp = 2, novelType = 3))
        }

        val page = Robolectric.buildActivity(AllHistoricalPlayRecordActivity::class.java).setup().get()
        val grid = page.findViewById<RecyclerView>(R.id.recyclerView)
        // The grid is measured and laid out by hand on each check, so its child views exist before
        // they are counted.
        awaitMain { laidOut(grid).childCount == 2 }
        // Record "Two" has the larger timeStamp (2 against 1) and must be the first child, so the
        // list is ordered newest first.
        assertEquals("Two", grid.getChildAt(0).findViewById<TextView>(R.id.tvTitle).text)

        page.findViewById<android.view.View>(com.tn.lib.widget.R.id.iv_menu).performClick()
        // Idling the main looper lets the pending fragment transaction run, so the clear dialog
        // exists before it is looked up.
        shadowOf(Looper.getMainLooper()).idle()
        val list = page.supportFragmentManager.fragments.filterIsInstance<ShortTvAllPlayRecordFragment>().single()
        // The clear dialog sits in the list fragment's child fragment manager, while the confirm
        // dialog below sits in the activity's fragment manager.
        list.childFragmentManager.fragments.filterIsInstance<ClearHistoryDialog>().single()
            .requireView().findViewById<TextView>(R.id.tvConfirm).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        page.supportFragmentManager.fragments.filterIsInstance<ConfirmDialog>().single()
            .requireView().findViewById<TextView>(R.id.btn_yes).performClick()

        // Waits until both the stored records and the adapter's data are empty, so the clear has
        // to reach the database and the screen.
        awaitMain { runBlocking { dao.getShortTvRecords() }.isEmpty() && list.adapter?.data.isNullOrEmpty() }
    }

    private fun laidOut(list: RecyclerView): RecyclerView {
        // Raw ints used as measure specs carry the UNSPECIFIED mode, so layout is what fixes the
        // grid's bounds at 1080 by 1920 px.
        list.measure(1080, 1920)
        list.layout(0, 0, 1080, 1920)
        return list
    }
}
