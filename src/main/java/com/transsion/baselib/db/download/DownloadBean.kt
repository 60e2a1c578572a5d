package com.transsion.baselib.db.download

import com.transsion.advertising.v3.NativeSceneDelegate
import entity.ListItem

/**
 * One video or short-TV episode download of the old engine (table download_bean, the whole bean
 * kept as JSON beside the columns its queries filter on). status: 1 waiting, 2 downloading,
 * 3 waiting, 4 paused, 5 completed, 6 failed, 7 suspended.
 */
class DownloadBean(
    var url: String? = null,
    var subjectId: String? = null,
    var resourceId: String? = null,
    var name: String? = null,
    var path: String? = null,
    var rootPath: String? = null,
    var taskId: String? = null,
    var postId: String? = null,
    var groupId: String? = null,
    var subjectName: String? = null,
    var totalTitleName: String? = null,
    var epName: String? = null,
    var epse: String? = null,
    var ep: Int = 0,
    var se: Int = 0,
    var totalEpisode: Int = 0,
    var isSeries: Boolean = false,
    var isShotTV: Boolean = false,
    var isMultiresolution: Boolean = false,
    var isUnable: Boolean = false,
    var resolution: Int = 0,
    var index: Int = 0,
    var resourcePosition: Int = 0,
    var thumbnail: String? = null,
    var cover: String? = null,
    var uploadBy: String? = null,
    var pageFrom: String? = null,
    var status: Int = 0,
    var preStatus: Int = 0,
    var size: Long = 0,
    var progress: Long = 0,
    var readProgress: Long = 0,
    var createAt: Long = System.currentTimeMillis(),
    var updateTimeStamp: Long = 0,
    var subtitleStarted: Int = 0,
    /** The size as shown, when the list that made the record had it formatted already. */
    var sizeFormat: String? = null,
    /** The video's length in ms, once the player has read it. */
    var duration: Long? = null,
    /** diffId of the subtitle last chosen for this video ("Off" none). */
    var subtitleSelectId: String? = null,
) : ListItem {
    var id: Int = 0

    /** The kind of row the download list draws for this bean; 0 for a plain download row. */
    @Transient
    var viewType: Int = 0

    override fun getItemType(): Int = viewType

    @Transient
    var isStartRequested: Boolean = false

    @Transient
    var isMore: Boolean = false

    @Transient
    var count: Int = 0

    @Transient
    var check: Boolean = false

    @Transient
    var adDelegate: NativeSceneDelegate? = null

    fun isCompleted() = status == STATUS_COMPLETED

    /** The file is whole on disk, so the local player can open it. */
    val canPlay: Boolean get() = isCompleted()

    /** Every record of this engine is a video or a short-TV episode (isShotTV tells which); none is audio. */
    fun isVideo() = true

    companion object {
        const val STATUS_WAITING = 1
        const val STATUS_DOWNLOADING = 2
        const val STATUS_PAUSED = 4
        const val STATUS_COMPLETED = 5
        const val STATUS_FAILED = 6
    }
}
