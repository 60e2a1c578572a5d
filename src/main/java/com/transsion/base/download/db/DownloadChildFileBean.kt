package com.transsion.base.download.db

import androidx.annotation.Keep
import androidx.room.Entity
import androidx.room.PrimaryKey
import file.IFile

/** One file of a FILE_LIST task. */
@Keep
@Entity(tableName = "download_child")
data class DownloadChildFileBean(
    @PrimaryKey(autoGenerate = true) val fileId: Long = 0,
    val taskId: String,
    val url: String,
    val path: String,
    val progress: Long = 0,
    override var size: Long = 0
) : IFile
