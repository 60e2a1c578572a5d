/*
 * Holds one MMKV store with ID "notification", opened lazily on first access.
 */
package com.transsion.push.utils

import com.tencent.mmkv.MMKV

object NotificationMMKVUtil {
    private val mmkvLazy: Lazy<MMKV> = lazy {
        MMKV.mmkvWithID("notification")
    }

    fun getMmkv(): MMKV {
        return mmkvLazy.value
    }
}
