package com.galviza.downloader.manager

import com.blankj.utilcode.util.Utils
import com.transsion.baselib.db.AppDatabase
import com.transsion.baselib.db.download.DownloadBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Look-ups of the video/short-TV download records: the manager's beans, or the database. */
class DownloadEsHelper private constructor() {

    companion object {
        private val helper by lazy { DownloadEsHelper() }

        @JvmStatic
        fun getInstance(): DownloadEsHelper = helper

        @JvmStatic
        fun instance(): DownloadEsHelper = helper
    }

    private val manager get() = DownloadManagerImpl.getInstance()

    /** The bean of a resource, by its resource id or (for a plain link) its url. */
    fun getBean(key: String?): DownloadBean? = manager.allBeans().firstOrNull { it.resourceId == key || it.url == key }

    fun getDownloadBean(key: String?): DownloadBean? = getBean(key)

    suspend fun findDownload(subjectId: String?, ep: Int): DownloadBean? = withContext(Dispatchers.IO) {
        manager.allBeans().firstOrNull { it.subjectId == subjectId && it.ep == ep }
    }

    /** The same look-up read from the database rather than the manager's memory. */
    suspend fun queryDownload(subjectId: String?, ep: Int): DownloadBean? = queryDownloadBean()?.firstOrNull { it.subjectId == subjectId && it.ep == ep }

    /** Every record, newest first; null when there is none. */
    suspend fun queryDownloadBean(): List<DownloadBean>? {
        val dao = AppDatabase.getInstance(Utils.getApp()).downloadDao()
        return dao.getAll().takeIf { it.isNotEmpty() }
    }

    suspend fun queryBySubjectId(subjectId: String?): List<DownloadBean> = withContext(Dispatchers.IO) {
        manager.allBeans().filter { it.subjectId == subjectId }.sortedBy { it.ep }
    }

    suspend fun queryCompletedSeries(): List<DownloadBean> = withContext(Dispatchers.IO) { manager.allBeans().filter { it.isCompleted() } }

    suspend fun queryDownloadingSeries(): List<DownloadBean> = withContext(Dispatchers.IO) { manager.allBeans().filter { !it.isCompleted() } }

    /** The short-TV episodes of a series that have download records, by episode. */
    suspend fun queryShortTvDownloads(subjectId: String?): List<DownloadBean> =
        queryBySubjectId(subjectId).filter { it.isShotTV }

    /** Keeps the watched position on the episode's download record, so its card resumes there. */
    suspend fun saveShortTvProgress(subjectId: String, ep: Int, progress: Long) {
        val bean = findDownload(subjectId, ep) ?: return
        bean.readProgress = progress
        manager.update(bean)
    }

    /** Keeps the chosen subtitle on the video's download record, so the next play picks it again. */
    fun saveSubtitleSelectId(resourceId: String, diffId: String) {
        val bean = getBean(resourceId) ?: return
        bean.subtitleSelectId = diffId
        manager.update(bean)
    }
}
