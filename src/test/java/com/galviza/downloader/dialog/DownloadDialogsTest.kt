/*
 * Exercises two dialogs from the download screens inside a `FragmentActivity` that is created
 * fresh before each test. `LocalFileErrorDialog`'s top button must pass 1 to its callback, dismiss
 * the dialog and report one click event of type "download". `DownloadMoreDialog` is built from
 * parallel label and type lists and must hand back the tapped position, label and type, then
 * dismiss. Reports are read from `ReportSender.sent` through `clicks`.
 */
package com.galviza.downloader.dialog

import android.app.Application
import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import backend.ReportSender
import com.galviza.downloader.R
import com.transsion.base.download.awaitMain
import com.transsion.startup.StartupManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DownloadDialogsTest {

    private val app get() = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var host: FragmentActivity

    @Before
    fun start() {
        StartupManager.getInstance().startOtherProcess(app)
        host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    }

    @Test
    fun aMissingFileAsksToDownloadAgainAndReportsOnlyThatClick() {
        var choice = 0
        val dialog = LocalFileErrorDialog().apply { setClickCallback { choice = it } }
        dialog.show(host.supportFragmentManager, "local_file")
        shadowOf(Looper.getMainLooper()).idle()

        dialog.requireView().findViewById<View>(R.id.btn_top).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(1, choice)
        assertFalse(dialog.isAdded)
        // The report is sent asynchronously, so the test first waits for one to arrive. It then
        // pauses briefly so that any second report would also land before the list is compared.
        awaitMain { clicks().isNotEmpty() }
        Thread.sleep(200)
        // Exactly one entry of type "download" proves that the click was the only event of this
        // kind reported.
        assertEquals(listOf("download"), clicks())
    }

    @Test
    fun theMoreSheetHandsBackTheTappedEntryAndItsType() {
        var picked: Triple<Int, String, String?>? = null
        // The labels and the types are parallel lists, so the row at index 1 pairs "Delete" with
        // "delete".
        val sheet = DownloadMoreDialog.newInstance(arrayListOf("Help", "Delete"), arrayListOf("help", "delete"))
        sheet.setItemClickCallback { position, text, type -> picked = Triple(position, text, type) }
        sheet.show(host.supportFragmentManager, "more")
        shadowOf(Looper.getMainLooper()).idle()

        // The sheet's list is laid out by hand so its rows exist before one is clicked.
        val rows = sheet.requireView().findViewById<RecyclerView>(R.id.recycler_view).apply { measure(1080, 1920); layout(0, 0, 1080, 1920) }
        rows.getChildAt(1).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(Triple(1, "Delete", "delete"), picked)
        assertFalse(sheet.isAdded)
    }

    /**
     * Keeps only the "local_file_do_not_exist" click events and maps each to its "type" parameter.
     * It assumes every such entry has the event name at index 0, the action at index 1 and a
     * string map at index 2.
     */
    @Suppress("UNCHECKED_CAST")
    private fun clicks() = ReportSender.sent
        .filter { it[0] == "local_file_do_not_exist" && it[1] == "click" }
        .map { (it[2] as Map<String, String>)["type"] }
}
