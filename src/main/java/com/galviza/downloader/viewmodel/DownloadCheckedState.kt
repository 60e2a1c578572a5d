package com.galviza.downloader.viewmodel

import com.transsion.baselib.db.download.DownloadBean

/** What the picker just started: [count] resources of [sizeText] in all, [bean] the first of them. */
data class DownloadCheckedState(
    val count: Int,
    val sizeText: String,
    val bean: DownloadBean,
    val isShortTv: Boolean
)
