/*
 * Holds the paging metadata of a my-list response: page cursors, page size and totals.
 */
package com.galviza.downloader.viewmodel

import androidx.annotation.Keep

@Keep
data class ShortTvMyListResponsePager(
    val hasMore: Boolean,
    val nextPage: String,
    val page: String,
    val perPage: Int,
    val totalCount: Int,
)
