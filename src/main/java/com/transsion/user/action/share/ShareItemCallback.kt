package com.transsion.user.action.share

import com.transsion.user.action.bean.PostType

/**
 * Told which row of the share sheet was tapped.
 */
interface ShareItemCallback {
    fun onShareClick(s: String?) {}

    fun onDeleteClick(id: String)

    fun onReportClick(id: String, type: PostType?)

    fun onDownloadClick(url: String, fileName: String, fileSize: String, fileImage: String)
}
