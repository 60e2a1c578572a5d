package com.transsion.home.operate.data

import androidx.annotation.Keep

/** A tab's operation page: its sections, report ops, cache version, feed title and feed columns. */
@Keep
data class OperateData(
    var items: MutableList<OperateItem>? = null,
    var ops: String? = null,
    var version: String? = null,
    var trendingTitle: String? = null,
    var perRow: Int? = null
)
