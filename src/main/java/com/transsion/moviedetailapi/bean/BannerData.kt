package com.transsion.moviedetailapi.bean

import androidx.annotation.Keep
import java.io.Serializable

/**
 * One banner. builtIn banners ship with the app and image.url is then an assets path.
 */
@Keep
data class BannerData(
    var type: Int? = null,
    var image: Image? = null,
    var content: String? = null,
    var hasResource: Boolean? = null,
    var builtIn: Boolean = false
) : Serializable
