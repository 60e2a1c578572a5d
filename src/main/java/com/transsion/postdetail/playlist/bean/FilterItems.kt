package com.transsion.postdetail.playlist.bean

import androidx.annotation.Keep

/** The category browser's channels, each with its filters and grid style. */
@Keep
data class FilterItems(var typeList: List<Channel>? = null) {
    @Keep
    data class Channel(
        var channelId: String? = null,
        var channelName: String? = null,
        var items: List<Item>? = null,
        var style: LayoutStyle? = null
    )
}

/** One filter of a channel: its type (the request key) and its values, the first being the default. */
@Keep
data class Item(var filterType: String = "", var filterVals: List<String> = emptyList())

/** A channel's grid: colNum columns. */
@Keep
data class LayoutStyle(var colNum: Int? = null)
