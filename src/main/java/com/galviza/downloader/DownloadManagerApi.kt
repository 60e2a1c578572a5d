package com.galviza.downloader

import com.galviza.downloader.manager.DownloadManagerImpl
import com.transsion.baselib.db.download.DownloadBean

/**
 * The downloads facade the feed, search and detail pages call: what has been downloaded, from
 * the video download manager's records.
 */
class DownloadManagerApi private constructor() {

    companion object {
        private val api by lazy { DownloadManagerApi() }

        @JvmStatic
        fun getInstance(): DownloadManagerApi = api

        @JvmStatic
        fun instance(): DownloadManagerApi = api

        @JvmStatic
        fun get(): DownloadManagerApi = api
    }

    /**
     * Whether a completed download exists: of any episode of the subject for a series, else of
     * the resource (of the subject when no resource is given).
     */
    fun hasDownloaded(subjectId: String?, resourceId: String?, isSeries: Boolean = false): Boolean =
        DownloadManagerImpl.getInstance().allBeans().any {
            it.isCompleted() && it.subjectId == subjectId && (isSeries || resourceId == null || it.resourceId == resourceId)
        }

    /** The completed downloads, newest first. */
    fun getLatestDownloadList(): List<DownloadBean> = DownloadManagerImpl.getInstance().allBeans().filter { it.isCompleted() }
}
