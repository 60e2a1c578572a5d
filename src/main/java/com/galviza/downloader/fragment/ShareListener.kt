/*
 * Implements ShareItemCallback with all four callbacks empty, so share, delete, report and
 * download clicks do nothing here.
 */
package com.galviza.downloader.fragment

import com.transsion.user.action.bean.PostType
import com.transsion.user.action.share.ShareItemCallback

class ShareListener : ShareItemCallback {

    override fun onShareClick(s: String?) {
    }

    override fun onDeleteClick(id: String) {
    }

    override fun onReportClick(id: String, type: PostType?) {
    }

    override fun onDownloadClick(url: String, fileName: String, fileSize: String, fileImage: String) {
    }
}
