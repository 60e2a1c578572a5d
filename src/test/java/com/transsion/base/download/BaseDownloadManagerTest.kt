/*
 * Runs BaseDownloadManager end to end against StandInServer, whose files live in a temporary
 * folder. serve writes random bytes under files/ in that folder and returns them as the expected
 * content. download creates a task with a listener and waits in awaitMain, which runs the main
 * looper where engine events arrive, until the task completes or fails. Tests then compare the
 * saved file byte for byte and read the stored task and its ranges through queryTask and
 * downloadDao. The server is started before each test and stopped after it, and the task limit one
 * test raises is set back to 1 in a finally block.
 */
package com.transsion.base.download

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.blankj.utilcode.util.Utils
import com.transsion.base.download.constant.DownloadState
import com.transsion.base.download.db.DownloadTaskBean
import com.transsion.base.download.listener.DownloadException
import com.transsion.base.download.listener.DownloadListenerAdapter
import downloadrequest.DownloadRequest
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import com.sun.net.httpserver.HttpServer
import standin.StandInServer
import java.io.File
import java.net.InetSocketAddress
import kotlin.random.Random

/**
 * The engine is one object per sandbox, so this class asks for a sandbox of its own: a download
 * another test leaves mid-way (its end event dropped with that test's main looper) would hold a slot.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, instrumentedPackages = ["com.transsion.base.download"])
class BaseDownloadManagerTest {

    /**
     * Root of the served files; JUnit deletes it after each test.
     */
    @get:Rule
    val data = TemporaryFolder()

    private lateinit var server: StandInServer
    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    @Before
    fun startServer() {
        Utils.init(app)
        // The server's root is the temporary folder, so a file that serve writes as files/name is
        // reached at server.url()/files/name.
        server = StandInServer.start(0, data.root)
    }

    @After
    fun stopServer() = server.stop()

    @Test
    fun aLargeFileComesDownInThreeRangesAndIsRecordedComplete() {
        // 21 MiB, or 22 020 096 bytes, is a size the engine is expected to split into three
        // ranges.
        val source = serve("big.bin", Random(7).nextBytes(21 * 1024 * 1024))
        val target = File(app.filesDir, "downloads/big.bin")

        val result = download(target, "big.bin")

        assertEquals(DownloadState.COMPLETED, result.status)
        assertArrayEquals(source, target.readBytes())
        // queryTask and the DAO query run inside runBlocking, which waits for them on the test
        // thread.
        runBlocking {
            assertEquals(DownloadState.COMPLETED, BaseDownloadManager.queryTask(result.taskId)?.status)
            // The three ranges stay stored with the task after it completes.
            assertEquals(3, BaseDownloadManager.downloadDao.getRangesByTaskId(result.taskId)?.size)
        }
    }

    @Test
    fun aMissingFileEndsInAnHttpError() {
        // Nothing was served under this name, so the server answers 404 and the engine reports
        // error code 9 carrying that response code.
        val result = download(File(app.filesDir, "downloads/none.bin"), "none.bin")

        assertEquals(DownloadState.ERROR, result.status)
        assertEquals(9, result.exception?.code)
        assertEquals(404, result.exception?.responseCode)
        runBlocking { assertEquals(DownloadState.ERROR, BaseDownloadManager.queryTask(result.taskId)?.status) }
    }

    @Test
    fun aUrlAddedAgainAfterItsDownloadIsFetchedAgain() {
        val source = serve("again.bin", Random(3).nextBytes(64 * 1024))
        val target = File(app.filesDir, "downloads/again.bin")
        download(target, "again.bin")
        // With the file deleted, a second download that only reused the finished record would
        // leave no file to read.
        target.delete()

        download(target, "again.bin")

        assertArrayEquals(source, target.readBytes())
    }

    @Test
    fun aUrlWhoseFileShrankIsFetchedAgainWithoutTheOldTail() {
        serve("shrunk.bin", Random(8).nextBytes(64 * 1024))
        val target = File(app.filesDir, "downloads/shrunk.bin")
        download(target, "shrunk.bin")
        // Rewrites the same name with 32 KiB, half the first file, so 32 768 stale bytes would
        // remain if the target were not cut short.
        val source = serve("shrunk.bin", Random(9).nextBytes(32 * 1024))

        download(target, "shrunk.bin")

        assertArrayEquals(source, target.readBytes())
    }

    @Test
    fun aServerThatIgnoresRangesStillGivesTheSameBytes() {
        // This is the same 21 MiB size as the three-range test, so the engine asks for ranges that
        // this server does not honour.
        val source = Random(6).nextBytes(21 * 1024 * 1024)
        // answers every request with the whole file and a plain 200, Range or not
        val plain = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        plain.createContext("/plain.bin") { exchange ->
            exchange.responseHeaders.set("Content-Length", source.size.toString())
            // HEAD gets the Content-Length header without a body; a length of -1 tells HttpServer
            // that no body follows.
            val head = exchange.requestMethod == "HEAD"
            exchange.sendResponseHeaders(200, if (head) -1 else source.size.toLong())
            if (!head) exchange.responseBody.use { it.write(source) }
            exchange.close()
        }
        plain.start()
        // The try block stops the extra server even when an assertion fails.
        try {
            val target = File(app.filesDir, "downloads/plain.bin")
            val result = download(target, "plain.bin", "http://127.0.0.1:${plain.address.port}/plain.bin")

            assertEquals(DownloadState.COMPLETED, result.status)
            assertArrayEquals(source, target.readBytes())
        } finally {
            plain.stop(0)
        }
    }

    @Test
    fun aPausedDownloadResumesFromItsSavedRangesToTheSameBytes() {
        // A 24 MiB file gives the task time to be stopped mid-way.
        val source = serve("paused.bin", Random(5).nextBytes(24 * 1024 * 1024))
        val target = File(app.filesDir, "downloads/paused.bin")
        val events = mutableListOf<DownloadState>()
        val bean = BaseDownloadManager.createTask(
            DownloadRequest(target.path, "${server.url()}/files/paused.bin"),
            object : DownloadListenerAdapter() {
                override fun onPause(bean: DownloadTaskBean) { events += DownloadState.PAUSE }
                override fun onCompleted(bean: DownloadTaskBean) { events += DownloadState.COMPLETED }
                override fun onError(bean: DownloadTaskBean, e: DownloadException?) { events += DownloadState.ERROR }
            })
        val end = System.currentTimeMillis() + 30_000
        // Busy-waits, for at most 30 s, on the status the engine sets on this bean before pausing.
        while (bean.status != DownloadState.DOWNLOADING) check(System.currentTimeMillis() < end)
        BaseDownloadManager.stopTask(bean.taskId)
        // The pause must produce exactly one event, with no completion or error.
        awaitMain { events.isNotEmpty() }
        assertEquals(listOf(DownloadState.PAUSE), events)
        Thread.sleep(300) // the range threads store their offsets as they stop
        runBlocking {
            // Both the PAUSE state and the three range records must be stored before resuming.
            assertEquals(DownloadState.PAUSE, BaseDownloadManager.queryTask(bean.taskId)?.status)
            assertEquals(3, BaseDownloadManager.downloadDao.getRangesByTaskId(bean.taskId)?.size)
        }

        BaseDownloadManager.resumeTask(bean.taskId)
        // The second event is the resumed task's end; COMPLETED with equal bytes shows that the
        // saved offsets were used correctly.
        awaitMain { events.size > 1 }

        assertEquals(DownloadState.COMPLETED, events.last())
        assertArrayEquals(source, target.readBytes())
    }

    @Test
    fun threeDownloadsRunAtOnceWhenTheLimitAllows() {
        val sources = (1..3).map { serve("many$it.bin", Random(it).nextBytes(6 * 1024 * 1024)) }
        // Holds the ids of tasks started but not yet ended, and mostAtOnce keeps the peak size.
        // Events are delivered on the main looper, which the test thread runs, so these
        // collections are used from one thread.
        val running = mutableSetOf<String>()
        var mostAtOnce = 0
        val finished = mutableSetOf<String>()
        val watcher = object : DownloadListenerAdapter() {
            override fun onStart(bean: DownloadTaskBean) {
                running += bean.taskId
                mostAtOnce = maxOf(mostAtOnce, running.size)
            }
            override fun onCompleted(bean: DownloadTaskBean) { running -= bean.taskId; finished += bean.taskId }
            // An error counts as finished so that the wait below ends; the byte checks then expose
            // the failure.
            override fun onError(bean: DownloadTaskBean, e: DownloadException?) { running -= bean.taskId; finished += bean.taskId }
        }
        BaseDownloadManager.addListener(watcher)
        // Raised to 3 so that all three tasks may run together; a peak of 3 shows that they did.
        BaseDownloadManager.setMaxTasks(3)
        try {
            val targets = (1..3).map { File(app.filesDir, "downloads/many$it.bin") }
            // The tasks get no listener of their own, so the global watcher sees all their events.
            targets.forEachIndexed { i, target ->
                BaseDownloadManager.createTask(DownloadRequest(target.path, "${server.url()}/files/many${i + 1}.bin"))
            }
            awaitMain { finished.size == 3 }

            assertEquals(3, mostAtOnce)
            targets.forEachIndexed { i, target -> assertArrayEquals(sources[i], target.readBytes()) }
        } finally {
            // The engine lives for the whole class sandbox, so the watcher is removed and the
            // default limit of 1 restored for later tests.
            BaseDownloadManager.removeListener(watcher)
            BaseDownloadManager.setMaxTasks(1)
        }
    }

    /**
     * writeBytes overwrites an existing file, which the shrink test relies on.
     */
    private fun serve(name: String, bytes: ByteArray) =
        bytes.also { File(data.root, "files/$name").apply { parentFile!!.mkdirs() }.writeBytes(it) }

    /** Downloads through the engine and returns the task as its last event left it. */
    private fun download(target: File, name: String, url: String = "${server.url()}/files/$name"): DownloadTaskBean {
        // Set by whichever end event arrives; awaitMain returns only after it is set, so the !!
        // below holds.
        var done: DownloadTaskBean? = null
        BaseDownloadManager.createTask(
            DownloadRequest(target.path, url),
            object : DownloadListenerAdapter() {
                override fun onCompleted(bean: DownloadTaskBean) { done = bean }
                override fun onError(bean: DownloadTaskBean, e: DownloadException?) { done = bean }
            })
        awaitMain { done != null }
        return done!!
    }
}

/** Runs the main looper (where download events are dispatched) until done() holds, for at most 30 s. */
fun awaitMain(done: () -> Boolean) {
    // The thirty-second deadline is measured from the first call.
    val end = System.currentTimeMillis() + 30_000
    while (!done()) {
        // Once the deadline passes, check throws IllegalStateException with the message timed out.
        check(System.currentTimeMillis() < end) { "timed out" }
        shadowOf(Looper.getMainLooper()).idle()
        // The pause lets the engine's worker threads progress between looper runs.
        Thread.sleep(20)
    }
}
