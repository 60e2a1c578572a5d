/*
 * Tests the file manager page opened on its Downloads tab (index 1). Before each test, startup
 * runs, the download guard and media services are bound to plain binders, and one video is
 * downloaded from the rule's server and awaited until complete. `open` builds the host, keeps its
 * controller for destruction in `clean`, and lays the page out. One test reads the tab titles and
 * the cache line. The other empties the list and expects the page's timer to refill it. `clean`
 * removes the video afterwards.
 */
package com.galviza.downloader.fragment

import android.app.Application
import android.content.ComponentName
import android.os.Binder
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.chad.library.adapter.base.BaseQuickAdapter
import com.galviza.downloader.R
import com.galviza.downloader.guard.DownloadGuardService
import com.galviza.downloader.manager.DownloadManagerProvider
import com.galviza.downloader.view.FileManagerTabTitleView
import com.transsion.advertising.remote.DownloadedTabRemoteConfig
import com.transsion.base.download.awaitMain
import com.transsion.baselib.config.ab.ConfigBean
import com.transsion.baselib.config.ab.ConfigManager
import com.transsion.baselib.db.download.DownloadBean
import com.transsion.player.orplayer.media.MediaService
import com.transsion.startup.StartupManager
import net.lucode.hackware.magicindicator.MagicIndicator
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import standin.StandInServerRule
import java.time.Duration
import standin.layOut

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FileManagerFragmentTest {

    @get:Rule
    val standIn = StandInServerRule()
    private val app get() = ApplicationProvider.getApplicationContext<Application>()
    private var hostController: ActivityController<FragmentActivity>? = null
    private val manager get() = DownloadManagerProvider.getDownloadManager(app)
    private lateinit var video: DownloadBean

    @Before
    fun start() {
        StartupManager.getInstance().startOtherProcess(app)
        ConfigManager.getInstance().updateConfigs(listOf(ConfigBean("downloadForegroundServiceV3", "true")))
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, DownloadGuardService::class.java), Binder())
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, MediaService::class.java), Binder())
        // `System.nanoTime()` in the query gives each test a URL of its own, so the download is a
        // new record rather than one already finished by an earlier test.
        video = DownloadBean(url = "${standIn.server.url()}/files/short-tv-1-ep-1.mp4?fm=${System.nanoTime()}", subjectId = "fm1", totalTitleName = "Saved film")
        manager.start(video)
        awaitMain { video.isCompleted() }
    }

    /** Destroying the host lets the pages unregister their network listeners. */
    @After
    fun clean() {
        hostController?.destroy()
        // Removes the record after the host is destroyed so the next test starts with only its own
        // video.
        manager.removeAll(listOf(video), null)
    }

    private fun open(): Pair<FragmentActivity, FileManagerFragment> {
        hostController = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        val host = hostController!!.get()
        // Index 1 selects the Downloads tab, whose title carries the record count.
        val page = FileManagerFragment.newInstance(1)
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        layOut(page.requireView())
        return host to page
    }

    @Test
    fun theDownloadsTabShowsItsCountAndTheCacheLine() {
        val (_, page) = open()
        val tabs = page.requireView().findViewById<MagicIndicator>(R.id.magic_indicator)
        val titles = (0..1).map { findTitle(tabs, it) }
        // The count in the tab title is filled in asynchronously, so the test waits until it shows
        // the single downloaded video.
        awaitMain { titles[1].text.toString() == "Downloads (1)" }
        assertEquals("My List", titles[0].text.toString())

        val cache = page.requireView().findViewById<TextView>(R.id.cache_size_view)
        // Called directly so the cache line is filled in now, not when the page next refreshes it.
        page.updateCacheSizeText()
        assertEquals(View.VISIBLE, cache.visibility)
        assertTrue(cache.text.toString(), cache.text.startsWith("Cache") && cache.text.endsWith("available"))
    }

    @Test
    fun onTheDownloadsTabTheTimerRefreshesTheList() {
        // Sets the refresh interval for the Downloads tab to 1, so the timer fires within the
        // three seconds advanced below.
        DownloadedTabRemoteConfig.INSTANCE.accumulativeShowTime = 1
        val (_, page) = open()
        // The list lives inside a page of the view pager that is created lazily, so the pager is
        // laid out repeatedly until that RecyclerView exists.
        val rows = page.requireView().findViewById<View>(R.id.view_pager).let { pager ->
            awaitMain { layOut(pager).findViewById<RecyclerView>(R.id.recycler_view) != null }
            pager.findViewById<RecyclerView>(R.id.recycler_view)
        }
        (rows.adapter as BaseQuickAdapter<*, *>).setList(null)
        assertEquals(0, rows.adapter?.itemCount)

        // Advances the main looper's clock three seconds, letting the page's timer run and reload
        // the one downloaded video.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertEquals(1, rows.adapter?.itemCount)
    }

    /**
     * Collects every `FileManagerTabTitleView` under `root` depth first, in child order, and
     * returns the one at `index`. It throws if fewer titles were found.
     */
    private fun findTitle(root: View, index: Int): FileManagerTabTitleView {
        val found = mutableListOf<FileManagerTabTitleView>()
        fun walk(v: View) {
            if (v is FileManagerTabTitleView) found += v
            if (v is android.view.ViewGroup) (0 until v.childCount).forEach { walk(v.getChildAt(it)) }
        }
        walk(root)
        return found[index]
    }
}
