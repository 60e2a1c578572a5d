package com.transsion.moviedetailapi.bean

import androidx.annotation.Keep
import java.io.Serializable

/**
 * One banner. builtIn banners ship with the app and image.url is then an assets path. The home
 * feed's banners also carry the subject they open, its deep link and the report ops.
 */
@Keep
data class BannerData(
    var type: Int? = null,
    var image: Image? = null,
    var content: String? = null,
    var hasResource: Boolean? = null,
    var builtIn: Boolean = false,
    var subjectId: String? = null,
    var subjectType: Int? = null,
    var deepLink: String? = null,
    var seenStatus: Int? = null,
    var ops: String? = null
) : Serializable
