package com.transsion.moviedetailapi.bean

import androidx.annotation.Keep
import java.io.Serializable

/**
 * One playable stream. url is replaced by a local file path when the episode is downloaded.
 */
@Keep
data class Video(
    var width: Int? = null,
    var height: Int? = null,
    var duration: Long? = null,
    var size: Long? = null,
    var bitrate: Int? = null,
    var format: String? = null,
    var url: String? = null,
    var codecName: String? = null
) : Serializable
