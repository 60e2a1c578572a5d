package com.transsion.baselib.db.download

/** A byte range one thread fetches of a download (downloadInfoId), with the bytes done so far. */
class DownloadRange(
    var threadId: Int = 0,
    var downloadInfoId: String? = null,
    var start: Long = 0,
    var end: Long = 0,
    var progress: Long = 0,
)
