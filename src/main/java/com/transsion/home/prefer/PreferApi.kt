package com.transsion.home.prefer

import com.tn.lib.net.bean.BaseDto
import com.transsion.home.prefer.data.PreferSelectData
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/** The reading-preference genres: the list with the user's picks, and saving the picked genreIds. */
interface PreferApi {
    @GET("/wefeed-short-bff/user/genres")
    suspend fun getUserGenres(@Query("host") host: String, @Query("type") type: String): BaseDto<PreferSelectData>

    @POST("/wefeed-short-bff/user/genres/batch")
    suspend fun batchManageGenres(@Query("host") host: String, @Body body: RequestBody): BaseDto<Any?>
}
