package com.transsion.moviedetailapi.bean

import androidx.annotation.Keep
import java.io.Serializable

/**
 * One short TV episode. lockStatus 1 means unlocked; coin is the price to unlock it.
 */
@Keep
data class ShortTVItem(
    var id: String? = null,
    var subjectId: String? = null,
    var ep: Int = 0,
    var se: Int = 0,
    var videoId: String? = null,
    var video: Media? = null,
    var lockStatus: Int = 0,
    var coin: Int = 0,
    var description: String? = null,
    var downloadStatus: Int = 0,
    var playProgress: Long? = null
) : Serializable
