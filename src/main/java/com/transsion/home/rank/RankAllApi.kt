package com.transsion.home.rank

import com.tn.lib.net.bean.BaseDto
import com.transsion.home.bean.RankAllData
import retrofit2.http.GET
import retrofit2.http.Query
import share.ShareLinks

/** The all-rankings page: the genres and one genre's ranked list, paged by lastId ("-1" marks the end). */
interface RankAllApi {
    @GET("/wefeed-short-bff/rank/all")
    suspend fun getRankAllList(
        @Query("tabId") tabId: Int,
        @Query("category") category: String?,
        @Query("lastId") lastId: String,
        @Query("host") host: String = ShareLinks.getHost()
    ): BaseDto<RankAllData>
}
