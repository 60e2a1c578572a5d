package com.transsion.moviedetailapi.bean

import androidx.annotation.Keep

/**
 * The short TV discover page's operating positions. sourceFrom is set by the client
 * ("from_net" or "from_cache").
 */
@Keep
data class OperatingResp(
    var sourceFrom: String? = null,
    var banners: List<BannerData?>? = null,
    var ops: List<Op>? = null
) {
    /** One operating position; type is a PostItemType value. */
    @Keep
    data class Op(
        var type: String? = null,
        var banner: OpBanner? = null
    )

    @Keep
    data class OpBanner(
        var banners: List<BannerData?>? = null
    )
}
