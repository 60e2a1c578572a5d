/*
 * Runs downloads from DownloadManagerProvider end to end against the server the rule starts,
 * checking the saved bytes, the stored record, the notification and removal. A short-TV episode
 * download is traced through listener statuses, the record store, the local-copy lookup used by
 * the player and the notification on the download channel. Further tests cover a URL with no file
 * extension and ten rounds of two parallel downloads whose memory and database states must both
 * end completed. Each test removes what it downloaded, since the manager and its store are shared
 * across tests.
 */
package com.galviza.downloader.manager

import android.app.Application
import android.content.ComponentName
import android.os.Binder
import androidx.test.core.app.ApplicationProvider
import com.galviza.downloader.guard.DownloadGuardService
import android.app.NotificationManager
import android.content.Context
import com.transsion.baselib.config.ab.ConfigBean
import com.transsion.baselib.config.ab.ConfigManager
import com.transsion.startup.StartupManager
import org.robolectric.Shadows.shadowOf
import com.galviza.downloader.DownloadManagerApi
import com.transsion.base.download.awaitMain
import com.transsion.baselib.db.download.DownloadBean
import download.DownloadListenerAdapter
import kotlinx.coroutines.runBlocking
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
import org.junit.Rule
import standin.StandInServerRule

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DownloadManagerImplTest {

    @get:Rule
    val standIn = StandInServerRule()
    private val server get() = standIn.server
    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    @Before
    fun setUp() {
        StartupManager.getInstance().startOtherProcess(app)
        // The stand-in server's app config turns the download notification on.
        ConfigManager.getInstance().updateConfigs(listOf(ConfigBean("downloadForegroundServiceV3", "true")))
        // Robolectric does not start services, so binding to DownloadGuardService is answered with
        // a plain Binder and the bind succeeds.
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, DownloadGuardService::class.java), Binder())
    }

    @Test
    fun aShortTvEpisodeDownloadsIsNotifiedRecordedAndRemoved() {
        val manager = DownloadManagerProvider.getDownloadManager(app)
        val statuses = mutableListOf<Int>()
        manager.registerListener(object : DownloadListenerAdapter() {
            // Records every status the listener hears, in order, so the test can wait for a given
            // one.
            override fun notifyStatus(bean: DownloadBean?, status: Int) { statuses += status }
        })
        val bean = DownloadBean(url = "${server.url()}/files/short-tv-1-ep-1.mp4", subjectId = "st1", resourceId = "r1", ep = 1, isShotTV = true, taskId = "report-1")

        manager.start(bean)
        // Waits for status 4 in the listener's record before checking the file and the stored
        // record.
        awaitMain { 4 in statuses }

        // The saved file must match the served file byte for byte, read from the server's data
        // directory.
        assertArrayEquals(File(StandInServer.DATA_DIR, "files/short-tv-1-ep-1.mp4").readBytes(), File(bean.path!!).readBytes())
        // single fails if there is no st1 record or more than one.
        val stored = runBlocking { DownloadEsHelper.getInstance().queryDownloadBean() }!!.single { it.subjectId == "st1" }
        assertEquals(DownloadBean.STATUS_COMPLETED, stored.status)
        assertEquals(bean.path, stored.path)
        // The id the download was reported under stays the record's id.
        assertEquals("report-1", stored.taskId)
        // The short-TV player asks for the episode's address and is handed the local copy instead of the network address.
        var playUrl: Any? = null
        // Asks for episode 1 of st1 by network address; the callback must receive the downloaded
        // file's path.
        manager.downloadFile("st1", 1, "https://cdn.example/ep1.mp4") { playUrl = it }
        awaitMain { playUrl != null }
        assertEquals(bean.path, playUrl)
        assertTrue(DownloadManagerApi.getInstance().hasDownloaded("st1", "r1"))
        val notifications = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        // The notification is posted asynchronously, so the test polls for that notification id
        // before reading its channel.
        awaitMain { notifications.getNotification(10086) != null }
        assertEquals("download_service", notifications.getNotification(10086).channelId)

        var removed = false
        // Removal must delete the file, make hasDownloaded false and drop the st1 record from the
        // database.
        manager.removeDownload(bean) { removed = true }
        awaitMain { removed }
        assertFalse(File(bean.path!!).exists())
        assertFalse(DownloadManagerApi.getInstance().hasDownloaded("st1", null, true))
        assertTrue(runBlocking { DownloadEsHelper.getInstance().queryDownloadBean() }.orEmpty().none { it.subjectId == "st1" })
    }

    @Test
    fun aUrlWithNoFileExtensionIsSavedAsAnMp4InTheDownloadFolder() {
        val manager = DownloadManagerProvider.getDownloadManager(app)
        val bean = DownloadBean(url = "${server.url()}/files/short-tv-1-ep-1?run=x", subjectId = "no-ext")

        // start sets bean.path at once, so the folder and extension are checked before the
        // download has finished.
        manager.start(bean)

        // The file goes into a folder named d and gets a .mp4 ending even though the URL has none
        // and ends in a query string.
        assertEquals("d", File(bean.path!!).parentFile!!.name)
        assertTrue(bean.path!!.endsWith(".mp4"))
        // The stand-in has no such file: the download fails, and its record is removed.
        awaitMain { bean.status == DownloadBean.STATUS_FAILED }
        var removed = false
        manager.removeDownload(bean) { removed = true }
        // Waits for the removal callback so no record or file of this test is left for later
        // tests.
        awaitMain { removed }
    }

    @Test
    fun twoParallelDownloadsEndCompletedInMemoryAndInTheDatabaseEveryTime() {
        val manager = DownloadManagerProvider.getDownloadManager(app)
        // Ten rounds with two downloads at once; the round number in the query and the subject id
        // keeps each round's URLs and records apart.
        repeat(10) { run ->
            val beans = listOf("short-tv-1-ep-1.mp4", "clip.wav").map { DownloadBean(url = "${server.url()}/files/$it?run=$run", subjectId = "p$run", resourceId = it) }
            // Both downloads are started through DownloadManagerApi rather than the manager
            // object, so that path is the one exercised.
            beans.forEach { DownloadManagerApi.getInstance().addDownloadTask(it) }
            awaitMain { beans.all { it.isCompleted() } }
            // The records are written after the last event; a late "downloading" would show by then.
            awaitMain { runBlocking { DownloadEsHelper.getInstance().queryDownloadBean() }!!.filter { it.subjectId == "p$run" }.map { it.status } == listOf(DownloadBean.STATUS_COMPLETED, DownloadBean.STATUS_COMPLETED) }
            assertTrue("run $run", beans.all { it.isCompleted() } && DownloadManagerApi.getInstance().hasDownloaded("p$run", "clip.wav"))
            var removed = 0
            // Each removal reports once, so the round ends when the counter reaches 2.
            beans.forEach { manager.removeDownload(it) { removed++ } }
            awaitMain { removed == 2 }
        }
    }
}
