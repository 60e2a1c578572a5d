package com.transsion.baselib.config.ab

import com.tencent.mmkv.MMKV

/**
 * The store of the server configs: each key holds its ConfigBean as JSON.
 */
object ConfigMMKV {
    private val mmkv: MMKV by lazy {
        MMKV.mmkvWithID("kv_config")
    }

    fun getMMKV(): MMKV = mmkv
}
