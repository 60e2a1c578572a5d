package com.transsion.novel.download.data

/** The row kinds of the downloads pages; each ordinal is its provider's view type. */
enum class AdapterDownloadWrapType {
    TITLE, EMPTY, DOWNLOADING, DOWNLOADED, EXPAND, COMIC_LIST
}
