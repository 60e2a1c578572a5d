package api

import com.tn.lib.net.bean.BaseDto
import com.transsion.home.operate.HomeItemDto
import retrofit2.http.GET
import retrofit2.http.Query

/** The titles of a ranking block's sub-tab on the home feed. */
interface LoginEmailApi {
    @GET("/wefeed-short-bff/operate/content-list")
    suspend fun queryOperateContentList(
        @Query("host") host: String?,
        @Query("tabId") tabId: Int,
        @Query("perPage") perPage: Int,
        @Query("cursor") cursor: String?,
        @Query("filterType") filterType: Int
    ): BaseDto<HomeItemDto>
}
