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
) {
    @Transient
    var isSelect: Boolean = false
}
