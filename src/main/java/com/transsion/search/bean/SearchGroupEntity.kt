package com.transsion.search.bean

import androidx.annotation.Keep
import com.transsion.publish.api.GroupBean
import com.transsion.search.shorttv.ShortTvSearchResponsePager

/** One page of the groups to pick from. */
@Keep
data class SearchGroupEntity(
    val items: List<GroupBean>? = null,
    val pager: ShortTvSearchResponsePager? = null
)
