package com.transsion.search.net

import com.tn.lib.net.bean.BaseDto
import com.transsion.search.bean.HotSubjectEntity
import retrofit2.http.GET
import retrofit2.http.Query

/** The search page's service. */
interface SearchApi {

    @GET("/wefeed-short-bff/search/hot")
    suspend fun hotSubjects(@Query("host") host: String): BaseDto<HotSubjectEntity>
}
