package com.transsion.advertising

import logging.Logger2

/**
 * Logger of the ad code: each line goes to Logger2 under "ad_" plus the caller's tag.
 */
object AdLog {
    private const val TAG = "ad"

    fun logDebug(msg: String, tag: String = TAG) = Logger2.debug("ad_$tag", msg)

    fun logInfo(msg: String, tag: String = TAG) = Logger2.info("ad_$tag", msg)

    fun logWarn(msg: String, tag: String = TAG) = Logger2.warn("ad_$tag", msg)

    fun logError(msg: String, tag: String = TAG, saveLog: Boolean = false) =
        Logger2.error("ad_$tag", msg, saveLog)
}
