/*
 * Gives the process one entry point for downloads. It turns single and batch requests into
 * DownloadTaskBean records and hands them to a lazily built DownloadTaskManager. Per-task and
 * global listeners go through one DownloadListenerDispatcher. A DAO from DownloadDatabase, also
 * created on first use from the app context, serves task lookups and the background recovery of
 * unfinished tasks. Pause, resume and delete requests go by task id straight to the task manager.
 */
package com.transsion.base.download

import android.net.Uri
import com.blankj.utilcode.util.Utils
import com.transsion.base.download.constant.DownloadPriority
import com.transsion.base.download.constant.DownloadState
import com.transsion.base.download.constant.DownloadType
import com.transsion.base.download.core.DownloadTaskManager
import com.transsion.base.download.db.DownloadChildFileBean
import com.transsion.base.download.db.DownloadDatabase
import com.transsion.base.download.db.DownloadTaskBean
import com.transsion.base.download.listener.DownloadListener
import com.transsion.base.download.listener.DownloadListenerDispatcher
import com.transsion.base.download.utils.getDownloadTaskId
import downloadreport.LogManager
import downloadrequest.BatchDownloadRequest
import downloadrequest.DownloadRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import java.io.File

object BaseDownloadManager {

    /**
     * SupervisorJob keeps one failed coroutine from cancelling the others launched here.
     * Dispatchers.Default runs the DAO work in recoveryDownloadTask away from the main thread.
     */
    val scope = CoroutineScope(Dispatchers.Default + SupervisorJob())

    /**
     * The manager is built on first use, so the first call to setMaxTasks or any task method
     * creates it.
     */
    private val taskManagerLazy = lazy {
        DownloadTaskManager()
    }
    private val taskManager
        get() = taskManagerLazy.value

    /**
     * The database is not opened until the DAO is first accessed.
     */
    private val downloadDaoLazy = lazy {
        DownloadDatabase.getInstance(Utils.getApp()).downloadDao()
    }
    val downloadDao
        get() = downloadDaoLazy.value

    fun setMaxTasks(max: Int) {
        taskManager.setMaxConcurrent(max)
    }

    fun createTask(config: DownloadRequest, listener: DownloadListener? = null): DownloadTaskBean {
        val taskBean = DownloadTaskBean(
            taskId = getDownloadTaskId(config.url),
            url = config.url,
            path = config.path,
            status = DownloadState.INIT,
            type = DownloadType.FILE,
            header = config.requestHeader,
            extraReport = config.extraParam
        )
        // The per-task listener is registered before the task reaches the task manager, so it is
        // already in place when the manager takes the task.
        listener?.let {
            listenerDispatcher.addTaskListener(taskBean.taskId, it)
        }
        taskManager.addDownloadTask(taskBean, config.priority)
        return taskBean
    }

    /**
     * One FILE_LIST task for the batch, its id from all the urls; each url is saved under
     * config.path by its last path segment. An empty batch creates nothing.
     */
    fun createTaskFromBatch(
        config: BatchDownloadRequest, listener: DownloadListener?
    ): DownloadTaskBean? {
        val urls = config.childList
        if (urls.isEmpty()) return null
        // The urls are joined in list order, so ["a/x","a/y"] gives "a/x,a/y" while the same urls
        // reversed give "a/y,a/x". The two orders can therefore produce different ids.
        val taskId = getDownloadTaskId(urls.joinToString(","))
        val taskBean = DownloadTaskBean(
            taskId = taskId, url = urls.first(), path = config.path, status = DownloadState.INIT,
            type = DownloadType.FILE_LIST, extraReport = config.extraParam
        )
        taskBean.childFileList = urls.mapIndexed { i, url ->
            DownloadChildFileBean(taskId = taskId, url = url, path = File(config.path, Uri.parse(url).lastPathSegment ?: "$i").path)
        }.toMutableList()
        listener?.let { listenerDispatcher.addTaskListener(taskId, it) }
        taskManager.addDownloadTask(taskBean, DownloadPriority.NORMAL)
        return taskBean
    }

    /**
     * One dispatcher serves all tasks and holds both the per-task listeners and the global ones
     * added through addListener.
     */
    private val listenerDispatcher = DownloadListenerDispatcher()

    fun addListener(listener: DownloadListener) {
        listenerDispatcher.addListener(listener)
    }

    fun dispatchTask(downloadTaskBean: DownloadTaskBean) {
        // Sends the given task's current state to the registered listeners.
        listenerDispatcher.onDispatchEvent(downloadTaskBean)
    }

    suspend fun queryTask(taskId: String): DownloadTaskBean? {
        return downloadDao.findTaskById(taskId)
    }

    fun recoveryDownloadTask() {
        // The work is launched on scope, so this method returns before any task is queued. A null
        // result from getActiveTasks queues nothing.
        scope.launch {
            val unfinishedTasks = downloadDao.getActiveTasks()
            unfinishedTasks?.forEach { task ->
                LogManager.log(
                    "BaseDownload","recovery download ${task.taskId} progress:${task.progress}"
                )
                // Each recovered task is queued again at NORMAL priority, whatever priority it was
                // created with.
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
        // safeDeleted is passed unchanged to the task manager.
        taskManager.removeDownload(taskId, safeDeleted)
    }

    fun removeListener(listener: DownloadListener) {
        listenerDispatcher.removeListener(listener)
    }

}
