package com.transsion.search.bean

import androidx.annotation.Keep

/** A keyword of the hot search page's "everyone searches" chips. */
@Keep
data class HotSearchKeyWord(val title: String? = null)
