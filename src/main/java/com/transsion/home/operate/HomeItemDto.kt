package com.transsion.home.operate

import androidx.annotation.Keep
import com.transsion.home.bean.NovelSubject

/** One page of a ranking sub-tab's titles. */
@Keep
data class HomeItemDto(
    var list: List<NovelSubject>? = null
)
