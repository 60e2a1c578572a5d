package com.galviza.downloader.fragment

import com.transsion.user.action.bean.PostType
import com.transsion.user.action.share.ShareCallback

/**
 * Every callback is a no-op, so share results of any kind are ignored here.
 */
class ShareListener : ShareCallback {

    override fun onTextShared(text: String?) {
    }

    override fun onIdShared(id: String) {
    }

    override fun onTypedIdShared(id: String, type: PostType?) {
    }

    override fun onDetailsShared(url: String, fileName: String, fileSize: String, fileImage: String) {
    }
}
