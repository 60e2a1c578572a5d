package com.galviza.downloader.bean

/** One resource in the download-start request. */
data class StartlDownloadBean(val subjectId: String?, val resourceId: String?, val epse: String?)
