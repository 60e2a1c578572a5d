package com.transsion.moviedetailapi.bean

import androidx.annotation.Keep

/**
 * A page of short TV subjects. refresh is set by the client: true for a first page, false for an
 * appended one.
 */
@Keep
data class ShortTVRespData(
    var items: MutableList<Subject>? = null,
    var pager: Pager? = null,
    var refresh: Boolean = false
)
