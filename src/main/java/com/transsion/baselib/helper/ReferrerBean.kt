package com.transsion.baselib.helper

import android.net.Uri

/** The utm parameters of the install referrer, e.g. utm_source=fission-share&utm_content=CODE. */
data class ReferrerBean(val utmSource: String?, val utmContent: String?) {
    companion object {
        fun parse(referrer: String?): ReferrerBean {
            val uri = Uri.parse("?" + (referrer ?: ""))
            return ReferrerBean(uri.getQueryParameter("utm_source"), uri.getQueryParameter("utm_content"))
        }
    }
}
