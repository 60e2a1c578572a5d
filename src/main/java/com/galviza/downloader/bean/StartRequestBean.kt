package com.galviza.downloader.bean

/** The body of the download-start request. */
data class StartRequestBean(val list: List<StartlDownloadBean>)
