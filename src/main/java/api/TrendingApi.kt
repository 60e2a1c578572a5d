package api

import com.tn.lib.net.bean.BaseDto
import com.transsion.home.operate.data.HomeRankGroup
import com.transsion.home.trending.data.TrendingData
import retrofit2.http.GET
import retrofit2.http.Query
import share.ShareLinks

/** The trending page: its rank tabs, and one rank's list paged by lastId ("-1" marks the end). */
interface TrendingApi {
    @GET("/wefeed-short-bff/rank/tabs")
    suspend fun getRankTabs(
        @Query("tabId") tabId: Int,
        @Query("host") host: String = ShareLinks.getHost()
    ): BaseDto<HomeRankGroup>

    @GET("/wefeed-short-bff/rank/list")
    suspend fun fetchTrendingList(
        @Query("host") host: String,
        @Query("rankId") rankId: Int,
        @Query("perPage") perPage: Int,
        @Query("lastId") lastId: String,
        @Query("tabId") tabId: Int
    ): BaseDto<TrendingData>
}
