package com.transsion.baselib.db.download

/** Why an old-engine download failed: the engine's error code and message. */
class DownloadException(val code: Int, message: String?) : Exception(message)
