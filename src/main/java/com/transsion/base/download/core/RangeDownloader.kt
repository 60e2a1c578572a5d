/*
 * Downloads one byte range of a task over HTTP into a file, on the shared download pool.
 * submitRange queues runRangeWithRetry, which calls downloadRange, retrying one second apart until
 * an attempt returns, breakDownload is set, or a third failure is reported through onRangeFailed.
 * downloadRange resumes from the range's saved progress, sends a Range header, writes at the
 * matching file position, reports every chunk and saves progress to the DAO about once a second.
 * It signals onRangeCompleted only when the whole range is written. A ConnectionHolder lets the
 * retry loop read the response code and disconnect after any attempt.
 */
package com.transsion.base.download.core

import com.blankj.utilcode.util.ConvertUtils
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import com.transsion.base.download.BaseDownloadManager
import com.transsion.base.download.db.DownloadRangeBean
import com.transsion.base.download.db.DownloadTaskBean
import downloadreport.LogManager
import java.io.IOException
import java.io.RandomAccessFile
import java.net.HttpURLConnection
import java.net.URL

private const val TAG = "BaseDownload"

fun addHeaders(taskBean: DownloadTaskBean, connection: HttpURLConnection) {
    taskBean.header?.forEach { (k, v) -> connection.addRequestProperty(k, v) }
}

fun formatSpeed(progress: Long, spentTime: Long): String {
    // Integer division in whole seconds, so spentTime must be at least 1000 ms; downloadRange only
    // calls this after more than 1000 ms. Example: 3,000,000 bytes over 2500 ms divides by 2,
    // giving 1,500,000 bytes per second.
    val speed = progress / (spentTime / 1000)
    return if (speed <= 0) {
        "0B"
    } else {
        ConvertUtils.byte2FitMemorySize(speed, 1)
    }
}


fun submitRange(
    rangeBean: DownloadRangeBean,
    downloadTaskBean: DownloadTaskBean,
    rangeCallback: DownloadRangeCallback
) {
    DownloadExecutor.INSTANCE.execute(Runnable {
        runRangeWithRetry(downloadTaskBean, rangeBean, rangeCallback)
    })
}

fun runRangeWithRetry(
    downloadTaskBean: DownloadTaskBean,
    rangeBean: DownloadRangeBean,
    rangeCallback: DownloadRangeCallback
) {
    var keepTrying = true
    var retryTime = 0
    // A breakDownload set during the one-second sleep still stops the loop before the next
    // attempt.
    while (keepTrying && !downloadTaskBean.breakDownload) {
        val connectionHolder = ConnectionHolder()
        keepTrying = try {
            // Any normal return counts as success and is not retried, including one that stopped
            // early on breakDownload or a short body.
            downloadRange(rangeBean, downloadTaskBean, rangeCallback, connectionHolder)
            false
        } catch (e: Exception) {
            LogManager.logError(
                TAG, "${
                    "分片任务失败${++retryTime}次 ${rangeBean.taskId} " +
                        "${e.message}"
                }",
                true
            )
            // retryTime is incremented inside the log message, so attempts 1 and 2 sleep and retry
            // while the third exception ends the loop.
            if (retryTime >= 3) {
                // The response code is read here, before finally disconnects; it is 0 if no
                // connection was opened.
                rangeCallback.onRangeFailed(
                    e,
                    getResponseCode(connectionHolder),
                    e.message
                )
                false // 不再重试
            } else {
                Thread.sleep(1000)
                true // 继续重试
            }
        } finally {
            // Each attempt gets a fresh holder and its connection is closed whether the attempt
            // succeeded or failed.
            connectionHolder.connection?.disconnect()
            connectionHolder.connection = null
        }
    }
}

