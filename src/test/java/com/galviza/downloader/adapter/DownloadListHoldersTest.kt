/*
 * Robolectric tests of two download list holders, each built on a plain LinearLayout holding only
 * the views it binds. The title holder appends the count to the header text and sets its top
 * space. The more row toggles DownloadListManager's shared expand flag when tapped.
 */
package com.galviza.downloader.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.blankj.utilcode.util.SizeUtils
import com.galviza.downloader.R
import com.galviza.downloader.viewmodel.DownloadListManager
import com.tn.lib.widget.TnTextView
import com.transsion.baselib.db.download.DownloadBean
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DownloadListHoldersTest {
    private val context = ApplicationProvider.getApplicationContext<android.app.Application>()

    /**
     * Each child gets 10 by 10 px layout params, so the top space's later height of 12 dp has to
     * come from the holder.
     */
    private fun row(vararg children: View) = LinearLayout(context).apply {
        children.forEach { addView(it, ViewGroup.LayoutParams(10, 10)) }
    }

    @Test
    fun headerShowsTheDownloadingCountAndTheMoreRowFlipsTheListOpen() {
        val title = DownTitleHolder(row(
            TnTextView(context).apply { id = R.id.tv_title },
            View(context).apply { id = R.id.v_top_space }
        ))
        title.convert(0, DownloadBean(name = "Downloading").apply { isMore = true; count = 3 })
        // With isMore set and a count of 3, the title reads the name followed by the count in
        // brackets.
        assertEquals("Downloading (3)", title.getView<TextView>(R.id.tv_title).text.toString())
        assertEquals(SizeUtils.dp2px(12f), title.getView<View>(R.id.v_top_space).layoutParams.height)

        val more = DownHideMoreHolder(row(
            TextView(context).apply { id = R.id.tv_title },
            ImageView(context).apply { id = R.id.iv_hide_more }
        ))
        more.convert(0, DownloadBean(name = "More").apply { isMore = true })
        // The expand flag lives in a shared singleton, so the test reads it first and checks that
        // one tap flips it, rather than expecting a fixed value.
        val wasOpen = DownloadListManager.getInstance().isExpand
        more.rootView.performClick()
        assertEquals(!wasOpen, DownloadListManager.getInstance().isExpand)
    }
}
