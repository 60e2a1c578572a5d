/*
 * Room entity for one download task, stored in download_task and keyed by taskId. Status and
 * progress change through suspend methods that write to the DAO under a mutex and then hand the
 * bean to BaseDownloadManager.dispatchTask. changeStatue creates that mutex, so progress updates
 * only take effect after the first status change.
 */
package com.transsion.base.download.db

import androidx.annotation.Keep
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import com.transsion.base.download.BaseDownloadManager
import com.transsion.base.download.constant.DownloadState
import com.transsion.base.download.constant.DownloadType
import com.transsion.base.download.listener.DownloadException
import file.IFile
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

@Keep
@Entity(tableName = "download_task")
data class DownloadTaskBean(
    @PrimaryKey val taskId: String,
    val url: String,
    val path: String,
    @Volatile var status: DownloadState,
    val type: DownloadType = DownloadType.FILE,
    val header: HashMap<String, String>? = null,
    val extraReport: HashMap<String, String>?=null,
    @Volatile var progress: Long = 0,
    var size: Long = 0,
    val createTime: Long = System.currentTimeMillis(),
    var timestamp: Long = System.currentTimeMillis(),
) {
    /**
     * Not stored by Room; only breakCurrentDownload sets it here.
     */
    @Ignore
    internal var breakDownload: Boolean = false

    @Ignore
    internal var childFileList: MutableList<IFile>? = null

    // Serializes status and progress writes; created on the first status change
    @Ignore
    private var mutex: Mutex? = null

    // Transient too: the last run's error is not data, and Gson cannot read a Throwable's fields on
    // a JVM (a FenbeZaBean that carries this bean is read with Gson from Flutter's JSON).
    @Ignore
    @Transient
    var exception: DownloadException? = null

    /**
     * Only ERROR and COMPLETED count as finished; REMOVED does not.
     */
    internal fun isFinished() =
        status == DownloadState.ERROR || status == DownloadState.COMPLETED


    internal suspend fun changeStatue(state: DownloadState) {
        // A repeated state returns early, so there is no DAO write and no dispatch.
        if (this.status == state) return
        // The synchronized block makes concurrent first calls share one Mutex instead of each
        // creating its own.
        synchronized(this) { if (mutex == null) mutex = Mutex() }
        mutex?.withLock {
            status = state
            if (state != DownloadState.REMOVED) {
                BaseDownloadManager.downloadDao.updateTaskStatus(taskId, state)
            } else {
                // REMOVED deletes the row rather than storing the state, but the bean is still
                // dispatched.
                BaseDownloadManager.downloadDao.deleteTask(taskId)
            }
            BaseDownloadManager.dispatchTask(this)
        }
    }

    internal fun breakCurrentDownload() {
        breakDownload = true
    }

    internal suspend fun updateProgress(newProgress: Long) {
        if (newProgress <= 0L) return
        // While mutex is null this block is skipped, so neither the DAO nor the progress field
        // changes.
        mutex?.withLock {
            BaseDownloadManager.downloadDao.updateTaskProgress(taskId, newProgress)
            this.progress = newProgress
            // Progress is written in any state but dispatched only while DOWNLOADING.
            if(status == DownloadState.DOWNLOADING){
                BaseDownloadManager.dispatchTask(this)
            }
        }
    }

    /**
     * Equality uses only taskId, matching hashCode, so copies differing in progress or status are
     * equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as DownloadTaskBean

        if (taskId != other.taskId) return false

        return true
    }

    override fun hashCode(): Int {
        return taskId.hashCode()
    }
}
