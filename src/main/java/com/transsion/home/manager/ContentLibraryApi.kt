package com.transsion.home.manager

import com.tn.lib.net.bean.BaseDto
import com.transsion.home.bean.RecommendListResp
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import share.ShareLinks

/** The My list library: its saved items paged by lastId ("-1" marks the end), and removing some. */
interface ContentLibraryApi {
    @GET("/wefeed-short-bff/library/list")
    suspend fun getLibraryList(
        @Query("lastId") lastId: String,
        @Query("perPage") size: Int,
        @Query("host") host: String = ShareLinks.getHost()
    ): BaseDto<RecommendListResp>

    /** Body {idsMap: {"1"|"2"|"3": {ids}}}: the ids to remove, by novelType. */
    @POST("/wefeed-short-bff/library/delete")
    suspend fun deleteContent(@Query("host") host: String, @Body body: RequestBody): BaseDto<Any?>
}

/** The ids of one novelType to remove from the library. */
class DeleteIdsEntity {
    var ids: List<String>? = null
}

/** The body of [ContentLibraryApi.deleteContent]: the ids to remove keyed by novelType. */
class DeleteContentRequestEntity {
    var idsMap: Map<String, DeleteIdsEntity>? = null
}

/** What the library grid's rows tell their page. */
interface ContentLibraryCallback {
    fun onItemClick(position: Int)

    fun onItemSelectChanged(dataPosition: Int)
}

/** What the history list's rows tell their page. */
interface ContentHistoryCallback {
    fun onItemClick(position: Int)

    fun updateSelectAllState(selectedCount: Int)
}
