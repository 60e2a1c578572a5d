package com.transsion.search.bean

import androidx.annotation.Keep
import com.transsion.moviedetailapi.bean.Cover
import com.transsion.moviedetailapi.bean.Staff
import com.transsion.moviedetailapi.bean.Subject

/** A ranking list found by a search: its title, description and cover. */
@Keep
data class VerticalRank(
    val title: String? = null,
    val description: String? = null,
    val cover: Cover? = null
)

/** A suggestion for the typed keyword; type 1 is a subject, 2 a ranking list, 3 a person. */
@Keep
data class SuggestEntity(
    val type: Int = 1,
    val subject: Subject? = null,
    val verticalRank: VerticalRank? = null,
    val staff: Staff? = null
)

/** The suggestions for a keyword. */
@Keep
data class SuggestList(val items: List<SuggestEntity>? = null)

/** A row of the related results; type 0 is a section title, 1 a ranking list, 2 a person. */
@Keep
data class SearchValuesRelatedCollectionEntity(
    val type: Int = 0,
    val title: String? = null,
    val verticalRank: VerticalRank? = null,
    val staff: Staff? = null
)
