package com.transsion.baselib.db.download

/** One thread's byte range of a download (table download_thread_info). */
class DownloadTaskInfo(
    val threadId: Int,
    val downloadInfoId: String?,
    val uri: String?,
    val start: Long,
    val end: Long,
) {
    var id: Int = 0
    var progress: Long = 0
}
