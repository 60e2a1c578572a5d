/*
 * Queues download beans and runs them as DownloadTask instances, with a cap on how many run at
 * once. addDownloadTask checks each bean against its stored row, marks it WAIT, and puts it at the
 * tail or head of taskQueue. executeNext moves the head bean into runningTasks and launches it on
 * BaseDownloadManager.scope. The listener registered in init frees a slot on completion or error
 * and pulls the next bean, so the queue drains as downloads end. Many reads and writes of the two
 * collections happen under synchronized(this).
 */
package com.transsion.base.download.core

import com.blankj.utilcode.util.FileUtils
import com.transsion.base.download.BaseDownloadManager
import com.transsion.base.download.constant.DownloadPriority
import com.transsion.base.download.constant.DownloadState
import com.transsion.base.download.constant.DownloadState.COMPLETED
import com.transsion.base.download.constant.DownloadState.PAUSE
import com.transsion.base.download.constant.DownloadState.REMOVED
import com.transsion.base.download.constant.DownloadState.START
import com.transsion.base.download.constant.DownloadState.WAIT
import com.transsion.base.download.constant.DownloadType
import com.transsion.base.download.db.DownloadChildFileBean
import com.transsion.base.download.db.DownloadDao
import com.transsion.base.download.db.DownloadTaskBean
import com.transsion.base.download.listener.DownloadException
import com.transsion.base.download.listener.DownloadListenerAdapter
import downloadreport.LogManager
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.launch

/**
 *任务队列管理器
 *
 * 1.允许最多3个任务同时执行
 * 2.支持插队执行优先级高的任务
 */
class DownloadTaskManager {

    /**
     * Waiting beans in order; index 0 starts next. The copy-on-write list lets iteration and
     * removal outside the lock proceed without concurrent-modification errors.
     */
    private val taskQueue = CopyOnWriteArrayList<DownloadTaskBean>()
    /**
     * Lookups such as runningTasks[taskBean] depend on bean equality, while removeFromRunning
     * matches by taskId instead.
     */
    private val runningTasks = mutableMapOf<DownloadTaskBean, DownloadTask>()
    /**
     * Starts at 1, so downloads run one at a time until setMaxConcurrent changes it.
     */
    private var maxConcurrent = 1
    private val taskDao: DownloadDao = BaseDownloadManager.downloadDao

    init {
        // Both completion and error free the slot and start the next bean; pause paths remove
        // their own bean in the pause callback.
        BaseDownloadManager.addListener(object : DownloadListenerAdapter() {
            override fun onCompleted(bean: DownloadTaskBean) = removeFromRunning(bean)
            override fun onError(bean: DownloadTaskBean, e: DownloadException?) = removeFromRunning(bean)
        })
    }

    fun addDownloadTask(taskBean: DownloadTaskBean, priority: DownloadPriority) {
        BaseDownloadManager.scope.launch {
            // Checks only queued and running beans, so a bean dropped by pauseDownload can be
            // added again.
            if (findTaskById(taskBean.taskId) != null)
                return@launch LogManager.logError("BaseDownload", "重复添加任务，忽略: ${taskBean.url}", true)
            LogManager.logError("BaseDownload", "添加任务，${taskBean.taskId} progress:${taskBean.progress} ${taskBean.url}", true)
            // 查询数据库中是否存在
            val dbTaskBean = taskDao.findTaskById(taskBean.taskId)
            // A COMPLETED row means a fresh download: progress resets to 0 and the old file is
            // deleted.
            if (dbTaskBean?.status == COMPLETED) {
                taskBean.progress = 0L
                val file = File(taskBean.path)
                if (file.exists()) file.delete()
            }
            // Any other stored row keeps its data, and the bean resumes from the stored progress.
            if (dbTaskBean == null || dbTaskBean.status == DownloadState.COMPLETED) {
                // 数据库中不存在或已下载完成，则插入数据库
                insertTask(taskBean)
            } else {
                // 已下载的task设置下载进度，继续下载
                taskBean.progress = dbTaskBean.progress
            }
            // 设置WAIT状态，只添加到队列中
            taskBean.changeStatue(WAIT)
            // Any non-NORMAL priority jumps the queue; queue [A,B] plus priority C becomes
            // [C,A,B].
            if (priority == DownloadPriority.NORMAL) {
                taskQueue.add(taskBean)
                executeNext()
            } else {
                taskQueue.add(0, taskBean)
                forceExecuteFirst()
            }
        }
    }

    /**
     * 从队列中获取优先级最高的任务执行
     */
    fun executeNext(force: Boolean = false): Unit = synchronized(this) {
        //先取出队列中的任务执行，正在下载任务会执行完毕，完毕后会调用此方法执行下一个下载任务
        if (taskQueue.isEmpty()) {
            return
        }
        // With force set, one task may start above the cap; forceExecuteFirst uses this when the
        // cap is 1.
        if (runningTasks.size >= maxConcurrent && !force) return
        val taskBean = taskQueue.first()
        val task = if (taskBean.type == DownloadType.FILE_LIST) FileListDownloadTaskImpl(taskBean) else FileDownloadTaskImpl(taskBean)

        // The bean moves from the queue to runningTasks here, inside the lock, so a second
        // executeNext cannot start it again before the coroutine runs.
        runningTasks[taskBean] = task
        // The bean leaves the queue in the same locked step, so a second call cannot pick it
        // again.
        taskQueue.remove(taskBean)
        BaseDownloadManager.scope.launch {
            //执行任务
            taskBean.breakDownload = false
            taskBean.changeStatue(START)
            task.startDownload()
        }
        LogManager.log("BaseDownload", "executeNext taskQueue:${taskQueue.size} runningMap:${runningTasks.size}")
    }

