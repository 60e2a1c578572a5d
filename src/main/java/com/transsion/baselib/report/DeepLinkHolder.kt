package com.transsion.baselib.report

import android.net.Uri

/**
 * The deep link the app was last opened with, sent along with feed requests.
 */
object DeepLinkHolder {
    private var deepLink: Uri? = null

    fun getDeepLink(): Uri? = deepLink

    fun setDeepLink(uri: Uri?) {
        deepLink = uri
    }
}
