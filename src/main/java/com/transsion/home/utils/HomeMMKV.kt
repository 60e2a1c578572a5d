package com.transsion.home.utils

import com.tencent.mmkv.MMKV

/**
 * The home tab's store: cached operation pages and trending tabs, the guide flag.
 */
object HomeMMKV {
    private val mmkv: MMKV by lazy {
        MMKV.mmkvWithID("kv_home")
    }

    fun getMMKV(): MMKV = mmkv
}
