/*
 * Exercises the download page opened by its ARouter route, in three cases. A paused novel download
 * continues when its row is tapped and moves from downloading to downloaded. Selected rows are
 * deleted with their files after the confirm dialog. Two video episodes of one subject share a
 * single row, which opens the series page listing both. Each test gets a StandInServer over a
 * fresh TemporaryFolder, and serve() writes the files it downloads. The helpers find rows by type
 * and id in FenbeZaMainAdapter.data, lay lists out so view holders exist, and wait for finished
 * downloads to be recorded before the page opens.
 */
package com.transsion.novel.download.page

import android.app.Application
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.Utils
import com.transsion.base.download.BaseDownloadManager
import com.transsion.base.download.awaitMain
import com.transsion.base.download.constant.DownloadState
import com.transsion.base.download.db.DownloadTaskBean
import com.transsion.base.download.listener.DownloadException
import com.transsion.baselib.db.download.DownloadBean
import com.galviza.downloader.manager.DownloadManagerProvider
import com.transsion.base.download.listener.DownloadListenerAdapter
import com.transsion.novel.download.FenbeZaManager
import com.transsion.novel.download.NovelDeleteDialog
import com.transsion.novel.download.NovelSubject
import com.transsion.novel.download.R
import com.transsion.novel.download.data.AdapterDownloadWrapType
import com.transsion.novel.download.page.adapter.FenbeZaMainAdapter
import com.transsion.startup.StartupManager
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowStatFs
import standin.StandInServer
import java.io.File
import kotlin.random.Random
import standin.startedActivity

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FenbeZaPageTest {

    @get:Rule
    val data = TemporaryFolder()

    private lateinit var server: StandInServer
    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    @Before
    fun start() {
        Utils.init(app)
        StartupManager.getInstance().startOtherProcess(app)
        FenbeZaManager.init()
        server = StandInServer.start(0, data.root)
    }

    @After
    fun stop() = server.stop()

    @Test
    fun downloadingAndDownloadedNovelsAreListedAndATappedPausedRowDownloadsOn() {
        download(NovelSubject(novelId = "done", title = "Done"), "done.txt")
        // 24 MB of random bytes makes the download long enough to be caught in progress and
        // paused; seed 1 gives the same content on every run.
        serve("big.bin", Random(1).nextBytes(24 * 1024 * 1024))
        // Registers 100,000 total, free and available blocks for filesDir, so any StatFs query on
        // that path sees free space.
        ShadowStatFs.registerStats(app.filesDir, 100_000, 100_000, 100_000)
        val big = FenbeZaManager.downloadByUrl(
            NovelSubject(novelId = "big", title = "Big"), "${server.url()}/files/big.bin",
            File(app.filesDir, "novel/big.bin").path
        )!!
        // Spins until the stored task reaches DOWNLOADING, so stopTask acts on a running download.
        while (status(big) != DownloadState.DOWNLOADING) Thread.yield()
        BaseDownloadManager.stopTask(big)
        // The pause is applied asynchronously, so it is awaited before the page opens.
        awaitMain { status(big) == DownloadState.PAUSE }

        val page = open("/novel/download", FenbeZaActivity::class.java)
        val list = (page.supportFragmentManager.fragments.filterIsInstance<FenbeZaFragment>().single()).mViewBinding!!.fenbeZaMainRecycler
        val adapter = list.adapter as FenbeZaMainAdapter
        // Both rows appear once the page has loaded; each helper returns -1 while its row is
        // absent.
        awaitMain { adapter.downloading("big") >= 0 && adapter.downloaded("done") >= 0 }
        val bigRow = row(list, adapter.downloading("big"))
        // A paused row shows the paused label in its time field.
        assertEquals(app.getString(com.galviza.downloader.R.string.download_status_paused), bigRow.text(R.id.tv_download_time))

        // The tap is expected to resume the download, which then moves from the downloading
        // section to the downloaded one.
        bigRow.performClick()

        awaitMain { adapter.downloading("big") < 0 && adapter.downloaded("big") >= 0 }
        assertEquals(DownloadState.COMPLETED, status(big))
    }

    @Test
    fun selectedRowsAreDeletedAfterTheConfirmDialog() {
        download(NovelSubject(novelId = "gone", title = "Gone"), "gone.txt")
        val page = open("/novel/download", FenbeZaActivity::class.java)
        val binding = (page.supportFragmentManager.fragments.filterIsInstance<FenbeZaFragment>().single()).mViewBinding!!
        val adapter = binding.fenbeZaMainRecycler.adapter as FenbeZaMainAdapter
        awaitMain { adapter.downloaded("gone") >= 0 }

        // The menu icon enters edit mode, where select-all and delete act on the listed rows.
        binding.fenbeZaTitle.findViewById<View>(com.tn.lib.widget.R.id.iv_menu).performClick()
        binding.fenbeZaTitleEditAll.performClick()
        binding.fenbeZaTitleEditDelete.performClick()
        // Idling runs the transaction that shows the confirm dialog, so the lookup by tag can find
        // it.
        shadowOf(page.mainLooper).idle()
        val dialog = page.supportFragmentManager.findFragmentByTag("confirm_Dialog") as NovelDeleteDialog
        dialog.requireView().findViewById<View>(R.id.btn_yes).performClick()

        awaitMain { adapter.downloaded("gone") < 0 }
        // The stored record is awaited apart from the row, since the list can update before the
        // record is gone.
        awaitMain { runBlocking { FenbeZaManager.getDownloadInfo("gone") } == null }
        assertFalse(File(app.filesDir, "novel/gone.txt").exists())
    }

    @Test
    fun aGroupedVideoRowOpensItsSeriesPageWithTheDownloadedEpisodes() {
        // Counts status 4 notifications, one expected per episode.
        var done = 0
        DownloadManagerProvider.getDownloadManager(app).apply {
            registerListener(object : download.DownloadListenerAdapter() {
                override fun notifyStatus(bean: DownloadBean?, status: Int) { if (status == 4) done++ }
            })
            for (ep in 1..2) {
                serve("ep$ep.mp4", ByteArray(4096))
                // Both episodes share subjectId video, and the test expects them below as one row
                // of two beans.
                start(DownloadBean(url = "${server.url()}/files/ep$ep.mp4", subjectId = "video", resourceId = "v$ep", ep = ep, epName = "EP$ep", isShotTV = true))
            }
        }
        awaitMain { done == 2 }
        val page = open("/novel/download", FenbeZaActivity::class.java)
        val list = (page.supportFragmentManager.fragments.filterIsInstance<FenbeZaFragment>().single()).mViewBinding!!.fenbeZaMainRecycler
        val adapter = list.adapter as FenbeZaMainAdapter
        // The grouped video is the downloaded row holding two beans.
        val grouped = { adapter.data.indexOfFirst { it.type == AdapterDownloadWrapType.DOWNLOADED && it.downloadList?.size == 2 } }
        awaitMain { grouped() >= 0 }

        row(list, grouped()).performClick()

        // The tap starts the series page; its intent carries the subject id and is used to build
        // that activity.
        val intent = startedActivity(page)
        assertEquals("video", intent.getStringExtra("subjectId"))
        val series = Robolectric.buildActivity(FenbeZaSeriesActivity::class.java, intent).setup().get()
        val seriesList = (series.supportFragmentManager.fragments.filterIsInstance<FenbeZaSeriesFragment>().single())
            .mViewBinding!!.fenbeZaSeriesMainRecycler
        awaitMain { seriesList.adapter!!.itemCount == 2 }
        // Collected into a set because the episode order in the list is not asserted.
        val episodes = (0..1).map { row(seriesList, it).text(R.id.provider_downloaded_ep) }.toSet()
        assertEquals(setOf("EP1", "EP2"), episodes)
    }

    /**
     * Index of the downloading row whose novelBean has novelId, or -1.
     */
    private fun FenbeZaMainAdapter.downloading(novelId: String) =
        data.indexOfFirst { it.type == AdapterDownloadWrapType.DOWNLOADING && it.novelBean?.novelId == novelId }

    /**
     * Index of the downloaded row whose first novel has novelId, or -1.
     */
    private fun FenbeZaMainAdapter.downloaded(novelId: String) =
        data.indexOfFirst { it.type == AdapterDownloadWrapType.DOWNLOADED && it.novelList?.first()?.novelId == novelId }

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    /**
     * The stored task's status, or null once the task is gone.
     */
    private fun status(taskId: String) = runBlocking { BaseDownloadManager.queryTask(taskId)?.status }

    /**
     * Navigates by route, checks that the started intent names page, and builds that activity from
     * it, so a route bound to another class fails here.
     */
    private fun <T : android.app.Activity> open(route: String, page: Class<T>): T {
        ARouter.getInstance().build(route).navigation(app)
        val intent = startedActivity(app)
        assertEquals(page.name, intent.component?.className)
        return Robolectric.buildActivity(page, intent).setup().get()
    }

    /** The row at [position], laid out. */
    private fun row(list: RecyclerView, position: Int): View {
        // Measuring and laying out to 10,000 px binds the rows within that height, so the
        // position's view holder exists; otherwise !! throws.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(10_000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 10_000)
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /**
     * Writes bytes under data.root/files, where the server serves them at server.url()/files/name.
     */
    private fun serve(name: String, bytes: ByteArray) =
        File(data.root, "files/$name").apply { parentFile!!.mkdirs() }.writeBytes(bytes)

    /** A finished download of [name] for [subject], with its record stored. */
    private fun download(subject: NovelSubject, name: String) {
        // Each file's content is its own name, so the served files are small and distinct.
        serve(name, name.toByteArray())
        var done = false
        val taskId = FenbeZaManager.downloadByUrl(
            subject, "${server.url()}/files/$name", File(app.filesDir, "novel/$name").path,
            object : DownloadListenerAdapter() {
                override fun onCompleted(bean: DownloadTaskBean) { done = true }
                override fun onError(bean: DownloadTaskBean, e: DownloadException?) = fail("$e")
            })
        // Waits for both the completion callback and the subject's stored info listing this task,
        // since the record may be written after the callback.
        awaitMain { done && runBlocking { FenbeZaManager.getDownloadInfo(subject.novelId) }.orEmpty().any { it.downloadTaskId == taskId } }
    }
}
