package com.transsion.fission

import com.tencent.mmkv.MMKV

/**
 * What the invite feature keeps between starts: the invite page address and the invite code the
 * app was opened with.
 */
object FissionCache {

    private const val KEY_HTML_URL = "fission_html_url"
    private const val KEY_INVITE_CODE = "fission_invite_code"

    private val mmkv: MMKV by lazy { MMKV.mmkvWithID("fission") }

    fun getCacheHtmlUrl(): String = mmkv.getString(KEY_HTML_URL, "") ?: ""

    fun saveHtmlUrl(url: String?) {
        mmkv.putString(KEY_HTML_URL, url ?: "")
    }

    fun saveInviteCode(inviteCode: String) {
        mmkv.putString(KEY_INVITE_CODE, inviteCode)
    }

    fun getInviteCode(): String = mmkv.getString(KEY_INVITE_CODE, "") ?: ""
}
