/*
 * How a range reports to its task: bytes as they arrive, then its completion or failure with any
 * HTTP code.
 */
package com.transsion.base.download.core

import com.transsion.base.download.db.DownloadRangeBean

/** Called from the range threads. */
interface DownloadRangeCallback {
    fun onBytesDownloaded(bytes: Int)
    fun onRangeCompleted(rangeBean: DownloadRangeBean)
    fun onRangeFailed(exception: Exception, httpCode: Int?, errorMessage: String?)
}
