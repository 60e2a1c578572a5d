package com.transsion.search.bean

import androidx.annotation.Keep

/** A title of the hot search page's movie or TV list. */
@Keep
data class HotSubject(
    val subjectId: String? = null,
    val subjectType: Int? = null,
    val title: String? = null,
    val ops: String? = null
)

/** The hot search page: the keyword chips and the hot movie and TV lists. */
@Keep
data class HotSubjectEntity(
    val everyoneSearch: List<HotSearchKeyWord>? = null,
    val movie: List<HotSubject>? = null,
    val tv: List<HotSubject>? = null
)
