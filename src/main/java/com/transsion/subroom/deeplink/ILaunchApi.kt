/*
 * Retrofit interface that resolves a share short link into its full URL, with host defaulting to
 * ShareLinks' host and the result wrapped in BaseDto.
 */
package com.transsion.subroom.deeplink

import androidx.annotation.Keep
import com.tn.lib.net.bean.BaseDto
import io.reactivex.rxjava3.core.Observable
import java.io.Serializable
import retrofit2.http.GET
import retrofit2.http.Query
import share.ShareLinks

interface ILaunchApi {
    @GET("/wefeed-short-bff/share/longurl")
    fun getWholeUrl(
        @Query("url") url: String?,
        @Query("host") host: String? = ShareLinks.getHost()
    ): Observable<BaseDto<UrlBean>>

    @Keep
    data class UrlBean(var url: String?) : Serializable
}
