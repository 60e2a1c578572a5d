package com.transsion.postdetail.playlist.bean

import androidx.annotation.Keep
import com.transsion.moviedetailapi.bean.Cover
import com.transsion.moviedetailapi.bean.Pager

/** A page of the category browser's grid. */
@Keep
data class MovieBean(var pager: Pager? = null, var items: MutableList<MovieItem>? = null)

/** One title of the grid; channelId and selectItems record the request that brought it. */
@Keep
data class MovieItem(
    var subjectId: String? = null,
    var subjectType: Int? = null,
    var title: String? = null,
    var description: String? = null,
    var genre: String? = null,
    var cover: Cover? = null,
    var ops: String? = null,
    var hasResource: Boolean? = null,
    var channelId: String? = null,
    var selectItems: HashMap<String?, String?>? = null
)
