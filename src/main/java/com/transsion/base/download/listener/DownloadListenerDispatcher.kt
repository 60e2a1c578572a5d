/*
 * Fans download state changes out to listeners. onDispatchEvent reads the bean's status and posts
 * dispatch to the main thread. dispatch calls the one listener registered for that task id first,
 * then every global listener in the order they were added. A task listener is dropped after a
 * completed or error event, so it hears the end of its task only once.
 */
package com.transsion.base.download.listener

import com.transsion.base.download.BaseDownloadManager
import com.transsion.base.download.constant.DownloadState
import com.transsion.base.download.db.DownloadTaskBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import logging.Logger2 as Logger

internal class DownloadListenerDispatcher {

    private val listeners: MutableList<DownloadListener> = ArrayList()
    /**
     * Holds at most one listener per task id; adding another for the same id replaces the earlier
     * one.
     */
    private val taskListeners = HashMap<String, DownloadListener>()

    fun addListener(listener: DownloadListener) {
        listeners.add(listener)
    }

    fun addTaskListener(taskId: String, downloadListener: DownloadListener) {
        this.taskListeners[taskId] = downloadListener
    }

    fun removeTaskListener(taskId: String) {
        taskListeners.remove(taskId)
    }

    fun removeListener(listener: DownloadListener) {
        this.listeners.remove(listener)
    }

    /**
     * A state without a branch only logs an error. Every state, handled or not, is then logged
     * with the task id and progress.
     */
    private fun dispatch(bean: DownloadTaskBean, status: DownloadState) {
        when (status) {
            DownloadState.START -> {
                taskListeners[bean.taskId]?.onStart(bean)
                listeners.forEach {
                    it.onStart(bean)
                }
            }

            DownloadState.WAIT -> {
                taskListeners[bean.taskId]?.onWait(bean)
                listeners.forEach {
                    it.onWait(bean)
                }
            }

            DownloadState.DOWNLOADING -> {
                taskListeners[bean.taskId]?.onDownloading(bean)
                listeners.forEach {
                    it.onDownloading(bean)
                }
            }

            DownloadState.PAUSE -> {
                taskListeners[bean.taskId]?.onPause(bean)
                listeners.forEach {
                    it.onPause(bean)
                }
            }

            DownloadState.COMPLETED -> {
                // The task listener is removed right after its final callback, so a later event
                // with the same id reaches only global listeners.
                taskListeners[bean.taskId]?.apply {
                    this.onCompleted(bean)
                    removeTaskListener(bean.taskId)
                }
                // Loops over a copy, so a listener that removes itself inside onCompleted does not
                // change the list while it is being walked.
                listeners.toList().forEach {
                    it.onCompleted(bean)
                }
            }

            DownloadState.ERROR -> {
                taskListeners[bean.taskId]?.apply {
                    this.onError(bean, bean.exception)
                    removeTaskListener(bean.taskId)
                }
                listeners.toList().forEach {
                    it.onError(bean, bean.exception)
                }
            }

            DownloadState.REMOVED -> {
                taskListeners[bean.taskId]?.onRemoved(bean)
                listeners.forEach {
                    it.onRemoved(bean)
                }
            }

            else -> {
                Logger.error("BaseDownload", "未处理状态$status", true)
            }
        }
        Logger.log("BaseDownload", "下载回调:${bean.taskId} 状态:$status 进度${bean.progress}")
    }

    /**
     * Returns at once without calling any listener; the callbacks run later in a coroutine
     * launched on Dispatchers.Main within BaseDownloadManager.scope.
     */
    fun onDispatchEvent(bean: DownloadTaskBean) {
        // The status is taken now: by the time the main thread runs, the bean may have moved on,
        // and its event would be lost or sent twice.
        val status = bean.status
        // listeners are called on the main thread, in the order the events are sent
        BaseDownloadManager.scope.launch(Dispatchers.Main) {
            dispatch(bean, status)
        }
    }
}
