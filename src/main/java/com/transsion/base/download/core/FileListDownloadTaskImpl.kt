/*
 * Downloads a task made of several child files, at most six at a time, and reports their combined
 * progress. startDownload reads the child rows, queues the unfinished ones in pendingFiles, seeds
 * downloadedBytes with their saved progress, sets DOWNLOADING and fills the active slots through
 * executeNext. executeNext moves one file into activeFiles, learns its size with a HEAD request
 * and passes a whole-file range to submitRange. rangeCallback counts bytes, frees a slot and
 * starts the next file, or turns the first failure into the ERROR state. A coroutine calls
 * sendProgress once a second, and sendProgress marks the task COMPLETED once the bytes reach the
 * task size and both queues are empty.
 */
package com.transsion.base.download.core

import android.os.Build

import com.blankj.utilcode.util.NetworkUtils
import com.transsion.base.download.BaseDownloadManager
import com.transsion.base.download.constant.DownloadState
import com.transsion.base.download.db.DownloadChildFileBean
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

internal class FileListDownloadTaskImpl(private val taskBean: DownloadTaskBean) : DownloadTask {
    private val dao = BaseDownloadManager.downloadDao
    private val pendingFiles = ArrayDeque<DownloadChildFileBean>()
    private val activeFiles = ArrayDeque<DownloadChildFileBean>() // 正在下载中的列表，与 MAX 相关
    private val downloadedBytes = AtomicLong(0)
    /**
     * Starts a coroutine that reports progress once a second for as long as the status stays
     * DOWNLOADING. It checks the status again after each report, so it stops soon after a pause,
     * an error or completion.
     */
    private fun calculateProgress() {
        BaseDownloadManager.scope.launch {
            if (taskBean.status != DownloadState.DOWNLOADING) {
                return@launch
            }
            delay(1000)
            while (taskBean.status == DownloadState.DOWNLOADING) {
                sendProgress()
                if (taskBean.status != DownloadState.DOWNLOADING) return@launch
                delay(1000)
            }
        }
    }

    override suspend fun startDownload() {
        val files = dao.getChildFilesByTaskId(taskBean.taskId)
        if (files.isNullOrEmpty()) {
            onDownloadError(6, 0, "no file")
            return
        }
        var size = 0L
        files.forEach {
            // A file with no known size (size 0, progress 0) is queued too. A file with size 5000
            // and progress 5000 is skipped as finished.
            if (it.progress == 0L || it.progress < it.size) {
                pendingFiles.add(it)
            }
            // The sum counts finished files as well, because the task size covers the whole list.
            size += it.size
        }
        if (pendingFiles.isEmpty()) {
            // 任务已完成
            taskBean.changeStatue(DownloadState.COMPLETED)
            return
        }
        // 刷新任务的 fileSize
        if (taskBean.size == 0L) {
            taskBean.size = size
            BaseDownloadManager.downloadDao.updateTaskSize(taskBean.taskId, size)
        }
        // Reset, then sum the saved progress of every file, finished ones included, so a resumed
        // task reports the bytes already on disk.
        downloadedBytes.set(0)
        files.forEach {
            downloadedBytes.addAndGet(it.progress)
        }
        taskBean.breakDownload = false
        taskBean.changeStatue(DownloadState.DOWNLOADING)
        // Each call returns early when pendingFiles is empty or all slots are taken, so a task
        // with two unfinished files starts only two downloads.
        for (i in 0 until MAX_CONCURRENT_DOWNLOADS) {
            executeNext()
        }
        calculateProgress()
    }

    override suspend fun pause(callback: suspend () -> Unit) {
        // If the status is still DOWNLOADING after breakCurrentDownload, one last progress value
        // is sent. A task already COMPLETED returns without running the callback.
        taskBean.breakCurrentDownload()
        if (taskBean.status == DownloadState.DOWNLOADING) {
            sendProgress()
        }
        if (taskBean.status == DownloadState.COMPLETED) {
            return
        }
        callback.invoke()
    }

    private val rangeCallback: DownloadRangeCallback = object : DownloadRangeCallback {
        override fun onBytesDownloaded(newProgress: Int) {
            // newProgress is added as a delta, so each call must carry only the bytes received
            // since the previous call.
            downloadedBytes.addAndGet(newProgress.toLong())
        }

        override fun onRangeCompleted(taskRangeBean: DownloadRangeBean) {
            BaseDownloadManager.scope.launch {
                // 从 activeFiles 中删除已完成的 file
                val iterator = activeFiles.iterator()
                while (iterator.hasNext()) {
                    val value = iterator.next()
                    if (value.fileId == taskRangeBean.rangeId) {
                        iterator.remove()
                    }
                }
                executeNext()
            }
        }

        override fun onRangeFailed(exception: Exception, httpCode: Int?, errorMessage: String?) {
            // The lock is taken on the callback object. Failures that arrive once breakDownload is
            // set are dropped, so a download that is already stopping reports only one error.
            synchronized(this) {
                if (taskBean.breakDownload) {
                    return
                }
                taskBean.breakCurrentDownload()
            }
            // 任务发生错误
            BaseDownloadManager.scope.launch {
                val type = DownloadException.getErrorCode(exception, ERROR_RANGE_HTTP_RESPONSE)
                onDownloadError(type, httpCode ?: 0, errorMessage)
            }
        }

    }

