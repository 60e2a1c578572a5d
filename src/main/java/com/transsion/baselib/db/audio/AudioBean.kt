package com.transsion.baselib.db.audio

import androidx.room.Entity
import androidx.room.PrimaryKey

/** A downloaded audio the player knows (table audio), found again by its download [url]. */
@Entity(tableName = "audio")
class AudioBean(
    val url: String?,
    val cover: String?,
    val timestamp: Long,
    val size: Long,
    val playUrl: String?,
    val title: String?,
    var postId: String?,
    val orgId: String?,
    val seriesId: Int,
    val episodeId: Int,
    val orgName: String?
) {
    @PrimaryKey(autoGenerate = true)
    var id: Long = 0
    var resourceId: String? = null
    var subjectId: String? = null
    var groupId: String? = null
}
