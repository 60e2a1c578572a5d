/*
 * Lazily opens one shared MMKV store, kv_login, on first access.
 */
package com.galviza.login.constant

import com.tencent.mmkv.MMKV

object LoginMmkvUtil {
    val kv: MMKV by lazy {
        MMKV.mmkvWithID("kv_login")
    }
}
