package com.transsion.subroom.deeplink

import androidx.annotation.Keep
import com.tn.lib.net.bean.BaseDto
import io.reactivex.rxjava3.core.j_2
import java.io.Serializable
import nm.f_2
import nm.t_2
import share.ShareLinks

interface ILaunchApi {
    /**
     * When not passed, host defaults to ShareLinks.getHost(), evaluated on every call.
     */
    @f_2("/wefeed-short-bff/share/longurl")
    fun getWholeUrl(
        @t_2("url") url: String?,
        @t_2("host") host: String? = ShareLinks.getHost()
    ): j_2<BaseDto<UrlBean>?>

    @Keep
    data class UrlBean(var url: String?) : Serializable
}
