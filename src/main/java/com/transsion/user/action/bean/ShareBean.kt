/*
 * Holds the share link, title, description, download URL and cover URL that Gson maps from the
 * listed JSON keys. It also carries a shareType that the view model sets after the reply arrives.
 */
package com.transsion.user.action.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class ShareBean {
    var shareType: ShareType? = null

    @SerializedName("url")
    var shortUrl: String? = null

    @SerializedName("title")
    var title: String = ""

    @SerializedName("desc")
    var desc: String = ""

    @SerializedName("downUrl")
    var downUrl: String = ""

    @SerializedName("coverUrl")
    var coverUrl: String = ""
}
