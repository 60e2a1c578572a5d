/*
 * Seeds the short-TV play record store with three rows over two titles, attaches the record strip
 * fragment to a bare activity and checks it shows one card per title. It then follows the view-all
 * link into the all-records activity, long-presses a card to open the clear-history sheet,
 * confirms it and waits until only the other title's rows remain. The record store is shared
 * state, so it is emptied first and rows from earlier runs cannot change the card counts.
 */
package com.galviza.downloader.fragment

import android.app.Application
import android.os.Looper
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.galviza.downloader.R
import com.galviza.downloader.activity.ShortTvAllPlayRecordActivity
import com.galviza.downloader.dialog.ClearHistoryDialog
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
import standin.startedActivity

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ShortTvPlayRecordFragmentTest {

    /**
     * A getter, not a stored value, so each read returns the application Robolectric set up for
     * the running test.
     */
    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    @Test
    fun theStripShowsTheLastEpisodeOfEachTitleAndViewAllClearsOne() {
        StartupManager.getInstance().startOtherProcess(app)
        val dao = ShortTVPlayDaoProvider()
        runBlocking {
            dao.clearShortTvRecords()
            // Title s1 gets two rows (ep 2 at timestamp 1, ep 3 at timestamp 3) and s2 one row (ep
            // 1 at timestamp 2), so two cards are expected, the first showing s1's episode 3 of
            // 12.
            dao.insert(ShortTVPlayBean("s1", "s1-e2", ep = 2, totalEp = 12, title = "One", timeStamp = 1, novelType = 3))
            dao.insert(ShortTVPlayBean("s1", "s1-e3", ep = 3, totalEp = 12, title = "One", timeStamp = 3, novelType = 3))
            dao.insert(ShortTVPlayBean("s2", "s2-e1", ep = 1, totalEp = 5, title = "Two", timeStamp = 2, novelType = 3))
        }

        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val strip = ShortTvPlayRecordFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, strip).commitNow()
        val cards = strip.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        // RecyclerView only adds child views during layout, so each poll measures and lays the
        // list out before counting its children.
        awaitMain { laidOut(cards).childCount == 2 }
        assertEquals("EP03 / EP12", cards.getChildAt(0).findViewById<TextView>(R.id.tvEpisode).text)

        strip.requireView().findViewById<TextView>(R.id.viewAll).performClick()
        // Robolectric records the intent the click asked for without launching it, so the activity
        // is built by hand from that intent below.
        val intent = startedActivity(host)
        assertEquals(ShortTvAllPlayRecordActivity::class.java.name, intent.component?.className)
        val all = Robolectric.buildActivity(ShortTvAllPlayRecordActivity::class.java, intent).setup().get()
        val grid = all.findViewById<RecyclerView>(R.id.recyclerView)
        awaitMain { laidOut(grid).childCount == 2 }
        // The first card holds s1; idling the main looper lets the sheet's fragment transaction
        // run before it is looked up.
        grid.getChildAt(0).performLongClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The sheet lives in the records fragment's child manager, and each single() fails the
        // test if there is no match or more than one.
        val sheet = all.supportFragmentManager.fragments.filterIsInstance<ShortTvAllPlayRecordFragment>().single().childFragmentManager.fragments.filterIsInstance<ClearHistoryDialog>().single()
        sheet.requireView().findViewById<TextView>(R.id.tvConfirm).performClick()

        // Polls the database itself: once s1's two rows are gone, the distinct subject ids must be
        // exactly s2.
        awaitMain { runBlocking { dao.getShortTvRecords() }.map { it.subjectId }.distinct() == listOf("s2") }
        assertEquals(1, grid.adapter?.itemCount)
    }

    /**
     * Measures and lays the list out at a fixed 1080 by 1920 so it binds enough rows for all
     * cards.
     */
    private fun laidOut(list: RecyclerView): RecyclerView {
        list.measure(1080, 1920)
        list.layout(0, 0, 1080, 1920)
        return list
    }
}
