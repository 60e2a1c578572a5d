/*
 * Opens the "profile_kv" MMKV store only on first access and then returns that same instance.
 */
package com.transsion.usercenter.profile

import com.tencent.mmkv.MMKV

object ProfileKV {

    private val mmkvLazy: Lazy<MMKV> = lazy {
        val kv = MMKV.mmkvWithID("profile_kv")
        kv
    }

    val mmkv: MMKV
        get() {
            return mmkvLazy.value
        }

}
