package com.transsion.home.bean

import androidx.annotation.Keep

/** One page of the top-picks list; lastId "-1" marks the last page, showRank turns the rank badges on. */
@Keep
data class RecommendListResp(
    var list: List<NovelSubject>? = null,
    var lastId: String? = null,
    var ops: String? = null,
    var title: String? = null,
    var showRank: Boolean? = null
)
