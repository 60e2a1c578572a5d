/*
 * Stores the local video pause-ad switch, with one instance created on the first getInstance call.
 * applyConfig runs the base handling, then writes the off flag to TranAdManager.mmkv. It writes
 * false when the JSON lacks the flag or cannot be parsed.
 */
package com.transsion.advertising.remote

import com.blankj.utilcode.util.JsonUtils
import com.transsion.advertising.TranAdManager

class LocalVideoPauseRemoteConfig : RemoteConfig() {
    companion object {
        private val lazyInstance = lazy { LocalVideoPauseRemoteConfig() }
        fun getInstance() = lazyInstance.value
    }

    override fun getConfigName() = "localVideoPause"

    override fun getSwitchKey(): String = "localVideoPauseOff"

    override fun getStorageKey(): String = "sk10"

    override fun applyConfig(configJson: String) {
        super.applyConfig(configJson)
        JsonUtils.getBoolean(configJson, "localVideoPauseOff").let { TranAdManager.mmkv.putBoolean("localVideoPauseOff", it) }
    }
}
