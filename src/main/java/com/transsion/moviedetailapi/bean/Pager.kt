package com.transsion.moviedetailapi.bean

import androidx.annotation.Keep
import java.io.Serializable

/**
 * Paging state of a list response; nextPage is sent back as the page of the next request.
 */
@Keep
data class Pager(
    var hasMore: Boolean = false,
    var nextPage: String? = null,
    var page: String? = null,
    var perPage: Int? = null,
    var totalCount: Int? = null
) : Serializable
