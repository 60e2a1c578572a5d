/*
 * Lazily opens one shared MMKV store, kv_login_sms, on first access.
 */
package com.galviza.login.constant

import com.tencent.mmkv.MMKV

object LoginSmsCodeMmkvUtil {
    val kv: MMKV by lazy {
        MMKV.mmkvWithID("kv_login_sms")
    }
}
