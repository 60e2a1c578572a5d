/*
 * Opens the trending page with the intent its route builds, and checks the data served through
 * StandInServerRule. The first rank tab lists its items and pages once to a last page. Ranks one
 * to three get their own badges. The second tab ends after a single page. The activity hosts a
 * TrendingFragment whose ViewPager holds one TrendingSubFragment per rank. The test reaches the
 * current tab's list through lambdas, so each poll re-reads fragments and adapters that appear or
 * change asynchronously. setUp initialises Utils, MMKV and FlowEventConfig and grants internet
 * before each test.
 */
package com.transsion.home.trending

import android.app.Application
import android.content.Intent
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.blankj.utilcode.util.Utils
import com.chad.library.adapter.base.loadmore.LoadMoreStatus
import com.galviza.flow.event.FlowEventConfig
import com.tencent.mmkv.MMKV
import com.transsion.home.R
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.StandInServerRule
import standin.grantInternet
import standin.waitUntil

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TrendingActivityTest {

    @get:Rule
    val standIn = StandInServerRule()

    @Before
    fun setUp() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        Utils.init(app)
        MMKV.initialize(app)
        FlowEventConfig.init(app)
        grantInternet(app)
    }

    @Test
    fun thePageShowsTheRanksAndPagesToTheEnd() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // The route table naming /trending/all (Root$$Home) waits on the rank, recommend and prefer
        // pages, so the page is opened with the intent that route builds.
        val intent = Intent(app, TrendingActivity::class.java).putExtra("tabId", 1)

        val activity = Robolectric.buildActivity(TrendingActivity::class.java, intent).setup().get()
        val page = { activity.supportFragmentManager.fragments.filterIsInstance<TrendingFragment>().single() }
        // Picks which sub fragment sub() returns; it has to be moved along with the pager, as at
        // the switch to the second rank below.
        var tab = 0
        val sub = {
            page().childFragmentManager.fragments.filterIsInstance<TrendingSubFragment>().getOrNull(tab)
        }
        // The nullable cast yields null while no adapter is attached, so the polls read zero
        // instead of throwing.
        val adapter = { sub()?.mViewBinding?.trendingSubRecycler?.adapter as NovelTrendingAdapter? }
        waitUntil { (adapter()?.data?.size ?: 0) >= 3 }
        // Two pager pages mean two ranks came from the server.
        assertEquals(2, page().mViewBinding!!.viewPager.adapter!!.itemCount)
        assertEquals(listOf("River of Stars", "Salt and Iron", "The Quiet Harbour"), adapter()!!.data.map { it.title })

        // Laying the short list out reaches its end, which asks for the next page; it is the last.
        val list = sub()!!.mViewBinding!!.trendingSubRecycler
        waitUntil {
            list.measure(1080, 1920); list.layout(0, 0, 1080, 1920)
            // The first page held three items and the next page, the last one, held one, for four
            // in all.
            adapter()!!.data.size == 4
        }
        assertEquals("Lanterns", adapter()!!.data[3].title)
        assertEquals(LoadMoreStatus.End, adapter()!!.loadMoreModule.loadMoreStatus)

        // Only ranks 1 to 3 carry their own badge.
        list.measure(1080, 1920); list.layout(0, 0, 1080, 1920)
        // Positions 0 to 3 are bound after the layout just above, so each view holder is found.
        val badges = (0 until 4).map {
            val number = list.findViewHolderForAdapterPosition(it)!!.itemView
                .findViewById<TextView>(R.id.item_sub_trending_number)
            // createdFromResId is the drawable resource the shadow recorded for the background,
            // which identifies the badge without comparing images.
            number.text.toString() to shadowOf(number.background).createdFromResId
        }
        assertEquals(
            listOf("1" to R.drawable.rank_01, "2" to R.drawable.rank_02, "3" to R.drawable.rank_03, "4" to R.drawable.rank_default),
            badges
        )

        // A rank that fits one page shows its items once and ends.
        page().mViewBinding!!.viewPager.setCurrentItem(1, false)
        // Set after the swap so sub() picks the second tab's fragment; getOrNull gives null until
        // that fragment exists.
        tab = 1
        waitUntil {
            // The layout is repeated on each poll because the second list may not exist or be
            // filled yet, and only a laid-out list reaches the end that asks for more.
            sub()?.mViewBinding?.trendingSubRecycler?.run { measure(1080, 1920); layout(0, 0, 1080, 1920) }
            adapter()?.loadMoreModule?.loadMoreStatus == LoadMoreStatus.End
        }
        assertEquals(listOf("First Snow"), adapter()!!.data.map { it.title })
    }
}