    /**
     * 按 MAX_CONCURRENT_DOWNLOADS 数，添加任务
     */
    suspend fun executeNext() {
        if (pendingFiles.isEmpty()) return
        // The slot limit is checked again here because onRangeCompleted calls this method after
        // each finished file.
        if (activeFiles.size >= MAX_CONCURRENT_DOWNLOADS) return
        val childFile = pendingFiles.removeFirst()
        activeFiles.add(childFile)
        var conn: HttpURLConnection? = null
        var responseCode = 0
        try {
            // HEAD fetches only the headers. Identity encoding keeps the reported length equal to
            // the size of the bytes on disk rather than a compressed length.
            conn = (URL(childFile.url).openConnection() as HttpURLConnection).also {
                it.instanceFollowRedirects = true
                it.requestMethod = "HEAD"
                it.setRequestProperty("Accept-Encoding", "identity")
                addRequestHeaders(it)
                it.connect()
            }
            responseCode = conn.responseCode
            if (responseCode != HttpURLConnection.HTTP_OK && responseCode != HttpURLConnection.HTTP_PARTIAL) {
                onDownloadError(ERROR_RANGE_HTTP_RESPONSE, responseCode, conn.responseMessage)
                return
            }
            // 下载文件
            val fileSize: Long = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                conn.contentLength.toLong()
            } else {
                conn.contentLengthLong
            }
            conn.disconnect()
            LogManager.log(TAG, "获取file ${childFile.url} size $fileSize", true)
            // The code fails only when neither the server nor the stored row gives a size. A
            // length of -1 with a stored size of 5000 goes on and uses 5000.
            if (fileSize <= 0 && childFile.size <= 0) {
                onDownloadError(6, responseCode, "error fileSize $fileSize")
                return
            }
            // On failure, ensureDirectoryExists has already launched the error report, so this
            // only returns.
            if (!ensureDirectoryExists(childFile.path)) return
            if (childFile.size == 0L) {
                childFile.size = fileSize
                BaseDownloadManager.downloadDao.updateChildSize(childFile.fileId, fileSize)
                // A size first known here joins the task's size.
                taskBean.size += fileSize
                BaseDownloadManager.downloadDao.updateTaskSize(taskBean.taskId, taskBean.size)
            }
            // The range is the whole file with its saved progress, so RangeDownloader requests
            // from that progress to fileSize - 1, e.g. progress 1000 and fileSize 5000 request
            // bytes 1000..4999.
            val range = DownloadRangeBean(
                childFile.fileId,
                childFile.taskId, childFile.url, 0,
                (if (fileSize > 0) fileSize else childFile.size) - 1, childFile.progress
            ).also {
                it.path = childFile.path
            }
            range.isChildFile = true
            submitRange(range, taskBean, rangeCallback)
        } catch (e: MalformedURLException) {
            onDownloadError(2, responseCode, e.message)
        } catch (e: IOException) {
            onDownloadError(DownloadException.getErrorCode(e, ERROR_RANGE_HTTP_RESPONSE), responseCode, e.message)
        } catch (e: Exception) {
            onDownloadError(ERROR_RANGE_HTTP_RESPONSE, responseCode, e.message)
        } finally {
            // disconnect runs again here so that error paths also close the connection.
            conn?.disconnect()
        }
    }

    private fun addRequestHeaders(conn: HttpURLConnection) {
        taskBean.header?.forEach {
            conn.addRequestProperty(it.key, it.value)
        }
    }

    private suspend fun onDownloadError(type: Int, responseCode: Int, errorMessage: String?) {
        // Type 5 is reported as code 10 with "noNetWork" when NetworkUtils.isConnected() returns false.
        var error = if (type == 5
            && !NetworkUtils.isConnected()
        ) {
            DownloadException(10, "noNetWork")
        } else {
            DownloadException(type, errorMessage)
        }
        error.responseCode = responseCode
        taskBean.exception = error
        // The exception is set before the status changes to ERROR. breakCurrentDownload stops the
        // ranges that are still running.
        taskBean.breakCurrentDownload()
        taskBean.changeStatue(DownloadState.ERROR)
        LogManager.logError(
            TAG,
            "DownloadError ${taskBean.url} code:$type http:$responseCode message$errorMessage",
            true
        )
    }

    /**
     * Creates the missing parent directories of filePath. It returns true when the parent already
     * exists or the path has no parent. When mkdirs fails, it reports ERROR_CREATE_FILE from a
     * coroutine and returns false.
     */
    fun ensureDirectoryExists(filePath: String): Boolean {
        val file = File(filePath)
        val parentDir = file.parentFile
        if (parentDir != null && !parentDir.exists()) {
            if (!parentDir.mkdirs()) {
                BaseDownloadManager.scope.launch {
                    onDownloadError(ERROR_CREATE_FILE, 0, "create file failed ${parentDir.path}")
                }
                return false
            }
        }
        return true
    }

    private suspend fun sendProgress() {
        val progress = downloadedBytes.get()
        // Below the task size, or while files are left, only progress is reported; otherwise the
        // task is marked COMPLETED and its row kept, so the finished download stays listed.
        if (progress < taskBean.size || pendingFiles.isNotEmpty() || activeFiles.isNotEmpty()) {
            // The value is capped at the task size. For example, with a size of 5000, 5200 counted
            // bytes and a file still active, 5000 is reported.
            taskBean.updateProgress(progress.coerceAtMost(taskBean.size))
            return
        }
        taskBean.updateProgress(progress)
        taskBean.changeStatue(DownloadState.COMPLETED)
    }

    companion object {
        private const val TAG = "BaseDownload"
        /**
         * The number of child files downloaded at once, and also the number of startup calls to
         * executeNext.
         */
        private const val MAX_CONCURRENT_DOWNLOADS = 6
        private const val ERROR_RANGE_HTTP_RESPONSE = 9
        private const val ERROR_CREATE_FILE = 1
    }
}
