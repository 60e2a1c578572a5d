package com.transsion.postdetail.shorttv

import com.tn.lib.net.bean.BaseDto
import com.transsion.moviedetailapi.bean.ShortTvInfoEpisodeList
import com.transsion.moviedetailapi.bean.ShortTvUnlockResult
import com.transsion.moviedetailapi.bean.Subject
import hostconfig.HostProvider
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/** The short TV player's service: a series, its episodes page by page, and unlocking episodes with coins. */
interface ShortTvApi {
    /** The series with its unlocked episodes, coins per episode and favourite state. */
    @GET("/wefeed-short-bff/shorts/detail")
    suspend fun getShortTvDetail(
        @Query("subjectId") subjectId: String,
        @Query("host") host: String = HostProvider.getHost()
    ): BaseDto<Subject>

    /** Episodes startEp..endEp; a locked one comes without its video. */
    @GET("/wefeed-short-bff/shorts/episodes")
    suspend fun getEpisodeInfoPage(
        @Query("subjectId") subjectId: String,
        @Query("startEp") startEp: Int,
        @Query("endEp") endEp: Int,
        @Query("host") host: String = HostProvider.getHost()
    ): BaseDto<ShortTvInfoEpisodeList>

    /** Body {subjectId, scene, mode, eps: [startEp, endEp]}; HTTP 400 when the coins do not cover it. */
    @POST("/wefeed-short-bff/shorts/unlock")
    suspend fun unlock(@Body body: RequestBody): BaseDto<ShortTvUnlockResult>
}
