/*
 * Gives empty bodies for the wait, start, downloading, pause and removed callbacks, so a subclass
 * overrides only the ones it needs.
 */
package com.transsion.base.download.listener

import com.transsion.base.download.db.DownloadTaskBean

abstract class DownloadListenerAdapter : DownloadListener {
    override fun onWait(bean: DownloadTaskBean) {
    }

    override fun onStart(bean: DownloadTaskBean) {
    }

    override fun onDownloading(bean: DownloadTaskBean) {
    }
    override fun onPause(bean: DownloadTaskBean) {
    }

    override fun onRemoved(bean: DownloadTaskBean) {
    }
}
