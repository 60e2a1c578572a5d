/*
 * Returns DownloadManagerImpl's shared instance as the download manager; the given context is
 * never used.
 */
package com.galviza.downloader.manager

import android.content.Context

abstract class DownloadManagerProvider {

    companion object {

        fun getDownloadManager(context: Context): DownloadManagerApi2 {
            return DownloadManagerImpl.getInstance()
        }
    }
}