fun downloadRange(
    rangeBean: DownloadRangeBean,
    taskBean: DownloadTaskBean,
    rangeCallback: DownloadRangeCallback,
    connectionHolder: ConnectionHolder
) {
    // progress counts bytes already written in this range; with start 1000, end 1999 and progress
    // 300, the request is bytes=1300-1999.
    var offset: Long = rangeBean.progress
    val startRangeOffset = rangeBean.startRange + offset
    val endRange = rangeBean.endRange
    // Bytes in this range: start 0 and end 999 hold 1000.
    val rangeLength = endRange - rangeBean.startRange + 1
    // Nothing is left to fetch, so this returns without calling onRangeCompleted.
    if (startRangeOffset > endRange) {
        LogManager.log(
            TAG, "${
                "分片任务已完成 " +
                    rangeBean.taskId + " from: " +
                    rangeBean.startRange + " to: " + endRange +
                    " offset: " + offset
            }"
        )
        return
    }
    LogManager.log(
        TAG, "${
            "开始分片任务 " + rangeBean.taskId + " from: " +
                rangeBean.startRange + " to: " + endRange + " offset: " + offset
        }"
    )
    val connection =
        FirebasePerfUrlConnection.instrument(URL(rangeBean.url).openConnection()) as HttpURLConnection
    addHeaders(taskBean, connection)
    // Stored before any network I/O so a failure below still leaves the connection for the retry
    // loop to read and close.
    connectionHolder.connection = connection
    connection.setRequestProperty(
        "Range",
        "bytes=" + startRangeOffset + "-" + endRange
    )
    var startTime = System.currentTimeMillis()
    // Reading inputStream sends the request, so the Range header must already be set; an error
    // status throws, and the retry loop catches it.
    val tmpIos = connection.inputStream
    // A plain 200 carries the body from byte 0, so the bytes before this range's offset are skipped.
    if (connection.responseCode == HttpURLConnection.HTTP_OK) {
        var skipped = 0L
        while (skipped < startRangeOffset) {
            val n = tmpIos.skip(startRangeOffset - skipped)
            if (n <= 0) throw IOException("Body ended before byte $startRangeOffset")
            skipped += n
        }
    }
    val path = if (rangeBean.path.isNullOrEmpty()) taskBean.path else rangeBean.path
    tmpIos.use { iis ->
        var bytesRead = 0
        // "rw" creates the file if missing, and seeking lets several ranges write to their own
        // positions in one file.
        RandomAccessFile(path, "rw").use { raf ->
            raf.seek(startRangeOffset)

            // 定义缓冲区
            val buf = ByteArray(8192)

            // 上次计算速度时的进度
            var totalOffset = 0L
            // offset is measured from startRange, so it is compared with the full range length;
            // the loop ends at the range end, at end of stream, or on breakDownload.
            while (offset < rangeLength &&
                iis.read(buf).also { bytesRead = it } != -1 &&
                !taskBean.breakDownload
            ) {
                // 将数据写入文件
                bytesRead = minOf(bytesRead.toLong(), rangeLength - offset).toInt()
                raf.write(buf, 0, bytesRead)
                offset += bytesRead.toLong()
                // 更新进度
                rangeCallback.onBytesDownloaded(bytesRead)
                // The in-memory progress moves with every chunk, while the database copy waits for
                // the timed update.
                rangeBean.progress = offset
                val spentTime = System.currentTimeMillis() - startTime
                // At most about once a second, progress is saved and speed is logged for the bytes
                // since the previous log.
                if (spentTime > 1000) {
                    updateProgress(rangeBean, offset)
                    startTime = System.currentTimeMillis()
                    val speed = formatSpeed(offset - totalOffset, spentTime)
                    totalOffset = offset
                    val threadName = Thread.currentThread().name
                    LogManager.log(
                        TAG, "${
                            "downloading " + "---thread = " + threadName +
                                ", rangeId = " + rangeBean.rangeId +
                                ", speed=" + speed +
                                ", rangeProgress = " + rangeBean.progress +
                                ", start = " + rangeBean.startRange +
                                ", end = " + rangeBean.endRange +
                                " name = " + rangeBean.url +
                                ", totalProgress = " + taskBean.progress + " ,"
                        }"
                    )
                }
            }
        }
    }
    // The final offset is saved even after a break or short body, so the next run resumes from
    // there.
    updateProgress(rangeBean, offset)
    LogManager.log(
        TAG, "${
            "range download finished, rangeId = " +
                rangeBean.rangeId + " " +
                "rangeProgress = " + rangeBean.progress +
                ", start = " + rangeBean.startRange + ", end = " +
                rangeBean.endRange + " name = " + rangeBean.url +
                ", totalProgress = " + taskBean.progress + " ,"
        }"
    )
    // A short stream returns normally without this call, and the retry loop treats that return as
    // finished.
    if (offset == rangeLength) {
        // 当前分片完成
        rangeCallback.onRangeCompleted(rangeBean)
    }
    connection.disconnect()
}

/**
 * 0 stands for no connection or a failure reading the status.
 */
fun getResponseCode(connectionHolder: ConnectionHolder): Int {
    return try {
        connectionHolder.connection?.responseCode ?: 0
    } catch (_: Exception) {
        0
    }
}


fun updateProgress(rangeBean: DownloadRangeBean, offset: Long) {
    // Child-file ranges and ordinary ranges keep progress in different DAO records, both keyed by
    // rangeId.
    if (rangeBean.isChildFile) {
        BaseDownloadManager.downloadDao.updateChildProgress(rangeBean.rangeId, offset)
    } else {
        BaseDownloadManager.downloadDao.updateRangeProgress(rangeBean.rangeId, offset)
    }
}
