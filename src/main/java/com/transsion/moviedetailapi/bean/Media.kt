package com.transsion.moviedetailapi.bean

import androidx.annotation.Keep
import java.io.Serializable

/**
 * An episode's or trailer's video with its first frame and cover images.
 */
@Keep
data class Media(
    var firstFrame: Cover? = null,
    var cover: Cover? = null,
    var width: Int? = null,
    var height: Int? = null,
    var duration: Long? = null,
    var format: String? = null,
    var videoAddress: Video? = null
) : Serializable
