/*
 * Three tables keyed by taskId: a task row, the byte ranges it is split into and, for a FILE_LIST
 * task, its child files. Each delete call clears one table, and these tables declare no foreign
 * keys. So removing a task takes deleteTask, deleteRangesByTaskId and deleteChildFilesByTaskId.
 */
package com.transsion.base.download.db

import com.transsion.base.download.constant.DownloadState

/**
 * The engine's tables download_task, download_range and download_child; DownloadDaoImpl holds the
 * SQL.
 */
interface DownloadDao {
    suspend fun insertTask(task: DownloadTaskBean)
    suspend fun deleteTask(taskId: String)
    suspend fun findTaskById(taskId: String): DownloadTaskBean?
    suspend fun getActiveTasks(): List<DownloadTaskBean>?
    suspend fun updateTaskSize(taskId: String, size: Long, timestamp: Long = System.currentTimeMillis())
    suspend fun updateTaskProgress(taskId: String, progress: Long, timestamp: Long = System.currentTimeMillis())
    suspend fun updateTaskStatus(taskId: String, status: DownloadState, timestamp: Long = System.currentTimeMillis())
    suspend fun getRangesByTaskId(taskId: String): List<DownloadRangeBean>?
    suspend fun deleteRangesByTaskId(taskId: String)
    suspend fun insertRange(range: DownloadRangeBean): Long
    /**
     * Not suspend, unlike most calls here, so a range thread can write its progress directly as
     * bytes arrive.
     */
    fun updateRangeProgress(rangeId: Long, progress: Long)
    suspend fun insertChildFiles(files: List<DownloadChildFileBean>)
    suspend fun getChildFilesByTaskId(taskId: String): List<DownloadChildFileBean>?
    fun updateChildProgress(fileId: Long, progress: Long)
    suspend fun updateChildSize(fileId: Long, size: Long)
    suspend fun deleteChildFilesByTaskId(taskId: String)
    suspend fun findRangeById(rangeId: Long): DownloadRangeBean
}
