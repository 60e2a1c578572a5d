/*
 * Tests small widgets inside a fresh Robolectric activity. The two touch tests wrap a horizontal
 * list subclass in Parent, which logs every disallow-intercept request. They use swipe to read the
 * first request a MOVE makes: true means the list keeps the gesture, and false hands it to the
 * parent. The list shows 300 px of rows in a 150 px window starting at the first row, so it can
 * scroll forward but not back. The other tests check the visibility, text and centring of loading
 * widgets.
 */
package com.tn.lib.view

import android.app.Activity
import android.app.Application
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tn.lib.widget.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LibViewsTest {

    /**
     * JUnit builds a new instance per test, so each test gets its own host activity.
     */
    private val host = Robolectric.buildActivity(Activity::class.java).setup().get()

    /** Records the first disallow-intercept request each touch event makes. */
    private class Parent(context: Activity) : FrameLayout(context) {
        val requests = mutableListOf<Boolean>()
        override fun requestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
            requests += disallowIntercept
            // Calling super keeps the normal propagation up the view tree.
            super.requestDisallowInterceptTouchEvent(disallowIntercept)
        }
    }

    /** A 150 px wide horizontal list of three 100 px rows: only the first is fully shown. */
    private fun <T : RecyclerView> inParent(list: T): Pair<T, Parent> {
        list.layoutManager = LinearLayoutManager(host, RecyclerView.HORIZONTAL, false)
        list.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                object : RecyclerView.ViewHolder(View(host).apply { layoutParams = ViewGroup.LayoutParams(100, 100) }) {}
            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}
            override fun getItemCount() = 3
        }
        // The list is fixed at 150 by 100 px, which gives 150 px of scroll range forward and none
        // backward at the start.
        val parent = Parent(host).apply { addView(list, 150, 100) }
        host.setContentView(parent)
        // Measuring and laying out by hand creates the rows and sets the scroll range before any
        // touch is sent.
        parent.measure(View.MeasureSpec.makeMeasureSpec(150, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY))
        parent.layout(0, 0, 150, 100)
        return list to parent
    }

    /** DOWN at (100, 50), MOVE by (dx, dy); the first request the MOVE made. */
    private fun swipe(list: RecyclerView, parent: Parent, dx: Float, dy: Float): Boolean? {
        val t = SystemClock.uptimeMillis()
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100f, 50f, 0))
        // Cleared after the DOWN so only the MOVE and UP requests remain; firstOrNull gives the
        // MOVE's request, or null if nothing was requested.
        parent.requests.clear()
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100f + dx, 50f + dy, 0))
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 100f + dx, 50f + dy, 0))
        return parent.requests.firstOrNull()
    }

    @Test
    fun compatibleViewPagerKeepsHorizontalSwipesAndLetsTheParentTakeEdgeAndVerticalOnes() {
        val (list, parent) = inParent(RecyclerviewCompatibleViewPager(host))
        // A finger moving right by 40 px asks for content before the first row, which does not
        // exist at offset 0, so this is an edge the parent takes.
        assertEquals(false, swipe(list, parent, 40f, 0f))
        // A move of 40 px down and 5 px across is mostly vertical, so the parent is allowed to
        // take it.
        assertEquals(false, swipe(list, parent, 5f, 40f))
        // A finger moving left asks for the rows to the right, which the list can show, so it
        // keeps the gesture.
        assertEquals(true, swipe(list, parent, -40f, 0f))
    }

    @Test
    fun horizontalRecyclerviewBlocksTheParentOnDownAndReleasesItForVerticalMoves() {
        val (list, parent) = inParent(HorizontalRecyclerview2(host))
        val t = SystemClock.uptimeMillis()
        // A DOWN alone must already block the parent before any direction is known.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100f, 50f, 0))
        assertEquals(true, parent.requests.first())
        assertEquals(false, swipe(list, parent, 5f, 40f))
        assertEquals(true, swipe(list, parent, -40f, 0f))
    }

    @Test
    fun loadingAnimViewShowsWhilePlayingAndHidesWhenCancelled() {
        val loading = LoadingAnimView(host)
        host.setContentView(loading)
        // Cancelling hides the view and playing shows it again, so both calls are checked in this
        // order.
        loading.cancelAnimation()
        assertEquals(View.GONE, loading.visibility)
        loading.playAnimation()
        assertEquals(View.VISIBLE, loading.visibility)
    }

    @Test
    fun progressBarWithTextShowsItsLoadingTipUntilHidden() {
        val bar = ProgressBarWithText(host)
        val tips = bar.findViewById<TextView>(R.id.tips)
        assertEquals(host.getString(R.string.loading), tips.text.toString())
        // Hiding takes a visibility constant, which is applied to the tips text view.
        bar.setTipsVisible(View.GONE)
        assertEquals(View.GONE, tips.visibility)
    }

    @Test
    fun updateProgressBarCentresItsSpinner() {
        val bar = UpdateProgressBar(host)
        host.setContentView(bar, ViewGroup.LayoutParams(300, 200))
        bar.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY))
        bar.layout(0, 0, 300, 200)
        val spinner = bar.getChildAt(0) as ProgressBar
        // In a 300 by 200 layout the spinner's centre must sit at (150, 100), worked out as the
        // midpoint of its edges.
        assertEquals(150, (spinner.left + spinner.right) / 2)
        assertEquals(100, (spinner.top + spinner.bottom) / 2)
    }
}
