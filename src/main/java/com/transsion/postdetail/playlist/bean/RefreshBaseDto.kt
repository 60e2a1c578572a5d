package com.transsion.postdetail.playlist.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/** The API envelope of a paged list, with whether it answered a refresh (set by the client). */
@Keep
data class RefreshBaseDto<T>(
    @SerializedName("msg") var message: String = "",
    var code: String? = null,
    var data: T? = null,
    var e: String = "",
    var refresh: Boolean = false
)
