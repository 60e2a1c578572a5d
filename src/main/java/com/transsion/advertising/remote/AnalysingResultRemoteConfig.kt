/*
 * Handles the analysingResult remote config: the base class processes the JSON first, then the
 * analysingResultOff flag is stored in MMKV, written as false when the key is missing.
 */
package com.transsion.advertising.remote

import com.blankj.utilcode.util.JsonUtils
import com.transsion.advertising.TranAdManager

class AnalysingResultRemoteConfig : RemoteConfig() {
    companion object {
        /**
         * One shared instance, built lazily.
         */
        val INSTANCE: AnalysingResultRemoteConfig by lazy { AnalysingResultRemoteConfig() }
    }

    override fun getConfigName(): String = "analysingResult"

    override fun getSwitchKey(): String = "analysingResultOff"

    override fun getStorageKey(): String = "sk1"

    override fun applyConfig(configJson: String) {
        super.applyConfig(configJson)
        val analysingResultOff = JsonUtils.getBoolean(configJson, "analysingResultOff")
        TranAdManager.mmkv.putBoolean("analysingResultOff", analysingResultOff)
    }
}
