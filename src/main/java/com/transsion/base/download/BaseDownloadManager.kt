package com.transsion.base.download

import com.blankj.utilcode.util.Utils
import com.transsion.base.download.constant.DownloadPriority
import com.transsion.base.download.constant.DownloadState
import com.transsion.base.download.constant.DownloadType
import com.transsion.base.download.core.DownloadTaskManager
import com.transsion.base.download.db.DownloadDatabase
import com.transsion.base.download.db.DownloadTaskBean
import com.transsion.base.download.listener.DownloadListener
import com.transsion.base.download.listener.DownloadListenerDispatcher
import com.transsion.base.download.utils.getDownloadTaskId
import downloadreport.LogManager
import downloadrequest.DownloadLogger
import downloadrequest.DownloadRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

object BaseDownloadManager {

    /**
     * SupervisorJob keeps one failed launch from cancelling the scope, so later recovery runs
     * still start.
     */
    val scope = CoroutineScope(Dispatchers.Default + SupervisorJob())

    /**
     * Lazy, so the task manager and the database are built on first use; Utils.getApp() must be
     * ready by then.
     */
    private val taskManagerLazy = lazy {
        DownloadTaskManager()
    }
    private val taskManager
        get() = taskManagerLazy.value

    private val downloadDaoLazy = lazy {
        DownloadDatabase.getInstance(Utils.getApp()).downloadDao()
    }
    val downloadDao
        get() = downloadDaoLazy.value

    fun setMaxTasks(max: Int) {
        taskManager.setMaxConcurrent(max)
    }

    fun createTask(config: DownloadRequest, listener: DownloadListener? = null): DownloadTaskBean {
        // The task id comes from the url alone, so the same url always yields the same id.
        val taskBean = DownloadTaskBean(
            taskId = getDownloadTaskId(config.url),
            url = config.url,
            fileName = config.fileName,
            state = DownloadState.INIT,
            type = DownloadType.FILE,
            savePath = config.savePath,
            groupTag = config.groupTag
        )
        // The listener is added before the task is queued, so it can receive the task's earliest
        // events.
        listener?.let {
            listenerDispatcher.addTaskListener(taskBean.taskId, it)
        }
        taskManager.addDownloadTask(bean = taskBean, priority = config.priority)
        return taskBean
    }

    fun createTaskFromBatch(
        config: DownloadLogger, listener: DownloadListener?
    ): DownloadTaskBean? {
        val urls = config.urls
        if (urls.isNotEmpty()) {
            // Non-empty batches cannot be handled
            throw NullPointerException()
        }
        return null
    }

    private val listenerDispatcher = DownloadListenerDispatcher()

    fun addListener(listener: DownloadListener) {
        listenerDispatcher.addListener(listener)
    }

    fun dispatchTask(downloadTaskBean: DownloadTaskBean) {
        listenerDispatcher.onDispatchEvent(downloadTaskBean)
    }

    suspend fun queryTask(taskId: String): DownloadTaskBean? {
        return downloadDao.findById(taskId)
    }

    /**
     * Returns at once; the query runs on Dispatchers.Default. A null result queues nothing, and
     * each unfinished task is queued again at NORMAL priority.
     */
    fun recoveryDownloadTask() {
        scope.launch {
            val unfinishedTasks = downloadDao.queryUnfinishedTasks()
            unfinishedTasks?.forEach { task ->
                LogManager.log(
                    "BaseDownload","recovery download ${task.taskId} progress:${task.progress}"
                )
                taskManager.addDownloadTask(task, DownloadPriority.NORMAL)
            }
        }
    }

    fun resumeTask(taskId: String) {
        taskManager.startDownload(taskId)
    }

    fun stopTask(taskId: String) {
        taskManager.pauseDownload(taskId)
    }

    fun deleteTask(taskId: String, safeDeleted: Boolean = false) {
        taskManager.removeDownload(taskId, safeDeleted)
    }

    fun removeListener(listener: DownloadListener) {
        listenerDispatcher.removeListener(listener)
    }

}
