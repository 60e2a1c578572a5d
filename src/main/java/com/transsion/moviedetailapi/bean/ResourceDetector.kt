package com.transsion.moviedetailapi.bean

import androidx.annotation.Keep
import java.io.Serializable

/**
 * Where a subject's downloadable resource lives. type 1 marks a series.
 */
@Keep
data class ResourceDetector(
    var resourceId: String? = null,
    var resourceLink: String? = null,
    var type: Int? = null
) : Serializable
