/*
 * Stores the profile ad settings. applyConfig runs the base handling, then writes the off flag and
 * the X and Y values to TranAdManager.mmkv.
 */
package com.transsion.advertising.remote

import com.blankj.utilcode.util.JsonUtils
import com.transsion.advertising.TranAdManager

class ProfileRemoteConfig : RemoteConfig() {
    companion object {
        private val lazyInstance = lazy { ProfileRemoteConfig() }
        fun getInstance() = lazyInstance.value
    }

    override fun getConfigName() = "profile"

    override fun getSwitchKey() = "profileOff"

    override fun getStorageKey() = "sk12"

    override fun applyConfig(configJson: String) {
        super.applyConfig(configJson)
        JsonUtils.getBoolean(configJson, "profileOff").let { TranAdManager.mmkv.putBoolean("profileOff", it) }
        // There is no range check here: a missing X or Y is stored as -1, overwriting any earlier
        // value.
        JsonUtils.getInt(configJson, "profileX").let {
            TranAdManager.mmkv.putInt("profileX", it)
        }

        JsonUtils.getInt(configJson, "profileY").let {
            TranAdManager.mmkv.putInt("profileY", it)
        }
    }
}
