/*
 * One row of the novel download table, keyed by novel id plus start and end chapter, so one novel
 * can have several rows for different chapter ranges.
 */
package com.transsion.novel.download.db

import androidx.annotation.Keep
import androidx.room.Entity
import androidx.room.Ignore

import com.transsion.base.download.db.DownloadTaskBean

@Keep
@Entity(
    tableName = "novel_download_task",
    primaryKeys = [
        "novelId",
        "startChapter",
        "endChapter"
    ]
)
data class FenbeZaBean(
    val novelId: String,
    val startChapter: Int,
    val endChapter: Int,
    var downloadTaskId: String,
    val createTime: Long,
    var novelType: Int? = null,
    val title: String,
    val cover: String,
    val thumbnail: String,
    val summary: String,
    val totalChapters: Int,
    val totalWords: Long,
    val genres: String,
    val novelStatus: Int,
    val chapterName: String? = null,
    //每个任务存储的附加信息
    val ops: String
){
    /**
     * Not stored; rows read from the database leave it null until code sets it.
     */
    @Ignore
    var taskBean:DownloadTaskBean? = null
}
