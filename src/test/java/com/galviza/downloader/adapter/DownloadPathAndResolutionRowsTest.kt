/*
 * Checks two list adapters by binding their rows into a real RecyclerView on a Robolectric
 * activity and reading the inflated views. The folder adapter gets three `ResPathItem`s and must
 * format each free size, join the card title's prefix and suffix, and move the check mark when
 * rows are changed with a Boolean payload. The resolution adapter gets two
 * `DownloadResolutionItem`s and must print each height and per-episode size, ticking only the row
 * flagged true. Both tests share `list`, which must run after the adapter is filled so the first
 * layout pass creates every row.
 */
package com.galviza.downloader.adapter

import android.app.Activity
import android.app.Application
import android.os.Looper
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.Utils
import com.galviza.downloader.R
import com.transsion.moviedetailapi.bean.DownloadResolutionItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ui.ResPathItem

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DownloadPathAndResolutionRowsTest {

    private val host = Robolectric.buildActivity(Activity::class.java).setup().get()

    /**
     * Sets the list as the activity's content and forces a 1080×1920 measure and layout, since a
     * RecyclerView that is never laid out has no children and every `getChildAt` would return
     * null.
     */
    private fun list(adapter: RecyclerView.Adapter<*>) = RecyclerView(host).apply {
        layoutManager = LinearLayoutManager(host)
        this.adapter = adapter
        host.setContentView(this)
        measure(1080, 1920)
        layout(0, 0, 1080, 1920)
    }

    @Test
    fun theFolderRowsShowFreeSpaceAndMoveTheCheck() {
        Utils.init(host.application)
        val rows = mutableListOf(
            ResPathItem(1, size = 0, checked = true),
            ResPathItem(2, size = 3L * 1024 * 1024 * 1024),
            ResPathItem(3, size = 1536L * 1024 * 1024, titlePrefix = "SD card", titleSuffix = " (1)")
        )
        // Three rows fit in 1920 pixels, so child index 0, 1 and 2 match list positions 0, 1 and
        // 2.
        val adapter = DownloadResPathAdapter(true, rows)
        val view = list(adapter)

        val phone = view.getChildAt(0)
        val free = phone.findViewById<TextView>(R.id.tv_phone_storage_available_size)
        // A size of 0 prints as "0Mb available" and is drawn in the library's error colour, unlike
        // the other rows.
        assertEquals("0Mb available", free.text.toString())
        assertEquals(ContextCompat.getColor(host, com.tn.lib.widget.R.color.error_50), free.currentTextColor)
        assertEquals("3.00GB available", view.getChildAt(1).findViewById<TextView>(R.id.tv_phone_storage_available_size).text.toString())
        assertEquals("SD card (1)", view.getChildAt(2).findViewById<TextView>(R.id.tv_sd_title).text.toString())
        // 1536 MiB is 1.5 GiB, printed with two decimals as "1.50GB"; 3 × 1024³ bytes likewise
        // gives "3.00GB".
        assertEquals("1.50GB available", view.getChildAt(2).findViewById<TextView>(R.id.tv_sd_size).text.toString())
        assertTrue(phone.findViewById<android.view.View>(R.id.iv_mb_check).isSelected)

        // The Boolean payload carries the new checked state: false clears the phone row and true
        // selects the card row, so the check moves without replacing the list.
        adapter.notifyItemChanged(0, false)
        adapter.notifyItemChanged(2, true)
        shadowOf(Looper.getMainLooper()).idle()
        // The payload updates are posted, so the main looper is drained and the list laid out
        // again before the rebound views are read.
        view.measure(1080, 1920); view.layout(0, 0, 1080, 1920)
        assertFalse(view.getChildAt(0).findViewById<android.view.View>(R.id.iv_mb_check).isSelected)
        assertTrue(view.getChildAt(2).findViewById<android.view.View>(R.id.iv_sdcard_check).isSelected)
    }

    @Test
    fun aResolutionRowShowsItsHeightAndSizePerEpisode() {
        Utils.init(host.application)
        val adapter = DownloadResolutionAdapter().apply {
            // The first item passes true as its third argument and is the only row expected to be
            // selected; 300 MiB should print as "about 300MB per episode".
            setList(listOf(DownloadResolutionItem(720, 300L * 1024 * 1024, true), DownloadResolutionItem(480, 150L * 1024 * 1024)))
        }
        val view = list(adapter)

        val hd = view.getChildAt(0)
        assertEquals("720P", hd.findViewById<TextView>(R.id.tv_title).text.toString())
        assertEquals("about 300MB per episode", hd.findViewById<TextView>(R.id.tv_desc).text.toString())
        assertTrue(hd.findViewById<android.view.View>(R.id.iv_check).isSelected)
        assertFalse(view.getChildAt(1).findViewById<android.view.View>(R.id.iv_check).isSelected)
    }
}
