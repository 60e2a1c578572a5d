/*
 * Callbacks a task's observer gets as it moves through waiting, running, paused, completed, failed
 * or removed; e may be null on onError.
 */
package com.transsion.base.download.listener

import com.transsion.base.download.db.DownloadTaskBean

/** Task events, called on the main thread by DownloadListenerDispatcher. */
interface DownloadListener {
    fun onWait(bean: DownloadTaskBean)
    fun onStart(bean: DownloadTaskBean)
    fun onDownloading(bean: DownloadTaskBean)
    fun onPause(bean: DownloadTaskBean)
    fun onCompleted(bean: DownloadTaskBean)
    fun onError(bean: DownloadTaskBean, e: DownloadException?)
    fun onRemoved(bean: DownloadTaskBean)
}
