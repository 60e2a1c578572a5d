package com.galviza.downloader.api

/** The two lists of the download panel: all downloads (a series folded into one row), and one series' episodes. */
enum class DownloadPageType(val pageName: String) {
    DOWNLOAD("download"),
    SERIES("series_list")
}
