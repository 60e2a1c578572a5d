/*
 * Checks the report popup shown against a TextView anchor. Its second item must read Block, and a
 * click on its first item must report type 2 to the listener and close the popup. The test finds
 * the popup window through the application shadow's latest popup, after running the main looper so
 * the show has happened.
 */
package ui.report

import android.app.Activity
import android.app.Application
import android.os.Looper
import android.widget.TextView
import com.galviza.downloader.adapter.ReportAdapter
import com.transsion.usercenter.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import androidx.test.core.app.ApplicationProvider

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ReportPopupTest {

    @Test
    fun theReportItemSubmitsAReportAndClosesThePopup() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val anchor = TextView(activity).also { activity.setContentView(it) }
        val reports = mutableListOf<Int>()
        val popup = ReportPopup().apply {
            setListener(object : ReportAdapter.ReportListener {
                override fun onStateChanged(position: Int, type: Int) {}
                override fun onReport(position: Int, id: Int, type: Int, isBlocked: Boolean) {
                    reports += type
                }
            })
        }
        popup.show(anchor, false)
        // Idling the main looper lets any work that show posted run before the window is looked
        // up.
        shadowOf(Looper.getMainLooper()).idle()

        val window = shadowOf(ApplicationProvider.getApplicationContext<Application>()).latestPopupWindow
        val content = window.contentView
        assertEquals("Block", content.findViewById<TextView>(R.id.menu_item2).text)
        // Only onReport records anything, since onStateChanged is empty, so the list holds just
        // the report types.
        content.findViewById<TextView>(R.id.menu_item1).performClick()

        assertEquals(listOf(2), reports)
        assertFalse(window.isShowing)
    }
}
