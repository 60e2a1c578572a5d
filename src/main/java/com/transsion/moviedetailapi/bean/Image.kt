/*
 * An image from the server: its address, thumbnail and light average hue.
 */
package com.transsion.moviedetailapi.bean

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class Image(
    var url: String? = null,
    var thumbnail: String? = null,
    var averageHueLight: String? = null
) : Serializable
