/*
 * Downloads one HTTP file in parallel byte ranges and tracks its progress. startDownload sends a
 * HEAD request for the size, stores it on the task bean and through downloadDao, moves START to
 * DOWNLOADING, then calls splitRange. splitRange either reuses stored ranges or creates 1, 3 or 6
 * new ones, and passes each to submitRange with the shared rangeCallback. Range workers add bytes
 * to one AtomicLong; calculateProgress polls it while the status is DOWNLOADING, and sendProgress
 * marks the task COMPLETED once it reaches the size. The first range failure stops the task and
 * reports an error; later failures are ignored.
 */
package com.transsion.base.download.core

import com.blankj.utilcode.util.NetworkUtils
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import com.transsion.base.download.BaseDownloadManager
import com.transsion.base.download.constant.DownloadState
import com.transsion.base.download.db.DownloadRangeBean
import com.transsion.base.download.db.DownloadTaskBean
import com.transsion.base.download.listener.DownloadException
import downloadreport.LogManager
import java.io.File
import java.io.IOException
import java.net.HttpURLConnection
import java.net.MalformedURLException
import java.net.URL
import java.util.concurrent.atomic.AtomicLong
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class FileDownloadTaskImpl(private val taskBean: DownloadTaskBean) : DownloadTask {
    /**
     * Byte counter shared by all ranges. splitRange resets it and seeds it with saved range
     * progress, range workers add to it through onBytesDownloaded, and sendProgress reads it.
     */
    private val downloadedBytes = AtomicLong()


    private val rangeCallback: DownloadRangeCallback = object : DownloadRangeCallback {

        // Completion is not handled per range; the task becomes COMPLETED in sendProgress when the
        // summed bytes reach the size.
        override fun onRangeCompleted(rangeBean: DownloadRangeBean) {


        }

        override fun onRangeFailed(exception: Exception, httpCode: Int?, errorMessage: String?) {
            // The breakDownload check and breakCurrentDownload run under one lock on the callback
            // object, so ranges failing together are checked one at a time and only one that saw
            // breakDownload false reports.
            val firstError = synchronized(this) {
                if (!taskBean.breakDownload) {
                    taskBean.breakCurrentDownload()
                    true
                } else {
                    false
                }
            }
            if (firstError) {
                // onDownloadError is suspending and this callback is not, so the report is
                // launched in the manager scope.
                BaseDownloadManager.scope.launch {
                    onDownloadError(
                        DownloadException.getErrorCode(exception, 9),
                        httpCode ?: 0,
                        errorMessage
                    )
                }
            }
        }


        override fun onBytesDownloaded(bytes: Int) {
            // Called from several range workers at once, which is why the counter is atomic.
            downloadedBytes.addAndGet(bytes.toLong())

        }
    }


    override suspend fun startDownload() {
        var httpResponseCode = 0
        var connection: HttpURLConnection? = null
        try {
            connection =
                FirebasePerfUrlConnection.instrument(URL(taskBean.url).openConnection()) as HttpURLConnection

            connection.instanceFollowRedirects = true
            // HEAD fetches only headers to learn the length. Identity encoding keeps
            // Content-Length the raw byte count that ranges are cut from.
            connection.requestMethod = "HEAD"

            connection.setRequestProperty("Accept-Encoding", "identity")
            addHeaders(connection)

            connection.connect()

            httpResponseCode = connection.responseCode
            if (httpResponseCode == HttpURLConnection.HTTP_OK || httpResponseCode == HttpURLConnection.HTTP_PARTIAL) {
                val fileSize: Long
                // contentLength is an Int and gives -1 when the length is unknown or too large, so
                // on older devices such files end in the size error below.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                    fileSize = connection.contentLengthLong.toLong()
                } else {
                    fileSize = connection.contentLength.toLong()
                }
                connection.disconnect()
                LogManager.log("BaseDownload", "获取file ${taskBean.url} size $fileSize", true)
                // A length of 0 or -1 is reported with error code 6.
                if (fileSize > 0) {

                    ensureParentDir()
                    // If mkdirs failed, ensureParentDir has already reported the error, so this
                    // just stops.
                    if (File(taskBean.path).parentFile?.exists() == false) {
                        return
                    }

                    //更新文件大小
                    if (taskBean.size == 0L) {
                        taskBean.size = fileSize
                        BaseDownloadManager.downloadDao.updateTaskSize(taskBean.taskId, fileSize)
                    }

                    // splitRange starts calculateProgress, whose loop runs only while the status
                    // is DOWNLOADING, so it must be set first.
                    if (taskBean.status == DownloadState.START) {
                        taskBean.changeStatue(DownloadState.DOWNLOADING)
                    }
                    splitRange()
                } else {
                    onDownloadError(
                        6,
                        httpResponseCode,
                        "error fileSize $fileSize"
                    )
                }

            } else {
                onDownloadError(
                    9,
                    httpResponseCode,
                    connection.responseMessage
                )
            }
        } catch (e: MalformedURLException) {
            // MalformedURLException is an IOException, so it must be caught before the general
            // IOException branch.
            onDownloadError(2, httpResponseCode, e.message)
        } catch (e: IOException) {
            onDownloadError(
                DownloadException.getErrorCode(e, 9), httpResponseCode,
                e.message
            )
        } catch (e: Exception) {
            onDownloadError(9, httpResponseCode, e.message)
        } finally {
            connection?.disconnect()

        }
    }

    override suspend fun pause(callback: suspend () -> Unit) {
        // Pushes a last progress value if downloading. sendProgress may itself switch to COMPLETED
        // when all bytes have arrived, and then the callback is skipped.
        taskBean.breakCurrentDownload()
        //任务暂停时发送进度
        if (taskBean.status == DownloadState.DOWNLOADING) {
            sendProgress()
        }
        //已完成时不回调
        if (taskBean.status == DownloadState.COMPLETED) {
            return
        }
        callback.invoke()
    }

    private fun addHeaders(connection: HttpURLConnection) {
        taskBean.header?.let {
            it.forEach {
                connection.addRequestProperty(it.key, it.value)
            }
        }
    }

    /**
     * Polls every 1000 ms for files above 10 MiB, else 500 ms; a 50 MiB file updates once a
     * second. The loop ends when the status leaves DOWNLOADING, including when sendProgress sets
     * COMPLETED.
     */
    private fun calculateProgress() {
        BaseDownloadManager.scope.launch {
            while (taskBean.status == DownloadState.DOWNLOADING) {
                // 动态调整更新间隔
                val delayTime = when {
                    taskBean.size > 10 * 1024 * 1024 -> 1000L  // 大文件降低更新频率
                    else -> 500L
                }
                delay(delayTime)
                // 每次循环检查状态
                if (taskBean.status != DownloadState.DOWNLOADING) break
                sendProgress()
            }
        }
    }

    /**
     * Reports error code 1 on mkdirs failure instead of throwing, so the caller checks the
     * directory again.
     */
    private suspend fun ensureParentDir() {
        val parentDir = File(taskBean.path).parentFile
        if (parentDir != null) {
            if (!parentDir.exists()) {
                if (!parentDir.mkdirs()) {
                    onDownloadError(
                        1,
                        0,
                        "create file failed ${parentDir.path}"
                    )
                }
            }
        }
    }

    /**
     * Thresholds are strict: 150 MiB gives 6 ranges, 50 MiB gives 3, and exactly 20 MiB gives 1.
     */
    private fun chooseRangeCount(fileSize: Long): Int {
        return when {
            fileSize > 100 * 1024 * 1024 -> 6  // 超大文件6个分段
            fileSize > 20 * 1024 * 1024 -> 3   // 中型文件3个分段
            else -> 1                          // 小文件不分段
        }
    }

    private suspend fun onDownloadError(errorCode: Int, httpCode: Int, message: String?) {
        var error = errorCode
        var error_msg = message
        // Code 5 becomes 10 with the message "noNetWork" when NetworkUtils.isConnected() returns false. The
        // log below still records the original code and message.
        if (errorCode == 5 && !NetworkUtils.isConnected()) {
            error = 10
            error_msg = "noNetWork"
        }
        val exception = DownloadException(error, error_msg)
        exception.responseCode = httpCode
        taskBean.exception = exception
        taskBean.changeStatue(DownloadState.ERROR)

        LogManager.logError(
            "BaseDownload",
            "DownloadError ${taskBean.url} code:${errorCode} http:${httpCode} message${message}",
            true
        )

    }

    /**
     * Below the size, the counter is published as progress. At or above it, the value is published
     * and COMPLETED is set in memory and in the database.
     */
    private suspend fun sendProgress() {
        val currentSize = downloadedBytes.get()
        // 强制同步到最终结果
        if (currentSize < taskBean.size) {
            taskBean.updateProgress(currentSize.coerceAtMost(taskBean.size))
        } else {
            taskBean.updateProgress(currentSize)
            taskBean.changeStatue(DownloadState.COMPLETED)
            BaseDownloadManager.downloadDao.updateTaskStatus(taskBean.taskId, DownloadState.COMPLETED)
        }
    }

    /**
     * Stored ranges are reused only if the last one, sorted by start, ends at size - 1. For a size
     * of 1000, the last range must end at 999.
     */
    private suspend fun splitRange() {

        //先获取下载记录
        val taskId = taskBean.taskId
        val downloadDao = BaseDownloadManager.downloadDao
        val ranges =
            downloadDao.getRangesByTaskId(taskId)?.sortedBy { it.startRange }

        // Reset before seeding or creating ranges, so a restart does not count bytes twice.
        downloadedBytes.set(0)
        // 优先使用已存在的有效range
        if (!ranges.isNullOrEmpty() &&
            ranges.lastOrNull()?.endRange == taskBean.size - 1
        ) {//大小一致使用之前的分段
            ranges.forEach {
                submitRange(it, taskBean, rangeCallback)
                downloadedBytes.addAndGet(it.progress)
            }

            calculateProgress()  // 添加进度计算
            return
        }

        // 无有效记录时重新分段
        val fileSize = taskBean.size
        val rangeCount = chooseRangeCount(fileSize)
        // For 52428800 bytes in 3 ranges, the chunk is 17476266. Ranges are 0–17476265,
        // 17476266–34952531 and 34952532–52428799, so the last range takes the 2-byte remainder.
        val chunkSize = fileSize / rangeCount

        repeat(rangeCount) { i ->
            val start = i * chunkSize
            val end = if (i == rangeCount - 1) fileSize - 1 else start + chunkSize - 1
            val rangeBean = DownloadRangeBean(
                taskId = taskId,
                url = taskBean.url,
                startRange = start,
                endRange = end
            )
            // The new row is read back by its generated id, and that stored row is what gets
            // submitted.
            val newRangeId = downloadDao.insertRange(rangeBean)
            val newRange = downloadDao.findRangeById(newRangeId)
            submitRange(newRange, taskBean, rangeCallback)
        }

        calculateProgress()  // 添加进度计算
    }

    companion object
}
