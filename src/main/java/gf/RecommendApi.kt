package gf

import com.tn.lib.net.bean.BaseDto
import com.transsion.home.bean.RecommendListResp
import retrofit2.http.GET
import retrofit2.http.Query
import share.ShareLinks

/** The top-picks list of a home tab, paged by lastId ("-1" marks the end). */
interface RecommendApi {
    @GET("/wefeed-short-bff/recommend/list")
    suspend fun getRecommendList(
        @Query("tabId") tabId: Int,
        @Query("page") pageIndex: Int,
        @Query("perPage") pageSize: Int,
        @Query("lastId") lastId: String,
        @Query("host") host: String = ShareLinks.getHost()
    ): BaseDto<RecommendListResp>
}
