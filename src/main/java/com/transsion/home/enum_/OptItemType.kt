package com.transsion.home.enum_

/** The operation modules named in click and browse reports. */
enum class OptItemType(val value: String) {
    FEATURED("featured"),
    TOP_PICK("top_pick"),
    RANKING("ranking"),
    GENRES("genres")
}
