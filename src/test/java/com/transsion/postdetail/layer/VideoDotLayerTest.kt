/*
 * Drives a VideoDotLayer, attached to a view inside a real fragment, through a series of progress
 * ticks and then asks it twice to report play time. It checks what reaches ReportSender: the layer
 * must tell a seek apart from normal playback, and must not send a second report when nothing was
 * played after the first.
 */
package com.transsion.postdetail.layer

import android.app.Application
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import backend.ReportSender
import com.transsion.startup.StartupManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.waitUntil

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class VideoDotLayerTest {

    @Test
    fun playTimeCountsPlayedTicksButNotASeekAndIsReportedOnce() {
        StartupManager.getInstance().startOtherProcess(ApplicationProvider.getApplicationContext<Application>())
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = Fragment()
        activity.supportFragmentManager.beginTransaction().add(fragment, "f").commitNow()
        val layer = VideoDotLayer(fragment)
        // ReportSender.sent keeps its entries between tests, so it is emptied before any report
        // can land in it.
        ReportSender.sent.clear()

        layer.attachView(View(activity), false)
        // 0 -> 500 -> 900 is played; the jump to 5000 is a seek; 5000 -> 5400 is played again
        listOf(500L, 900L, 5000L, 5400L).forEach { layer.onProgress(it) }
        layer.reportVideoPlay()
        // nothing played since the report: the next one is dropped
        layer.reportVideoPlay()

        waitUntil { ReportSender.sent.isNotEmpty() }
        // The extra sleep after the first report arrives gives a second report time to appear, so
        // a size of one shows it was really dropped.
        Thread.sleep(200)
        assertEquals(1, ReportSender.sent.size)
        @Suppress("UNCHECKED_CAST")
        val params = ReportSender.sent[0][2] as Map<String, String>
        assertEquals("video_play", ReportSender.sent[0][1])
        // Traced: 0 to 500 adds 500, 500 to 900 adds 400, the jump from 900 to 5000 adds nothing,
        // and 5000 to 5400 adds 400, giving 1300.
        assertEquals("1300", params["duration"])
    }
}
