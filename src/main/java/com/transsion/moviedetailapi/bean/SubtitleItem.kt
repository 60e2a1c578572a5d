package com.transsion.moviedetailapi.bean

import androidx.annotation.Keep
import java.io.Serializable

/**
 * One subtitle search result.
 */
@Keep
class SubtitleItem : Serializable
