/*
 * Checks that a downloaded short series is listed as a single row in the download panel and that
 * this row opens the series' episode list. Before each test, startup is run, the
 * foreground-service flag is enabled, and `DownloadGuardService` is bound to a plain `Binder`, so
 * the manager's service binding succeeds. The test downloads two episodes from the rule's local
 * server, builds the panel and follows the started intent into `DownloadSeriesListActivity`. Both
 * lists are drained and laid out through `rows` before they are counted.
 */
package com.galviza.downloader.fragment

import android.app.Application
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import android.content.ComponentName
import android.os.Binder
import androidx.test.core.app.ApplicationProvider
import com.galviza.downloader.guard.DownloadGuardService
import com.galviza.downloader.R
import com.galviza.downloader.activity.DownloadSeriesListActivity
import com.galviza.downloader.api.DownloadPageType
import com.galviza.downloader.manager.DownloadManagerProvider
import com.transsion.base.download.awaitMain
import com.transsion.baselib.db.download.DownloadBean
import com.transsion.baselib.config.ab.ConfigBean
import com.transsion.baselib.config.ab.ConfigManager
import com.transsion.startup.StartupManager
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.junit.Rule
import standin.StandInServerRule
import standin.startedActivity

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DownloadPanelFragmentTest {

    @get:Rule
    val standIn = StandInServerRule()
    private val server get() = standIn.server
    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    @Before
    fun start() {
        StartupManager.getInstance().startOtherProcess(app)
        ConfigManager.getInstance().updateConfigs(listOf(ConfigBean("downloadForegroundServiceV3", "true")))
        // Without a registered component, Robolectric's `bindService` has nothing to connect to.
        // The `Binder` lets any bind to the guard service go through.
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, DownloadGuardService::class.java), Binder())
    }

    @Test
    fun aSeriesIsOneRowThatOpensItsEpisodes() {
        val manager = DownloadManagerProvider.getDownloadManager(app)
        // Each episode gets its own `ep` query parameter, so the two beans differ by URL while
        // sharing `subjectId` "st2".
        val episodes = (1..2).map {
            DownloadBean(url = "${server.url()}/files/short-tv-1-ep-1.mp4?ep=$it", subjectId = "st2", ep = it,
                isShotTV = true, totalTitleName = "Sample series").also { bean -> manager.start(bean) }
        }
        // The panel is built only once both files are completed, so it lists finished downloads.
        awaitMain { episodes.all { it.isCompleted() } }

        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val panel = DownloadPanelFragment.newInstance(DownloadPageType.DOWNLOAD.ordinal)
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, panel).commitNow()
        val rows = rows(panel.requireView().findViewById(R.id.recycler_view))
        // Two episodes of one `subjectId` collapse into one row in the panel.
        assertEquals(1, rows.childCount)
        rows.getChildAt(0).performClick()

        // The intent the row click started carries the series title as "extra_name", and the same
        // intent is used to build the series activity.
        val intent = startedActivity(host)
        assertEquals("Sample series", intent.getStringExtra("extra_name"))
        val series = Robolectric.buildActivity(DownloadSeriesListActivity::class.java, intent).setup().get()
        assertEquals(2, rows(series.findViewById(R.id.recycler_view)).childCount)
        // Removes both records so later tests in the process do not see them.
        manager.removeAll(episodes, null)
    }

    /**
     * Drains posted list updates before laying out, otherwise `childCount` can still read the
     * state from before the adapter's data arrived.
     */
    private fun rows(list: RecyclerView): RecyclerView {
        shadowOf(Looper.getMainLooper()).idle()
        list.measure(1080, 1920)
        list.layout(0, 0, 1080, 1920)
        return list
    }
}
