/*
 * Opens the category browser through its router path, waits for the channel grid to fill from the
 * test server, picks a genre in the filter header, and then taps a tile. The same list and adapter
 * are read at every stage, and a local helper lays the list out before each read. Tapping the tile
 * is expected to start the short-TV player with that title's id.
 */
package com.transsion.postdetail.playlist

import android.app.Application
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.alibaba.android.arouter.launcher.ARouter
import com.transsion.home.view.filter.FilterView
import com.transsion.postdetail.R
import com.transsion.postdetail.shorttv.ShortTvListActivity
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
import standin.grantInternet
import standin.waitUntil
import standin.startedActivity

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MovieActivityTest {

    @get:Rule
    val standIn = StandInServerRule()

    @Test
    fun categoryBrowserShowsTheChannelGridNarrowsItWithAFilterAndOpensAShortTv() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // The page loads over the network, so internet access is granted before startup and
        // navigation.
        grantInternet(app)
        StartupManager.getInstance().startOtherProcess(app)
        val activity = run {
            ARouter.getInstance().build("/home/movie").navigation(app)
            // ARouter only records the intent it would start, so startedActivity hands that intent
            // to Robolectric to build the real activity.
            Robolectric.buildActivity(MovieActivity::class.java, startedActivity(app)).setup().get()
        }

        val page = activity.supportFragmentManager.fragments.filterIsInstance<MovieFragment>().single()
        val list = page.mViewBinding!!.movieList
        val adapter = list.adapter as MovieAdapter
        fun titles(): List<String?> {
            // Measuring and laying out on each poll lets the adapter bind rows, including its
            // header, while the data arrives.
            list.measure(1080, 1920); list.layout(0, 0, 1080, 1920)
            return adapter.data.map { it.title }
        }
        waitUntil { titles().size == 3 }
        assertEquals(listOf("Hidden Heiress", "Contract Marriage", "The Last Heir"), titles())

        // The genre row's "Romance" value narrows the grid to the channel's romance titles.
        val filterView = adapter.headerLayout!!.findViewById<FilterView>(R.id.filter_view)
        // The filter view's first child is a horizontal scroll view, and the genre values are
        // TextViews in the LinearLayout inside it.
        val genres = (filterView.getChildAt(0) as HorizontalScrollView).getChildAt(0) as LinearLayout
        (0 until genres.childCount).map { genres.getChildAt(it) as TextView }.single { it.text == "Romance" }.performClick()
        waitUntil { titles().size == 2 }
        assertEquals(listOf("Hidden Heiress", "Contract Marriage"), titles())

        // A short TV's tile opens its player page.
        list.findViewHolderForAdapterPosition(adapter.headerLayoutCount)!!.itemView.performClick()
        // Reads the intent that the tile's click asked to start.
        val player = startedActivity(app)
        assertEquals(ShortTvListActivity::class.java.name, player.component?.className)
        assertEquals("st-1001", player.getStringExtra("id"))
    }
}
