/*
 * Lazily created singleton over the MMKV store "search_history"; clearHistory empties every key in
 * that store.
 */
package com.transsion.search

import com.tencent.mmkv.MMKV

/** The search history, kept in MMKV. */
class SearchManager private constructor() {

    companion object {
        private val instance by lazy { SearchManager() }

        @JvmStatic
        fun getManager() = instance
    }

    private val mmkv by lazy { MMKV.mmkvWithID("search_history") }

    fun clearHistory() {
        mmkv.clearAll()
    }
}
