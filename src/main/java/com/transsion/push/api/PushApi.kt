/*
 * Retrofit interface for pulling queued push messages; the host query defaults to HostProvider's
 * current host, so callers can pass nothing.
 */
package com.transsion.push.api

import com.tn.lib.net.bean.BaseDto
import com.transsion.baselib.db.notification.PullMsgResp
import hostconfig.HostProvider
import io.reactivex.rxjava3.core.Observable
import retrofit2.http.GET
import retrofit2.http.Query

interface PushApi {
    /** The messages waiting for this device. */
    @GET("/wefeed-short-bff/push/pull")
    fun pullMsg(@Query("host") host: String = HostProvider.getHost()): Observable<BaseDto<PullMsgResp>>
}
