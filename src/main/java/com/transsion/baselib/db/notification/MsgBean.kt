package com.transsion.baselib.db.notification

/**
 * One push message as the server sends it (and as the push/N/notification.json assets hold it).
 * imageList is a comma-separated list of image URLs, or of asset paths when builtIn is set;
 * showTime is when it was last shown (millis, as a string), set on the stored copy.
 */
data class MsgBean(
    var messageId: String? = null,
    var title: String? = null,
    var desc: String? = null,
    var source: String? = null,
    var type: String? = null,
    var style: String? = null,
    var deeplink: String? = null,
    var imageList: String? = null,
    var isPermanent: Boolean = false,
    var builtIn: Boolean = false,
    var showTime: String? = null,
)
