package com.transsion.moviedetailapi.bean

import androidx.annotation.Keep
import java.io.Serializable

/**
 * One subtitle search result.
 */
@Keep
class SubtitleItem(
    var subtitleId: String? = null,
    var name: String? = null,
    /** ISO 639-1 code, e.g. "en". */
    var lan: String? = null,
    var lanName: String? = null,
    /** Where the subtitle file is downloaded from. */
    var url: String? = null,
    var format: String? = null,
    var size: Long = 0,
) : Serializable
