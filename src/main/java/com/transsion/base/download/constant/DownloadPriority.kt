package com.transsion.base.download.constant

/** NORMAL joins the end of the queue; HIGH goes first and may pause a running task. */
enum class DownloadPriority {
    NORMAL,
    HIGH
}
