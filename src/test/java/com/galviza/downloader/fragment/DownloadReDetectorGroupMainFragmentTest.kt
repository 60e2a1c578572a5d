/*
 * Drives the episode picker end to end through `DownloadManagerApi.showDownloadDialog`, which
 * hosts a `DownloadReDetectorGroupMainFragment` inside a `ShortTvDownloadDialog` sheet.
 * `readyToDownload` must run first: it starts the main process, grants network access, enables the
 * foreground service, binds the guard service and reports free storage. `openPicker` then polls
 * until the picker is resumed. The tests tick rows, press Download and poll `DownloadManagerImpl`
 * until the records complete, checking resource ids and that titles keep separate records. They
 * also check the no-network state. Each download test removes its records at the end.
 */
package com.galviza.downloader.fragment

import android.app.Application
import android.content.ComponentName
import android.os.Binder
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.galviza.downloader.R
import com.galviza.downloader.adapter.DownloadAdapter
import com.galviza.downloader.guard.DownloadGuardService
import com.galviza.downloader.manager.DownloadManagerImpl
import com.galviza.downloader.DownloadManagerApi
import com.galviza.downloader.viewmodel.DownloadListManager
import com.transsion.baselib.config.ab.ConfigBean
import com.transsion.baselib.config.ab.ConfigManager
import com.transsion.moviedetailapi.bean.Subject
import com.transsion.postdetail.shorttv.ShortTvDownloadDialog
import com.transsion.startup.StartupManager
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowStatFs
import standin.StandInServerRule
import standin.grantInternet
import standin.waitUntil

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DownloadReDetectorGroupMainFragmentTest {

    @get:Rule
    val server = StandInServerRule()

    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    @Test
    fun pickedEpisodesDownloadThroughTheGateToTheEnd() {
        readyToDownload()
        // m-2001: 3 episodes, 480P 100 MB and 1080P
        val picker = openPicker(Subject(subjectId = "m-2001").apply { title = "River Town" })

        // The group page is added as a child fragment after the data loads, so the test waits for
        // it before reaching its list.
        waitUntil { picker.childFragmentManager.fragments.isNotEmpty() }
        val rows = picker.childFragmentManager.fragments.first().requireView().findViewById<RecyclerView>(R.id.recycler_view)
        waitUntil { (rows.adapter as DownloadAdapter).data.size == 3 }
        assertEquals(View.VISIBLE, picker.requireView().findViewById<View>(R.id.resolution_tab).visibility)
        rows.measure(1080, 1920)
        rows.layout(0, 0, 1080, 1920)
        rows.getChildAt(0).performClick()
        rows.getChildAt(1).performClick()
        // Two ticked 480P episodes of 100 MB each give the 200.0MB shown on the button.
        assertEquals("Download · 200.0MB", picker.requireView().findViewById<TextView>(R.id.tv_download).text.toString())

        picker.requireView().findViewById<View>(R.id.btn_download).performClick()
        val manager = DownloadManagerImpl.getInstance()
        fun started() = manager.allBeans().filter { it.subjectId == "m-2001" }
        // Polls until both records exist and are completed, since the downloads run off the test
        // thread.
        waitUntil { started().size == 2 && started().all { it.isCompleted() } }
        // The resource ids follow the subject, height and episode pattern, so only the two ticked
        // 480P episodes were started.
        assertEquals(listOf("m-2001-480-1", "m-2001-480-2"), started().map { it.resourceId ?: "" }.sorted())
        assertTrue(started().all { it.isCompleted() })
        // Runs any work the finished downloads posted to the main looper before the records are
        // removed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        manager.removeAll(started(), null)
    }

    @Test
    fun theRowItsResourceLinkNamesIsTheSelectionAndEachTitlesEpisodeIsARecordOfItsOwn() {
        readyToDownload()
        // Harbour Lights opened with the link of its 480P episode 1, as the top picks open a title:
        // Download takes the ticked row as it stands.
        val picker = openPicker(Subject(subjectId = "mv-2001").apply { title = "Harbour Lights" }, "mv-2001-480-1")
        waitUntil { picker.childFragmentManager.fragments.isNotEmpty() }
        val rows = picker.childFragmentManager.fragments.first().requireView().findViewById<RecyclerView>(R.id.recycler_view)
        // With a resource link passed in, the picker lists one row and it is already ticked, so
        // Download needs no tap first.
        waitUntil { (rows.adapter as DownloadAdapter).data.size == 1 }
        picker.requireView().findViewById<View>(R.id.btn_download).performClick()
        val manager = DownloadManagerImpl.getInstance()
        fun done() = manager.allBeans().filter { it.isCompleted() }.map { it.resourceId ?: "" }.sorted()
        waitUntil { done().isNotEmpty() }
        assertEquals(listOf("mv-2001-480-1"), done())

        // River Town's 480P episode 1, as the picker starts a listed row, leaves Harbour Lights' record in place
        // (the callback hears this listing: an earlier test's rows stay listed in the manager).
        var listed = false
        // The callback fires when the listing for "m-2001" is loaded; the task is added only after
        // that, so the manager knows the row it is asked to start.
        DownloadListManager.getInstance().setCallback { listed = true }
        DownloadListManager.getInstance().loadList("m-2001", "1", 20, "River Town", 0, 0)
        waitUntil { listed }
        DownloadManagerApi.getInstance().addDownloadTask("m-2001", "m-2001-480-1", true, 3, true, true)
        waitUntil { done().size == 2 }
        // Both completed records remain, sorted: adding the second title's episode did not replace
        // the first title's record.
        assertEquals(listOf("m-2001-480-1", "mv-2001-480-1"), done())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        manager.removeAll(manager.allBeans(), null)
    }

    @Test
    fun openedWithNoNetworkThePickerShowsItsNoNetworkState() {
        // Only startup runs here; no internet is granted and the server is stopped, so the
        // picker's request cannot succeed.
        StartupManager.getInstance().startMainProcess(app)
        // no network: the device reports none and nothing answers
        server.server.stop()
        val picker = openPicker(Subject(subjectId = "m-2001"))

        waitUntil { picker.childFragmentManager.fragments.isNotEmpty() }
        val group = picker.childFragmentManager.fragments.first().requireView()
        waitUntil { group.findViewById<View>(R.id.error_layout).visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, group.findViewById<View>(R.id.error_layout).visibility)
        // The error layout replaces the loading view rather than sitting on top of it.
        assertEquals(View.GONE, picker.requireView().findViewById<View>(R.id.loading_view).visibility)
    }

    /** The app started with a network, the download notification's service and room to download. */
    private fun readyToDownload() {
        StartupManager.getInstance().startMainProcess(app)
        grantInternet(app)
        ConfigManager.getInstance().updateConfigs(listOf(ConfigBean("downloadForegroundServiceV3", "true")))
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, DownloadGuardService::class.java), Binder())
        // Registers 1,000,000 total, free and available blocks for the external files directory,
        // so a free-space check there finds room.
        ShadowStatFs.registerStats(app.getExternalFilesDir(null), 1_000_000, 1_000_000, 1_000_000)
    }

    /** The facade opens the picker for [subject] (the row [resourceLink] names ticked) in a sheet over a plain activity. */
    private fun openPicker(subject: Subject, resourceLink: String = ""): DownloadReDetectorGroupMainFragment {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).also {
            // The theme is set before `setup`, so the activity and the sheet it shows inflate
            // under Material Components.
            it.get().setTheme(com.google.android.material.R.style.Theme_MaterialComponents_NoActionBar)
        }.setup().get()
        // An empty `resourceLink` opens the picker with nothing preselected.
        DownloadManagerApi.getInstance().showDownloadDialog(host, subject, "detail", "home", "", resourceLink)
        var picker: DownloadReDetectorGroupMainFragment? = null
        // The sheet and its child picker appear asynchronously. The loop keeps looking until the
        // first child fragment of the sheet is a resumed picker, which is also why the non-null
        // assertion below holds.
        waitUntil {
            val sheet = host.supportFragmentManager.fragments.filterIsInstance<ShortTvDownloadDialog>().firstOrNull()
            picker = sheet?.childFragmentManager?.fragments?.firstOrNull() as DownloadReDetectorGroupMainFragment?
            picker?.isResumed == true
        }
        return picker!!
    }
}
