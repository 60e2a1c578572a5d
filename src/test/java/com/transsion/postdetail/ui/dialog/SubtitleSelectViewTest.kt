/*
 * Drives SubtitleSelectView directly. It is given two subtitles, with English selected at a 2000
 * ms delay, and shown in a bare frame. Two callbacks record what it reports. The seek bar shows
 * the selected subtitle's delay in whole seconds, and releasing the bar writes the new delay back
 * to that bean. Picking a row reports its name and path and removes the view from its parent.
 */
package com.transsion.postdetail.ui.dialog

import android.os.SystemClock
import android.view.MotionEvent
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import app.postdetail.adapter.SubtitleAdapter
import com.transsion.baselib.db.download.SubtitleBean
import com.transsion.postdetail.R
import com.warkiz.widget.IndicatorSeekBar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SubtitleSelectViewTest {

    @Test
    fun theDelayGoesToTheSelectedSubtitleAndARowIsChosen() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val english = SubtitleBean(lanName = "English", path = "/en.srt").apply { isSelect = true; delayDuration = 2000L }
        val french = SubtitleBean(lanName = "French", path = "/fr.srt")
        val view = SubtitleSelectView(false, activity)
        val chosen = mutableListOf<Any?>()
        view.setCallback { name, path -> chosen.addAll(listOf(name, path)) }
        view.setSeekProgressCallback { chosen.add(it) }
        view.setData(listOf(english, french), false)
        view.show(FrameLayout(activity), FrameLayout.LayoutParams(-1, -1))

        val seekBar = view.findViewById<IndicatorSeekBar>(R.id.seek_bar_adjustment)
        // The selected subtitle's 2000 ms reads as progress 2.
        assertEquals(2, seekBar.progress)
        seekBar.setProgress(3f)
        val now = SystemClock.uptimeMillis()
        // An ACTION_UP follows setProgress; the test expects the delay to be written on it, so 3
        // becomes 3000 ms.
        seekBar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0f, 0f, 0))
        assertEquals(3000L, english.delayDuration)

        val list = view.findViewById<RecyclerView>(R.id.recycler_view)
        val adapter = list.adapter as SubtitleAdapter
        adapter.getOnItemClickListener()!!.onItemClick(adapter, list, 2)
        // The 3 was recorded by the seek callback before the row's name and path.
        assertEquals(listOf<Any?>(3, "French", "/fr.srt"), chosen)
        assertNull(view.parent)
    }
}
