/*
 * Exercises FenbeZaManager against files served through StandInServerRule. A two-chapter batch
 * download completes, stays recorded, and is removed together with its base task and folder. A
 * single download's completion report carries its size, time and speed. Downloads finish off the
 * test's flow and report through listener callbacks and ReportSender, so each check polls with
 * awaitMain. setUp initialises Utils and then FenbeZaManager before any download starts.
 */
package com.transsion.novel.download

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import backend.ReportSender
import com.blankj.utilcode.util.Utils
import com.transsion.base.download.BaseDownloadManager
import com.transsion.base.download.awaitMain
import com.transsion.base.download.constant.DownloadState
import com.transsion.base.download.db.DownloadTaskBean
import com.transsion.base.download.listener.DownloadException
import com.transsion.base.download.listener.DownloadListenerAdapter
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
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
class FenbeZaManagerTest {

    @get:Rule
    val standIn = StandInServerRule()
    /**
     * Getters, so each access reads the rule's current server and the application context instead
     * of a value fixed when the test object was built.
     */
    private val server get() = standIn.server
    private val app get() = ApplicationProvider.getApplicationContext<Application>()
    /**
     * Served from the server's files folder and expected under the same names in the download
     * folder.
     */
    private val chapters = listOf("novel-1-chapter-1.txt", "novel-1-chapter-2.txt")

    @Before
    fun setUp() {
        Utils.init(app)
        FenbeZaManager.init()
    }

    @Test
    fun chaptersDownloadAsOneBatchStayListedAndAreRemovedWithTheirFiles() {
        val folder = File(app.filesDir, "novel/n1")
        var completed = false
        // The returned task id is asserted non-null with !!, so a refused batch fails the test
        // here.
        val taskId = FenbeZaManager.downloadBatch(
            NovelSubject(novelId = "n1", novelType = 1, title = "Sample", totalChapters = 2),
            folder.path, chapters.map { "${server.url()}/files/$it" },
            object : DownloadListenerAdapter() {
                override fun onCompleted(bean: DownloadTaskBean) { completed = true }
                // Any error fails the test with the exception's text, so a broken download does
                // not just run out awaitMain's wait.
                override fun onError(bean: DownloadTaskBean, e: DownloadException?) = fail("$e")
            }
        )!!

        awaitMain { completed }
        // single() requires that the whole batch is stored as exactly one task for n1.
        assertEquals(DownloadState.COMPLETED, info("n1")?.single()?.taskBean?.status)
        chapters.forEach {
            // Each saved chapter must match the served file's content.
            assertEquals(File(StandInServer.DATA_DIR, "files/$it").readText(), File(folder, it).readText())
        }

        var removed = false
        // The flag turns true only when the callback passes true.
        FenbeZaManager.removeDownload(info("n1")!!) { removed = it }
        awaitMain { removed }
        assertNull(info("n1"))
        // The base task record and the folder are awaited separately, since either may be cleared
        // after the removal callback.
        awaitMain { runBlocking { BaseDownloadManager.queryTask(taskId) } == null }
        awaitMain { !folder.exists() }
    }

    @Test
    fun aFinishedDownloadIsReportedWithItsSessionTimeAndSpeed() {
        // 6,024 bytes: 5 kb/s over any session under two seconds, counted in whole seconds.
        val url = "${server.url()}/files/short-tv-1-ep-1.mp4"
        val taskId = FenbeZaManager.downloadByUrl(
            NovelSubject(novelId = "n2", novelType = 1), url, File(app.filesDir, "novel/n2/1.txt").path
        )!!

        // Reports are matched by task id; the test waits for the one with status 7, taken as the
        // finished report.
        awaitMain { reports(taskId).any { it["status"] == "7" } }
        val done = reports(taskId).first { it["status"] == "7" }
        assertEquals("n2", done["subject_id"])
        assertEquals("6024", done["session_size"])
        // Keeps the session within the range for which the speed expectation above holds.
        assertTrue(done["session_time"]!!.toLong() < 2000)
        assertEquals("5kb/s", done["session_speed"])
        // One session covers the whole download, so session and total time match.
        assertEquals(done["session_time"], done["total_time"])
    }

    private fun info(novelId: String) = runBlocking { FenbeZaManager.getDownloadInfo(novelId) }

    @Suppress("UNCHECKED_CAST")
    private fun reports(taskId: String) = ReportSender.sent
        .filter { it[0] == "DownloadInfo" && it[1] == "Download" }
        .map { it[2] as Map<String, String> }
        .filter { it["task_id"] == taskId }
}
