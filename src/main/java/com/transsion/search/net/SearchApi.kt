/*
 * Retrofit interface of the search module's suspend calls. Every call sends a host query parameter
 * and returns a BaseDto-wrapped body. The GET calls take their inputs as query parameters. The
 * POST calls take a prebuilt JSON RequestBody, whose shape is named in each method's comment.
 */
package com.transsion.search.net

import com.tn.lib.net.bean.BaseDto
import com.transsion.search.bean.HotSubjectEntity
import com.transsion.search.bean.SearchGroupEntity
import com.transsion.search.bean.SearchWorkEntity
import com.transsion.search.bean.SuggestList
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/** The search page's service. */
interface SearchApi {

    /**
     * Returns the hot search page data for the given host.
     */
    @GET("/wefeed-short-bff/search/hot")
    suspend fun hotSubjects(@Query("host") host: String): BaseDto<HotSubjectEntity>

    /**
     * Retrofit URL-encodes the keyword query value, so spaces and symbols pass through unchanged.
     */
    @GET("/wefeed-short-bff/search/suggest")
    suspend fun suggest(@Query("host") host: String, @Query("keyword") keyword: String): BaseDto<SuggestList>

    /** A page of results; body: RequestSearchEntity (subjectType 0: all). */
    @POST("/wefeed-short-bff/search/values")
    suspend fun search(@Query("host") host: String, @Body body: RequestBody): BaseDto<SearchWorkEntity>

    /** The groups the user is in. */
    @GET("/wefeed-short-bff/search/group/joined")
    suspend fun joinedGroups(@Query("host") host: String): BaseDto<SearchGroupEntity>

    /** A page of recommended groups; body: RequestGroupEntity. */
    @POST("/wefeed-short-bff/search/group/recommend")
    suspend fun recommendGroups(@Query("host") host: String, @Body body: RequestBody): BaseDto<SearchGroupEntity>

    /** body: RequestJoinGroupEntity. */
    @POST("/wefeed-short-bff/search/group/quit")
    suspend fun quitGroup(@Query("host") host: String, @Body body: RequestBody): BaseDto<Any?>
}
