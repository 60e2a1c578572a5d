/*
 * Opens ShareDialogFragment for a short-TV post over an AppCompatActivity, lays out its share list
 * by hand, and clicks the row at position 1. The click must start a system chooser whose wrapped
 * intent carries the share text. It must also report that same link once to the ShareItemCallback.
 * Only onShareClick records anything; the other callback methods do nothing.
 */
package com.transsion.user.action.share

import android.app.Application
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.transsion.startup.StartupManager
import com.transsion.user.action.R
import com.transsion.user.action.bean.PostType
import com.transsion.user.action.enum_.ReportType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ShareDialogFragmentTest {

    @Test
    fun moreRowHandsTheShareLinkToTheSystemShareSheetAndTheCallback() {
        // The components are started before the sheet is shown, because the sheet builds its share
        // text during show.
        StartupManager.getInstance().startOtherProcess(ApplicationProvider.getApplicationContext<Application>())
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val shared = mutableListOf<String?>()
        val sheet = ShareDialogFragment.newInstance(
            PostType.SHORT_TV_TYPE, "1001", "", ReportType.USER, "Title", "", false, true, fromPage = "usercenter"
        )
        sheet.setShareItemCallback(object : ShareItemCallback {
            override fun onShareClick(s: String?) { shared += s }
            override fun onDeleteClick(id: String) {}
            override fun onReportClick(id: String, type: PostType?) {}
            override fun onDownloadClick(url: String, fileName: String, fileSize: String, fileImage: String) {}
        })
        sheet.show(activity.supportFragmentManager, "share")
        // show commits asynchronously, so the looper is idled before requireView() is called.
        ShadowLooper.idleMainLooper()

        val list = sheet.requireView().findViewById<RecyclerView>(R.id.share_list)
        // A RecyclerView creates no view holders until it is measured and laid out. Without this
        // explicit pass into a 1000 by 200 area, findViewHolderForAdapterPosition would return
        // null.
        list.measure(0, 0)
        list.layout(0, 0, 1000, 200)
        // With these arguments the sheet lists exactly three rows, and position 1 is the row
        // clicked below.
        assertEquals(3, list.adapter!!.itemCount)
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()

        // ACTION_CHOOSER wraps the real intent in EXTRA_INTENT, so the text is read from that
        // inner intent.
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        @Suppress("DEPRECATION")
        val text = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!
        assertTrue(text, text.endsWith("utm_content%3Dsubjectdetail-1001%26utm_campaign%3D0"))
        assertEquals(1, shared.size)
        // The value given to the callback must be a suffix of the shared text, so both carry the
        // same link.
        assertTrue(text.endsWith(shared[0]!!))
    }
}
