package com.galviza.downloader

import androidx.fragment.app.FragmentActivity
import com.alibaba.android.arouter.launcher.ARouter
import com.galviza.downloader.manager.DownloadManagerImpl
import com.transsion.moviedetailapi.bean.Subject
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

    /**
     * Opens the subject's page: a short TV (one with a first episode) on its player at that
     * episode, anything else on the detail page.
     */
    fun openSubject(
        activity: FragmentActivity, pageFrom: String, lastPageFrom: String?, ops: String?, moduleName: String,
        showDownload: Boolean, subject: Subject
    ) {
        val firstEp = subject.shortTVFirstEp
        val postcard = if (firstEp != null) {
            ARouter.getInstance().build("/shorts/detail").withInt("ep", firstEp.ep)
        } else {
            ARouter.getInstance().build("/movie/detail").withInt("subject_type", subject.subjectType ?: 1)
        }
        postcard.withString("id", subject.subjectId).withString("ops", ops ?: subject.ops).navigation(activity)
    }

    /** Starts downloading the resource of [bean] (the picker's row) in the download manager. */
    fun addDownloadTask(bean: DownloadBean) {
        DownloadManagerImpl.getInstance().start(bean)
    }

    /**
     * Opens the subject's page, with its download panel up ("download") when showDownload, where the
     * episodes or the resolution are picked. A caller with no subject (the short-TV search) names a
     * short TV by its id.
     */
    fun showDownloadDialog(
        activity: FragmentActivity, pageFrom: String, lastPageFrom: String?, ops: String?, moduleName: String,
        showDownload: Boolean, subject: Subject? = null, subjectId: String? = subject?.subjectId
    ) {
        val path = if (subject == null || subject.shortTVFirstEp != null) "/shorts/detail" else "/movie/detail"
        ARouter.getInstance().build(path).withBoolean("download", showDownload).withString("id", subjectId)
            .withString("ops", ops ?: subject?.ops).navigation(activity)
    }
}
