package com.galviza.downloader.bean

import androidx.annotation.Keep
import com.transsion.baselib.db.download.DownloadBean
import com.transsion.moviedetailapi.bean.DownloadResolutionItem
import com.transsion.moviedetailapi.bean.Pager

/** A page of a subject's downloadable resources in [resolution], and the resolutions it comes in. */
@Keep
data class DownloadListBean(
    var items: List<DownloadBean>? = null,
    var pager: Pager? = null,
    var resolutionList: MutableList<DownloadResolutionItem>? = null,
    var resolution: Int = 0
)
