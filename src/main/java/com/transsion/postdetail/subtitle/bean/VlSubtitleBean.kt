/*
 * Maps one parsed search row into the app's SubtitleItem, field for field.
 */
package com.transsion.postdetail.subtitle.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.transsion.moviedetailapi.bean.SubtitleItem

/** One row of the OpenSubtitles REST search (the fields VLSub reads). */
@Keep
class VlSubtitleBean(
    @SerializedName("IDSubtitleFile") val idSubtitleFile: String? = null,
    @SerializedName("SubFileName") val subFileName: String? = null,
    @SerializedName("SubFormat") val subFormat: String? = null,
    @SerializedName("ISO639") val iso639: String? = null,
    @SerializedName("LanguageName") val languageName: String? = null,
    @SerializedName("SubDownloadLink") val subDownloadLink: String? = null,
    @SerializedName("SubSize") val subSize: String? = null,
) {
    /**
     * SubSize arrives as text: "12345" becomes 12345, while a null or non-numeric size such as "12
     * KB" becomes 0. The other fields pass through unchanged, null included.
     */
    fun toSubtitleBean() = SubtitleItem(
        subtitleId = idSubtitleFile, name = subFileName, lan = iso639, lanName = languageName,
        url = subDownloadLink, format = subFormat, size = subSize?.toLongOrNull() ?: 0
    )
}
