package api

import com.tn.lib.net.bean.BaseDto
import com.transsion.home.operate.HomeItemDto
import com.transsion.moviedetailapi.bean.OperatingResp
import com.transsion.moviedetailapi.bean.ShortTVRespData
import com.transsion.user.action.bean.ShareBean
import io.reactivex.rxjava3.core.Observable
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * The app's API service as its callers import it under this name: the home feed's ranking titles,
 * the share info and the short TV discover lists.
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

    /** The short TV discover page's banners and operating positions. */
    @GET("/wefeed-short-bff/shorts/operating")
    suspend fun getOperatingList(@Query("host") host: String?, @Query("version") version: String): BaseDto<OperatingResp?>

    /** Body ImmVideoRequestEntity {page, perPage, ...}: a page of the discover trending list. */
    @POST("/wefeed-short-bff/shorts/trending")
    suspend fun getTrending(@Query("host") host: String?, @Body body: RequestBody): BaseDto<ShortTVRespData?>
}
