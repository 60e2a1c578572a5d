/*
 * A data holder that pairs one page of my-list subjects with its paging metadata.
 */
package com.galviza.downloader.viewmodel

import androidx.annotation.Keep

@Keep
data class ShortTvMyListResponse(
    val pager: ShortTvMyListResponsePager,
    val items: List<ShortTvMyListSubject>,
)
