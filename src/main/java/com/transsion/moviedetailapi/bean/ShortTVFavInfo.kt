/*
 * A short TV's favorite count, whether it is favorited, and when.
 */
package com.transsion.moviedetailapi.bean

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class ShortTVFavInfo(
    var favoriteNum: Int = 0,
    var hasFavorite: Boolean = false,
    var favoriteTime: Long = 0
) : Serializable