    /**
     *  正在执行的任务中时间戳最大的一个
     */
    private fun findOldestRunningTask(): DownloadTaskBean? {
        // Keeps the key with the largest timestamp; for timestamps 5, 9 and 7 it returns 9, and
        // with no keys it returns null.
        var oldestTask: DownloadTaskBean? = null
        for (task in runningTasks.keys) {
            if ((oldestTask?.timestamp ?: 0L) < task.timestamp)
                oldestTask = task
        }
        return oldestTask
    }

    private fun findTaskById(taskId: String): DownloadTaskBean? {
        synchronized(this) {
            // The non-local return leaves the function from inside the synchronized block, which
            // still releases the lock.
            taskQueue.forEach { if (it.taskId == taskId) return it }
            runningTasks.keys.forEach { if (it.taskId == taskId) return it }
        }
        return null
    }

    // 让队首任务插队执行，必要时暂停一个正在执行的任务
    private suspend fun forceExecuteFirst() {
        if (taskQueue.isEmpty()) return
        // With the cap 3 and 3 running, the largest-timestamp task is paused and re-queued at
        // index 1, behind the jumping task at index 0; then executeNext starts the head.
        if (runningTasks.size >= maxConcurrent && runningTasks.size > 1) {
            synchronized(this) { findOldestRunningTask() }?.let {
                runningTasks[it]?.pause {
                    it.changeStatue(WAIT)
                    synchronized(this@DownloadTaskManager) {
                        runningTasks.remove(it)
                        // minOf keeps the index valid when the queue became empty meanwhile.
                        taskQueue.add(minOf(1, taskQueue.size), it)
                    }
                    executeNext()
                }
            }
        } else if (maxConcurrent == 1 && runningTasks.size == 1) {
            executeNext(true)
        } else {
            executeNext()
        }
    }

    private suspend fun insertTask(taskBean: DownloadTaskBean) {
        taskDao.deleteTask(taskBean.taskId)
        // A fresh row starts without the ranges and child files of an earlier download of the
        // same url.
        taskDao.deleteRangesByTaskId(taskBean.taskId)
        taskDao.deleteChildFilesByTaskId(taskBean.taskId)
        taskDao.insertTask(taskBean)
        if (taskBean.type == DownloadType.FILE_LIST) {
            taskDao.insertChildFiles(taskBean.childFileList.orEmpty().filterIsInstance<DownloadChildFileBean>())
            // The batch size is the sum of the child sizes: children of 100 and 250 give 350; a
            // null list gives 0.
            val allSize = taskBean.childFileList?.fold(0L) { acc, it ->
                acc + it.size
            } ?: 0L
            taskBean.size = allSize
            taskDao.updateTaskSize(taskBean.taskId, allSize)
        }
    }

    fun pauseDownload(taskId: String) {
        BaseDownloadManager.scope.launch {
            val taskBean = findTaskById(taskId) ?: return@launch
            // Finished tasks keep their final status.
            if (taskBean.isFinished()) return@launch //已结束的任务不再改状态
            taskBean.changeStatue(PAUSE)
            taskQueue.remove(taskBean)
            runningTasks[taskBean]?.pause {
                removeFromRunning(taskBean)
            }
        }
    }

    /**
     * Matching by taskId also removes a different bean instance that has the same id; executeNext
     * then fills the freed slot.
     */
    private fun removeFromRunning(taskBean: DownloadTaskBean) {
        synchronized(this) {
            val iterator = runningTasks.keys.iterator()
            while (iterator.hasNext()) {
                if (iterator.next().taskId == taskBean.taskId)
                    iterator.remove()//使用迭代器删除遍历元素
            }
        }
        executeNext()
    }

    fun removeDownload(taskId: String, deleteUnzip: Boolean) {
        BaseDownloadManager.scope.launch {
            var taskBean = findTaskById(taskId)
            if (taskBean == null) {
                // Unknown in memory, so the stored row supplies the status and path to delete.
                taskBean = taskDao.findTaskById(taskId)
                taskBean?.changeStatue(REMOVED)
            } else if (!taskBean.isFinished()) {
                taskBean.changeStatue(REMOVED)
                taskQueue.remove(taskBean)
                runningTasks[taskBean]?.pause { taskBean?.let { removeFromRunning(it) } }
            }
            try {
                taskBean?.path?.let {
                    // A batch's path is its folder, with the chapter files in it.
                    File(it).deleteRecursively()
                    // For the path /a/b/x.zip, unzipPath is /a/b; its contents are removed, then
                    // the folder itself.
                    if (deleteUnzip && it.endsWith(".zip")) {
                        val unzipPath = it.substringBeforeLast("/")
                        FileUtils.deleteAllInDir(unzipPath)
                        File(unzipPath).delete()
                    }
                }
            } catch (e: Exception) {
                // Deletion failures are only printed, and the removal still counts as done.
                e.printStackTrace()
            }
        }
    }

    fun setMaxConcurrent(_max: Int) {
        // Only the upper bound is enforced: 5 becomes 3, and 0 stays 0, which stops non-forced
        // starts.
        maxConcurrent = _max.coerceAtMost(3) // 限制最大3个任务下载
        executeNext()
    }

    fun startDownload(taskId: String) {
        BaseDownloadManager.scope.launch {
            // 查询数据库中是否存在
            val dbTaskBean = taskDao.findTaskById(taskId)
            // Resumes only stored, unfinished rows; missing or COMPLETED ids are ignored.
            if (dbTaskBean != null && dbTaskBean.status != COMPLETED) {
                // 数据库中存在且未下载完成，则添加到下载队列
                addDownloadTask(dbTaskBean, DownloadPriority.NORMAL)
            }
        }
    }
}
