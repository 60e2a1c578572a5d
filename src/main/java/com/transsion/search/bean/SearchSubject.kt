package com.transsion.search.bean

import androidx.annotation.Keep
import com.transsion.moviedetailapi.bean.Staff
import com.transsion.moviedetailapi.bean.Subject
import com.transsion.search.shorttv.ShortTvSearchResponsePager

/** A search result row: a subject (viewType 0) or a person and their works (viewType 1, staff). */
@Keep
class SearchSubject(private val viewType: Int = TYPE_SUBJECT, val staff: Staff? = null) : Subject() {

    fun getViewType() = viewType

    companion object {
        const val TYPE_SUBJECT = 0
        const val TYPE_WORK = 1
    }
}

/** How many results one subject type (0: all) holds for the keyword, and its tab name. */
@Keep
data class Count(val subjectType: Int = 0, val name: String? = null, val total: Int = 0)

/** A page of search results, with the counts per subject type. */
@Keep
data class SearchWorkEntity(
    val counts: List<Count>? = null,
    val items: List<SearchSubject>? = null,
    val pager: ShortTvSearchResponsePager? = null
)
