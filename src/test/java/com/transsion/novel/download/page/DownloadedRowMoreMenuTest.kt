/*
 * Checks that deleting a downloaded video from its row's more menu on the download page removes
 * the row, the file and the stored record once the confirm dialog is accepted. The test starts its
 * own StandInServer over a TemporaryFolder and downloads a file through the video download
 * manager. It then opens the download page by its ARouter route and walks the row's more button,
 * the menu entry and the confirm button. The main looper is idled after each step that shows a
 * dialog. Results are awaited with awaitMain because the delete and the list refresh finish
 * asynchronously.
 */
package com.transsion.novel.download.page

import android.app.Application
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.Utils
import com.galviza.downloader.dialog.DownloadMoreDialog
import com.galviza.downloader.manager.DownloadEsHelper
import com.galviza.downloader.manager.DownloadManagerProvider
import com.transsion.base.download.awaitMain
import com.transsion.baselib.db.download.DownloadBean
import com.transsion.novel.download.FenbeZaManager
import com.transsion.novel.download.NovelDeleteDialog
import com.transsion.novel.download.R
import com.transsion.novel.download.data.AdapterDownloadWrapType
import com.transsion.novel.download.page.adapter.FenbeZaMainAdapter
import com.transsion.startup.StartupManager
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import standin.StandInServer
import toast.ToastFacade
import java.io.File
import standin.startedActivity

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DownloadedRowMoreMenuTest {

    /**
     * Gives each test a fresh root for the served files, deleted after the test.
     */
    @get:Rule
    val data = TemporaryFolder()

    private lateinit var server: StandInServer
    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    @Before
    fun start() {
        Utils.init(app)
        ToastFacade.init(app)
        StartupManager.getInstance().startOtherProcess(app)
        FenbeZaManager.init()
        // The server serves data.root, so a file written under files/ is fetched from
        // server.url()/files/.
        server = StandInServer.start(0, data.root)
    }

    /**
     * Runs after each test, so one test's server never outlives it.
     */
    @After
    fun stop() = server.stop()

    @Test
    fun theRowMenusDeleteRemovesTheVideoThroughItsEngineAfterTheConfirm() {
        // The parent folders are made first because writeBytes does not create them.
        File(data.root, "files/movie.mp4").apply { parentFile!!.mkdirs() }.writeBytes(ByteArray(4096))
        var done = false
        val bean = DownloadBean(url = "${server.url()}/files/movie.mp4", subjectId = "movie", resourceId = "m1", name = "Movie")
        DownloadManagerProvider.getDownloadManager(app).apply {
            // The listener is registered before start, so the status change cannot be missed;
            // status 4 sets done.
            registerListener(object : download.DownloadListenerAdapter() {
                override fun notifyStatus(bean: DownloadBean?, status: Int) { if (status == 4) done = true }
            })
            start(bean)
        }
        awaitMain { done }
        // Read only after the wait, once the download has finished and the bean's path is expected
        // to be set.
        val file = File(bean.path!!)

        // The page is built from the intent the route started, which startedActivity returns, so
        // routing to FenbeZaActivity is exercised too.
        ARouter.getInstance().build("/novel/download").navigation(app)
        val page = Robolectric.buildActivity(FenbeZaActivity::class.java, startedActivity(app)).setup().get()
        val list = page.supportFragmentManager.fragments.filterIsInstance<FenbeZaFragment>().single().mViewBinding!!.fenbeZaMainRecycler
        val adapter = list.adapter as FenbeZaMainAdapter
        // A lambda, so the row is found again after each refresh; -1 means there is no downloaded
        // row for the movie.
        val movieRow = { adapter.data.indexOfFirst { it.type == AdapterDownloadWrapType.DOWNLOADED && it.downloadList?.firstOrNull()?.subjectId == "movie" } }
        awaitMain { movieRow() >= 0 }

        // laidOut gives the list its full size first, so the row's view holder exists before its
        // more button is clicked.
        laidOut(list).findViewHolderForAdapterPosition(movieRow())!!.itemView.findViewById<View>(R.id.provider_downloaded_more).performClick()
        // Idling runs the pending transaction that shows the menu dialog, so the lookup by tag can
        // find it.
        shadowOf(page.mainLooper).idle()
        val menu = page.supportFragmentManager.findFragmentByTag("more_Dialog") as DownloadMoreDialog
        val entries = laidOut(menu.requireView().findViewById(com.galviza.downloader.R.id.recycler_view))
        // Two entries are expected; the second opens the delete confirm dialog.
        assertEquals(2, entries.childCount)
        entries.getChildAt(1).performClick()
        shadowOf(page.mainLooper).idle()
        (page.supportFragmentManager.findFragmentByTag("confirm_Dialog") as NovelDeleteDialog)
            .requireView().findViewById<View>(R.id.btn_yes).performClick()

        // Waits for both the row to go and a toast to appear, so the toast check below does not
        // race the delete.
        awaitMain { movieRow() < 0 && ShadowToast.getTextOfLatestToast() != null }
        assertEquals(app.getString(com.galviza.downloader.R.string.download_delete_success), ShadowToast.getTextOfLatestToast())
        assertFalse(file.exists())
        // The downloader's own store must hold no beans for the subject; runBlocking waits for the
        // query.
        assertEquals(emptyList<DownloadBean>(), runBlocking { DownloadEsHelper.getInstance().queryBySubjectId("movie") })
    }

    private fun laidOut(list: RecyclerView) = list.apply {
        // EXACTLY specs force that size whatever the list's layout params say; 10,000 px of height
        // leaves room for every row to be bound.
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(10_000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 10_000)
    }
}
