package com.transsion.baselib.db.download

/**
 * A subtitle file of a downloaded video (table download_subtitle), looked up by key: the
 * resource id and the language, so one row per language of a resource.
 */
class SubtitleBean(
    var key: String? = null,
    var resourceId: String? = null,
    var url: String? = null,
    var lan: String? = null,
    var lanName: String? = null,
    var name: String? = null,
    var path: String? = null,
    var type: Int = 0,
    var progress: Int = 0,
    var status: Int = 0,
    /** Built into the video file rather than downloaded beside it. */
    var isInner: Boolean = false,
    /** The sync delay the user set for this subtitle, in ms. */
    var delayDuration: Long? = null,
    var fileCharsetName: String? = null,
) {
    /** Tells the subtitles of one download apart (one per language). */
    val diffId: String get() = "${key}_$lan"

    @Transient
    var isSelect: Boolean = false
}
