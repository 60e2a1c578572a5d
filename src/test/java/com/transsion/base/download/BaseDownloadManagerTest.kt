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
import standin.StandInServer
import java.io.File
import kotlin.random.Random

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BaseDownloadManagerTest {

    @get:Rule
    val data = TemporaryFolder()

    private lateinit var server: StandInServer
    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    @Before
    fun startServer() {
        Utils.init(app)
        server = StandInServer.start(0, data.root)
    }

    @After
    fun stopServer() = server.stop()

    @Test
    fun aLargeFileComesDownInThreeRangesAndIsRecordedComplete() {
        val source = serve("big.bin", Random(7).nextBytes(21 * 1024 * 1024))
        val target = File(app.filesDir, "downloads/big.bin")

        val result = download(target, "big.bin")

        assertEquals(DownloadState.COMPLETED, result.status)
        assertArrayEquals(source, target.readBytes())
        runBlocking {
            assertEquals(DownloadState.COMPLETED, BaseDownloadManager.queryTask(result.taskId)?.status)
            assertEquals(3, BaseDownloadManager.downloadDao.getRangesByTaskId(result.taskId)?.size)
        }
    }

    @Test
    fun aMissingFileEndsInAnHttpError() {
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
        target.delete()

        download(target, "again.bin")

        assertArrayEquals(source, target.readBytes())
    }

    private fun serve(name: String, bytes: ByteArray) =
        bytes.also { File(data.root, "files/$name").apply { parentFile!!.mkdirs() }.writeBytes(it) }

    /** Downloads through the engine and returns the task as its last event left it. */
    private fun download(target: File, name: String): DownloadTaskBean {
        var done: DownloadTaskBean? = null
        BaseDownloadManager.createTask(
            DownloadRequest(target.path, "${server.url()}/files/$name"),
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
    val end = System.currentTimeMillis() + 30_000
    while (!done()) {
        check(System.currentTimeMillis() < end) { "timed out" }
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(20)
    }
}
