package com.galviza.downloader.adapter

import android.app.Activity
import android.app.Application
import android.widget.FrameLayout
import android.widget.TextView
import com.galviza.downloader.R
import com.transsion.baselib.db.download.DownloadBean
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DownloadListHoldersTest {

    @Test
    fun theAllEpisodesRowShowsItsBeansName() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        val label = TextView(host).apply { id = R.id.tv_all_episodes }
        val holder = DownloadAllEpBtnHolder(FrameLayout(host).apply { addView(label) })

        holder.convert(0, DownloadBean(name = "All 12 episodes"))

        assertEquals("All 12 episodes", label.text.toString())
    }
}
