package api

import com.tn.lib.net.bean.BaseDto
import com.transsion.home.operate.data.FeedsData
import com.transsion.home.operate.data.OperateData
import retrofit2.http.GET
import retrofit2.http.Query
import share.ShareLinks

/** A home tab's operation sections and its paged feed. */
interface AppTabApi {
    /** With the cached version the server may answer with no items, meaning the cache still holds. */
    @GET("/wefeed-short-bff/tab-operating")
    suspend fun getSubOperation(
        @Query("tabId") tabId: Int,
        @Query("version") version: String?,
        @Query("host") host: String = ShareLinks.getHost()
    ): BaseDto<OperateData>

    /** One page of the feed; lastId "-1" marks the end. */
    @GET("/wefeed-short-bff/tab/trending")
    suspend fun getTrendingFeeds(
        @Query("host") host: String?,
        @Query("lang") lang: Int,
        @Query("lastId") lastId: String?,
        @Query("perPage") perPage: Int,
        @Query("tabId") tab: Int,
        @Query("pageNum") pageNum: Int
    ): BaseDto<FeedsData>
}
