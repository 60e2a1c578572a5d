package com.galviza.downloader

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.alibaba.android.arouter.launcher.ARouter
import com.galviza.downloader.fragment.DownloadReDetectorGroupMainFragment
import com.galviza.downloader.manager.DownloadManagerImpl
import com.galviza.downloader.viewmodel.DownloadListManager
import com.transsion.moviedetailapi.SubjectType
import com.transsion.moviedetailapi.bean.Subject
import com.transsion.baselib.db.download.DownloadBean
import com.transsion.postdetail.shorttv.ShortTvDownloadDialog

/**
 * The downloads facade the feed, search and detail pages call: what has been downloaded, from
 * the video download manager's records, and the pages and sheets that download a subject.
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
     * Starts downloading a resource of the subject that the download picker listed; the series and
     * resolution flags are already on the picker's row.
     */
    fun addDownloadTask(
        subjectId: String?, resourceId: String?, isSeries: Boolean, totalEpisode: Int, isMultiresolution: Boolean,
        multiresolution: Boolean
    ) {
        DownloadListManager.getInstance().listedResource(subjectId, resourceId)?.let { addDownloadTask(it) }
    }

    /** Opens the subject's downloads: the series list of the episodes or files downloaded. */
    fun openDownloadedPage(subjectId: String, context: Context?, pageFrom: String) {
        val name = DownloadManagerImpl.getInstance().allBeans().firstOrNull { it.subjectId == subjectId }?.totalTitleName
        ARouter.getInstance().build("/download/series_list").withString("extra_name", name).navigation(context)
    }

    /**
     * A short TV opens on its player page, with its download sheet up when showDownload: the short-TV
     * pages call this, so a subject named by its id alone (the short-TV search, the library) or of no
     * type is taken for one. A subject typed otherwise opens the download picker, aimed at its
     * resource link.
     */
    fun showDownloadDialog(
        activity: FragmentActivity, pageFrom: String, lastPageFrom: String?, ops: String?, moduleName: String,
        showDownload: Boolean, subject: Subject? = null, subjectId: String? = subject?.subjectId
    ) {
        val type = subject?.subjectType
        if (subject != null && subject.shortTVFirstEp == null && type != null && type != SubjectType.SHORT_TV.value) {
            showDownloadDialog(activity, subject, pageFrom, lastPageFrom, ops, subject.resourceDetector?.resourceLink ?: "", moduleName)
            return
        }
        ARouter.getInstance().build("/shorts/detail").withBoolean("download", showDownload).withString("id", subjectId)
            .withString("ops", ops ?: subject?.ops).navigation(activity)
    }

    /** The same, under the names the top picks, the category browser and the hot search call it by. */
    fun showShortTvDownload(
        activity: FragmentActivity, pageFrom: String, lastPageFrom: String?, ops: String?, moduleName: String,
        showDownload: Boolean, subject: Subject?
    ) = showDownloadDialog(activity, pageFrom, lastPageFrom, ops, moduleName, showDownload, subject)

    fun startDownload(
        activity: FragmentActivity, pageFrom: String, lastPageFrom: String?, ops: String?, moduleName: String,
        showDownload: Boolean, subject: Subject?
    ) = showDownloadDialog(activity, pageFrom, lastPageFrom, ops, moduleName, showDownload, subject)

    fun downloadSubject(
        activity: FragmentActivity, pageFrom: String, lastPageFrom: String?, ops: String?, moduleName: String,
        showDownload: Boolean, subject: Subject?
    ) = showDownloadDialog(activity, pageFrom, lastPageFrom, ops, moduleName, showDownload, subject)

    /**
     * The download picker for the subject (episodes, resolutions, folder) in a bottom sheet, the
     * resource [resourceLink] names checked. It shows its resolutions and first tab from the first
     * page of the subject's resources, loaded here into a fresh entry (a picker still open keeps its own).
     */
    fun showDownloadDialog(
        activity: FragmentActivity, subject: Subject?, pageFrom: String, lastPageFrom: String?, ops: String?,
        resourceLink: String, moduleName: String? = null
    ) {
        DownloadListManager.getInstance().getLiveDataList().clear()
        DownloadListManager.getInstance().loadList(subject?.subjectId, "1", 20, subject?.title, 0, 0)
        val picker = DownloadReDetectorGroupMainFragment.newInstance(pageFrom, lastPageFrom, subject, null, ops, resourceLink, moduleName)
        ShortTvDownloadDialog.newInstance(picker).show(activity.supportFragmentManager, "DownloadDialog")
    }
}
