package com.transsion.baselib.db.notification

/** The messages one pull gives: the data of GET /wefeed-short-bff/push/pull, or a built-in asset. */
data class PullMsgResp(
    var msgList: List<MsgBean>? = null,
)
