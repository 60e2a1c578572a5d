package com.galviza.downloader.manager

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.blankj.utilcode.util.Utils
import com.galviza.downloader.DownloadManagerApi
import com.transsion.base.download.awaitMain
import com.transsion.baselib.db.download.DownloadBean
import download.DownloadListenerAdapter
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.StandInServer
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DownloadManagerImplTest {

    private lateinit var server: StandInServer
    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    @Before
    fun startServer() {
        Utils.init(app)
        server = StandInServer.start(0, StandInServer.DATA_DIR)
    }

    @After
    fun stopServer() = server.stop()

    @Test
    fun aShortTvEpisodeDownloadsIsRecordedAndIsRemoved() {
        val manager = DownloadManagerProvider.getDownloadManager(app)
        val statuses = mutableListOf<Int>()
        manager.registerListener(object : DownloadListenerAdapter() {
            override fun notifyStatus(bean: DownloadBean?, status: Int) { statuses += status }
        })
        val bean = DownloadBean(url = "${server.url()}/files/short-tv-1-ep-1.mp4", subjectId = "st1", resourceId = "r1", ep = 1, isShotTV = true)

        manager.start(bean)
        awaitMain { 4 in statuses }

        assertArrayEquals(File(StandInServer.DATA_DIR, "files/short-tv-1-ep-1.mp4").readBytes(), File(bean.path!!).readBytes())
        val stored = runBlocking { DownloadEsHelper.getInstance().queryDownloadBean() }!!.single()
        assertEquals(DownloadBean.STATUS_COMPLETED, stored.status)
        assertEquals(bean.path, stored.path)
        assertTrue(DownloadManagerApi.getInstance().hasDownloaded("st1", "r1"))

        var removed = false
        manager.removeDownload(bean) { removed = true }
        awaitMain { removed }
        assertFalse(File(bean.path!!).exists())
        assertFalse(DownloadManagerApi.getInstance().hasDownloaded("st1", null, true))
        assertEquals(null, runBlocking { DownloadEsHelper.getInstance().queryDownloadBean() })
    }
}
