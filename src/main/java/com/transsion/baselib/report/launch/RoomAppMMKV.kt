/*
 * Gives one lazily opened MMKV store with the ID "kv_app".
 */
package com.transsion.baselib.report.launch

import com.tencent.mmkv.MMKV

object RoomAppMMKV{
    val mmkv: MMKV by lazy {
        MMKV.mmkvWithID("kv_app")
    }

    fun getMMKV(): MMKV = mmkv
}
