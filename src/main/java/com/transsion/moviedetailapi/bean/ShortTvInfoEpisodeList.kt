/*
 * The episodes of a short TV, together with its subject info.
 */
package com.transsion.moviedetailapi.bean

import androidx.annotation.Keep

@Keep
data class ShortTvInfoEpisodeList(
    var items: List<ShortTVItem>? = null,
    var info: Subject? = null
)
