package com.transsion.base.download.db

import androidx.annotation.Keep
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

/**
 * One byte range [startRange, endRange] of a task's file; progress counts the bytes of it on disk.
 * A child file of a FILE_LIST task is downloaded as one range whose rangeId is the child's fileId.
 */
@Keep
@Entity(tableName = "download_range")
data class DownloadRangeBean(
    @PrimaryKey(autoGenerate = true) val rangeId: Long = 0,
    val taskId: String,
    val url: String,
    val startRange: Long,
    val endRange: Long,
    var progress: Long = 0
) {
    /** The child file's own path; empty for a range of the task's file. */
    @Ignore
    var path: String? = null

    @Ignore
    var isChildFile: Boolean = false
}
