package api

import com.tn.lib.net.bean.BaseDto
import com.transsion.commercialization.belnodex.BelnoDexDto
import com.transsion.home.operate.HomeItemDto
import com.transsion.moviedetailapi.bean.OperatingResp
import com.transsion.moviedetailapi.bean.ShortTVRespData
import com.transsion.user.action.bean.ShareBean
import hostconfig.HostProvider
import io.reactivex.rxjava3.core.Observable
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * The app's API service as its callers import it under this name: the home feed's ranking titles,
 * the share info, the invite code and the
 * app center's recommended apps.
 * the share info, and blocking and reporting users.
 * the share info and the interests chosen after login.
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

    /** Body {inviteCode}: binds the user to the inviter whose code it is. */
    @POST("/wefeed-short-bff/money/invite-code/submit")
    fun postInviteCode(@Query("host") host: String? = HostProvider.getHost(), @Body body: RequestBody): Observable<BaseDto<Any>>

    /** A page of the app center's recommended apps, by ranking. */
    @GET("/wefeed-short-bff/app-center/recommend")
    fun getRecommendApps(@Query("host") host: String?, @Query("page") page: Int): Observable<BaseDto<BelnoDexDto>>
    /** Body {userId}: blocks that user for the signed-in one. */
    @POST("/wefeed-short-bff/user-api/block")
    suspend fun block(@Query("host") host: String?, @Body body: RequestBody): BaseDto<Any>

    /** Body {userId}: lifts a block. */
    @POST("/wefeed-short-bff/user-api/unblock")
    suspend fun unBlock(@Query("host") host: String?, @Body body: RequestBody): BaseDto<Any>

    /** Body {type, id, reason}: reports a post, comment or user. */
    @POST("/wefeed-short-bff/user-api/report")
    suspend fun report(@Query("host") host: String?, @Body body: RequestBody): BaseDto<Any>
    /** Body {interests: [positions]}: the interests chosen after login. */
    @POST("/wefeed-short-bff/user-api/interest")
    suspend fun submitInterests(@Query("host") host: String?, @Body body: RequestBody): BaseDto<Any?>
    /** The short TV discover page's banners and operating positions. */
    @GET("/wefeed-short-bff/shorts/operating")
    suspend fun getOperatingList(@Query("host") host: String?, @Query("version") version: String): BaseDto<OperatingResp?>

    /** Body ImmVideoRequestEntity {page, perPage, ...}: a page of the discover trending list. */
    @POST("/wefeed-short-bff/shorts/trending")
    suspend fun getTrending(@Query("host") host: String?, @Body body: RequestBody): BaseDto<ShortTVRespData?>

    /** The app's own subtitle search (when OpenSubtitles finds nothing): a page of subtitle files. */
    @GET("/wefeed-short-bff/subtitle/search")
    suspend fun search(
        @Query("name") name: String, @Query("languages") languages: String, @Query("subjectId") subjectId: String,
        @Query("season") season: Int, @Query("episode") episode: Int, @Query("page") page: String,
        @Query("perPage") perPage: Int, @Query("host") host: String? = HostProvider.getHost()
    ): BaseDto<com.galviza.downloader.bean.SubtitleSearchListBean?>
}
