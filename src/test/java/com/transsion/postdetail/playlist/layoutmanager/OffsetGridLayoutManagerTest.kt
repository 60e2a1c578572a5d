/*
 * Lays out a two-column RecyclerView managed by OffsetGridLayoutManager, with rows of growing
 * height, and checks the vertical scroll offset it computes. A layout pass taken while the view is
 * scrolled lets the manager record the heights of the rows then on screen, and a further scroll
 * must then yield the summed heights of the rows above plus the part of the current row scrolled
 * past.
 */
package com.transsion.postdetail.playlist.layoutmanager

import android.app.Activity
import android.app.Application
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class OffsetGridLayoutManagerTest {

    @Test
    fun scrollOffsetSumsTheHeightsOfTheRowsAboveTheFirstVisibleOne() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Two columns; row r is (r + 1) * 50 px high: rows start at 0, 50, 150, 300, 500...
        val list = RecyclerView(activity)
        list.layoutManager = OffsetGridLayoutManager(activity, 2, GridLayoutManager.VERTICAL, false)
        list.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun getItemCount() = 40
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                object : RecyclerView.ViewHolder(View(parent.context)) {}
            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                // position / 2 is the row index, so both cells of a row share one height: row 0 is
                // 50 px, row 1 is 100 px, row 2 is 150 px.
                holder.itemView.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (position / 2 + 1) * 50)
            }
        }
        activity.setContentView(list)
        fun layout() {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 600)
        }
        layout()
        // A layout pass while row 1 is the first visible row records the rows then on screen.
        list.scrollBy(0, 60)
        list.requestLayout()
        // requestLayout followed by another measure and layout pass makes the manager lay out
        // again at this scroll position.
        layout()
        list.scrollBy(0, 250)
        // 60 + 250 = 310 puts the top inside row 3, which starts at 300: rows 0 to 2 add 50 + 100
        // + 150 = 300, plus 10 px into row 3.
        assertEquals(310, list.computeVerticalScrollOffset())
    }
}
