/*
 * Keeps a local database record for each novel download and drives the download tasks themselves
 * through BaseDownloadManager. init is meant to run first, so that logging, reporting and the task
 * limit are in place. downloadByUrl or downloadBatch then create a task and store a record holding
 * its task id, written asynchronously on a shared IO scope. The query methods read records back
 * and attach each one's current task, while removeDownload deletes each task and then its record.
 * DownloadLogger routes the download library's log lines and events to the app's logger and event
 * reporter.
 */
package com.transsion.novel.download

import com.blankj.utilcode.util.Utils
import com.transsion.base.download.BaseDownloadManager
import com.transsion.base.download.listener.DownloadListener
import com.transsion.baselib.report.LogViewWriter
import com.transsion.novel.download.db.FenbeZaBean
import com.transsion.novel.download.db.FenbeZaDatabase
import dao.NovelDownloadDao
import downloadreport.DownloadReporter
import downloadreport.LogManager
import downloadreport.LogPrinter
import downloadrequest.BatchDownloadRequest
import downloadrequest.DownloadRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import logging.Logger2

object FenbeZaManager {

    private val fenbeZaDao: NovelDownloadDao by lazy { //dao层数据库操作类
        FenbeZaDatabase.getInstance(Utils.getApp()).getDownloadDao()
    }

    /**
     * SupervisorJob stops one failed insert or delete from cancelling the scope and the launches
     * that come after it.
     */
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    private var initialized = false

    fun isInitialized(): Boolean {
        return initialized
    }


    private fun addDownloadTask(novelSubject: NovelSubject, taskId: String?) {
        // The insert runs later on the IO scope, so callers get the task id before the row exists.
        // Missing fields fall back to defaults: endChapter null with totalChapters 40 gives 40,
        // and both null give 1. Genres [a, b] are stored as "a,b", and a null task id is stored as
        // an empty string.
        scope.launch {
            fenbeZaDao.insert(
                FenbeZaBean(
                    novelId = novelSubject.novelId ?: "",
                    startChapter = novelSubject.startChapter ?: 1,
                    endChapter = novelSubject.endChapter ?: novelSubject.totalChapters ?: 1,
                    downloadTaskId = taskId ?: "",
                    createTime = System.currentTimeMillis(),
                    novelType = novelSubject.novelType,
                    title = novelSubject.title ?: "",
                    cover = novelSubject.cover?.url ?: "",
                    thumbnail = novelSubject.cover?.thumbnail ?: "",
                    summary = novelSubject.summary ?: "",
                    totalChapters = novelSubject.totalChapters ?: 0,
                    totalWords = novelSubject.totalWords ?: 0L,
                    genres = novelSubject.genres?.joinToString(",") ?: "",
                    novelStatus = novelSubject.novelStatus ?: 0,
                    chapterName = novelSubject.chapterName ?: "",
                    ops = novelSubject.ops ?: ""
                )
            )
        }
    }

    fun init() {
        // Repeat calls return here, so the printer, the reporter and the limit of 3 tasks are set
        // only once.
        if (initialized) {
            return
        }
        initialized = true
        LogManager.setPrinter(DownloadLogger())
        DownloadReporter.register()
        BaseDownloadManager.setMaxTasks(3)
    }


    /**
     * 下载批量链接
     */
    fun downloadBatch(
        novelSubject: NovelSubject,
        path: String,
        childList: List<String>, listener: DownloadListener? = null
    ): String? {
        val subId = novelSubject.novelId
        // A null or empty novel id returns null before any task or record is created.
        if (subId.isNullOrEmpty()) {
            return null
        }
        val downloadTask = BatchDownloadRequest(
            path, childList, extraParam = hashMapOf(
                "subject_id" to subId,
                "content_type" to novelSubject.novelType.toString()
            )
        )
        // createTaskFromBatch may return null; the record is still stored in that case, with an
        // empty task id.
        val task = BaseDownloadManager.createTaskFromBatch(downloadTask, listener)
        addDownloadTask(novelSubject, task?.taskId)
        return task?.taskId
    }

    /**
     * 获取所有下载记录，并附上对应的下载任务信息
     */
    suspend fun getAllDownloadList(): List<FenbeZaBean>? {
        val downloadList = fenbeZaDao.getAll()
        downloadList?.forEach {
            // Each record is filled in place with the task BaseDownloadManager reports for its id,
            // so the returned beans carry the current task state.
            it.taskBean = BaseDownloadManager.queryTask(it.downloadTaskId)
        }
        return downloadList
    }


    suspend fun getDownloadInfo(novelId: String?): List<FenbeZaBean>? {
        val list = fenbeZaDao.getByNovelId(novelId)
        // An empty list becomes null, so callers get null both when no rows match and when the DAO
        // returns null.
        if (list.isNullOrEmpty()) {
            return null
        }
        list.forEach {
            it.taskBean = BaseDownloadManager.queryTask(it.downloadTaskId)
        }
        return list
    }


    /** The Flutter channel's "resume" for novels: the stopped task goes on from its saved ranges. */
    fun stopDownload(taskId: String) {
        BaseDownloadManager.resumeTask(taskId)
    }


    fun cancelDownload(tasId: String) {
        BaseDownloadManager.stopTask(tasId)
    }


    fun removeDownload(fenbeZaList: List<FenbeZaBean>, callback: ((Boolean) -> Unit)? = null) {
        scope.launch {
            fenbeZaList.forEach {
                // Records with an empty task id have no task to delete.
                if (it.downloadTaskId.isNotEmpty()) {
                    BaseDownloadManager.deleteTask(it.downloadTaskId, true)
                }
                fenbeZaDao.delete(it)
            }
            // After this pause the callback runs on the IO dispatcher, not the main thread. If a
            // delete throws, the coroutine ends and the callback is never called.
            delay(100)
            callback?.invoke(true)
        }
    }

    /**
     * 下载链接
     */
    fun downloadByUrl(
        novelSubject: NovelSubject,
        url: String,
        path: String,
        listener: DownloadListener? = null
    ): String? {
        val subId = novelSubject.novelId
        if (subId.isNullOrEmpty()) {
            return null
        }
        val downloadTask = DownloadRequest(
            path = path,
            url = url,
            extraParam = hashMapOf(
                "subject_id" to subId,
                "content_type" to novelSubject.novelType.toString()
            ),
        )

        // Unlike the batch path, createTask's result is used without a null check, so its task id
        // is always returned here.
        val task = BaseDownloadManager.createTask(downloadTask, listener)
        addDownloadTask(novelSubject, task.taskId)
        return task.taskId
    }


    private class DownloadLogger : LogPrinter {
        override fun log(tag: String, message: String, error: Boolean) {
            Logger2.log(tag, message, error)
        }

        override fun logEvent(event: String, params: HashMap<String, String>) {
            // Each event is reported as a click under "DownloadInfo", with the library's params
            // passed on unchanged.
            LogViewWriter.reportClick("DownloadInfo", event, params)
        }

    }


}
