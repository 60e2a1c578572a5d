/*
 * Stores the search ad switch, with one instance created lazily in getInstance. applyConfig runs
 * the base handling, then writes the off flag to TranAdManager.mmkv. It writes false when the JSON
 * lacks the flag.
 */
package com.transsion.advertising.remote

import com.blankj.utilcode.util.JsonUtils
import com.transsion.advertising.TranAdManager

class SearchRemoteConfig : RemoteConfig() {

    companion object {
        private val lazyInstance = lazy {SearchRemoteConfig() }
        fun getInstance() = lazyInstance.value
    }

    override fun getConfigName() = "search"

    override fun getSwitchKey() = "searchOff"

    override fun getStorageKey() = "sk13"

    override fun applyConfig(configJson: String) {
        super.applyConfig(configJson)
        JsonUtils.getBoolean(configJson, "searchOff").let { TranAdManager.mmkv.putBoolean("searchOff", it) }
    }
}
