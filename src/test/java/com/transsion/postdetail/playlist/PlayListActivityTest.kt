/*
 * Opens the ranking page through its router path with a label, a category and one top id. It waits
 * for four ranked titles, then checks the rank medals, the rank numbers and the title bar label.
 * Finally it taps a row's download button and follows the nested fragments, the download sheet and
 * then the picker inside it, until the picker shows its resolution tabs.
 */
package com.transsion.postdetail.playlist

import android.app.Application
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.alibaba.android.arouter.launcher.ARouter
import com.galviza.downloader.fragment.DownloadReDetectorGroupMainFragment
import com.transsion.moviedetailapi.bean.Subject
import com.transsion.postdetail.R
import com.transsion.postdetail.shorttv.ShortTvDownloadDialog
import com.transsion.startup.StartupManager
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.StandInServerRule
import standin.waitUntil
import standin.startedActivity

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PlayListActivityTest {

    @get:Rule
    val standIn = StandInServerRule()

    @Test
    fun rankingPageListsTitlesWithMedalsForTheTopThreeAndANumberAfterAndARowDownloadsItsTitle() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        StartupManager.getInstance().startOtherProcess(app)
        // topIds names st-1003, which is why The Last Heir, that title, comes first in the list
        // below.
        ARouter.getInstance().build("/home/playlist")
            .withString("label", "Hot short TV").withString("category", "short_tv_hot").withString("topIds", "st-1003").navigation(app)
        val activity = Robolectric.buildActivity(PlayListActivity::class.java, startedActivity(app)).setup().get()

        val page = activity.supportFragmentManager.fragments.filterIsInstance<PlayListFragment>().single()
        val list = page.mViewBinding!!.recyclerView
        val adapter = list.adapter as PlayListAdapter
        waitUntil {
            // A 5000 px tall layout gives all four rows a bound view holder, which row() and
            // medal() rely on.
            list.measure(1080, 5000); list.layout(0, 0, 1080, 5000)
            adapter.data.size == 4
        }
        assertEquals(listOf("The Last Heir", "Hidden Heiress", "Contract Marriage", "Harbour Lights"), adapter.data.map { it.title })
        assertEquals("Hot short TV", page.mViewBinding!!.tvTitleExpand.text.toString())

        fun row(position: Int): View = list.findViewHolderForAdapterPosition(position)!!.itemView
        fun medal(position: Int) =
            shadowOf((row(position).findViewById<ImageView>(R.id.iv_tag)).drawable).createdFromResId
        // Rows 0 to 2 get the three medal images, and every row after them gets the default image.
        assertEquals(listOf(R.mipmap.ic_rank_01, R.mipmap.ic_rank_02, R.mipmap.ic_rank_03, R.mipmap.ic_rank_defalut), (0..3).map(::medal))
        assertEquals(View.GONE, row(0).findViewById<TextView>(R.id.tv_rank).visibility)
        // The fourth row shows its rank as text padded to two digits, 4 becoming "04", while the
        // top rows hide that text.
        assertEquals("04", row(3).findViewById<TextView>(R.id.tv_rank).text.toString())

        // Harbour Lights' download button opens the download picker for it, with its two resolutions.
        row(3).findViewById<View>(R.id.ll_download).performClick()
        var picker: DownloadReDetectorGroupMainFragment? = null
        // The picker is a child of the sheet, and it is only ready once its resolution tab is
        // visible, so both lookups are repeated on each poll.
        waitUntil {
            val sheet = activity.supportFragmentManager.fragments.filterIsInstance<ShortTvDownloadDialog>().firstOrNull()
            picker = sheet?.childFragmentManager?.fragments?.firstOrNull() as DownloadReDetectorGroupMainFragment?
            picker?.view?.findViewById<View>(com.galviza.downloader.R.id.resolution_tab)?.visibility == View.VISIBLE
        }
        // The picker's subject argument is the title whose row was tapped, Harbour Lights with id
        // mv-2001.
        assertEquals("mv-2001", (picker!!.requireArguments().getSerializable("extra_subject") as Subject).subjectId)
    }
}
