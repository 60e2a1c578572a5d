package api

import com.tn.lib.net.bean.BaseDto
import com.transsion.home.operate.HomeItemDto
import com.transsion.user.action.bean.ShareBean
import io.reactivex.rxjava3.core.Observable
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * The app's API service as its callers import it under this name: the home feed's ranking titles,
 * the share info and the interests chosen after login.
 */
interface LoginEmailApi {
    /** The titles of a ranking block's sub-tab on the home feed. */
    @GET("/wefeed-short-bff/operate/content-list")
    suspend fun queryOperateContentList(
        @Query("host") host: String?,
        @Query("tabId") tabId: Int,
        @Query("perPage") perPage: Int,
        @Query("cursor") cursor: String?,
        @Query("filterType") filterType: Int
    ): BaseDto<HomeItemDto>

    /**
     * Body {uid, type, scene, id}: the short link, title and text to share the item with.
     */
    @POST("/wefeed-short-bff/share/info")
    fun getShareInfo(@Query("host") host: String?, @Body body: RequestBody): Observable<BaseDto<ShareBean>>

    /** Body {interests: [positions]}: the interests chosen after login. */
    @POST("/wefeed-short-bff/user-api/interest")
    suspend fun submitInterests(@Query("host") host: String?, @Body body: RequestBody): BaseDto<Any?>
}
