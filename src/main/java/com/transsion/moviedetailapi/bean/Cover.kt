package com.transsion.moviedetailapi.bean

import androidx.annotation.Keep
import java.io.Serializable

/**
 * An image as the server describes it; thumbnail is the small placeholder shown while url loads.
 */
@Keep
data class Cover(
    var averageHueDark: String? = null,
    var averageHueLight: String? = null,
    var blurHash: String? = null,
    var url: String? = null,
    var format: String? = null,
    var thumbnail: String? = null,
    var width: Int? = null,
    var height: Int? = null
) : Serializable
