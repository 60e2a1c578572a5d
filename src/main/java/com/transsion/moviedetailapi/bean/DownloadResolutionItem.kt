package com.transsion.moviedetailapi.bean

import androidx.annotation.Keep

/**
 * One resolution a subject can be downloaded in; averageSize is the mean size of an episode in
 * bytes. isSelected is client state.
 */
@Keep
data class DownloadResolutionItem(
    var resolution: Int = 0,
    var averageSize: Long = 0,
    var isSelected: Boolean = false
)
