/*
 * Stores the middle header view setting for local video in portrait. applyConfig runs the base
 * handling, then writes the off flag to TranAdManager.mmkv. A flag that is missing or cannot be
 * parsed is written as false.
 */
package com.transsion.advertising.remote

import com.blankj.utilcode.util.JsonUtils
import com.transsion.advertising.TranAdManager

class LocalVideoMiddleHeaderViewRemoteConfig : RemoteConfig() {

    companion object {
        private val sInstance = lazy { LocalVideoMiddleHeaderViewRemoteConfig() }
        fun getInstance() = sInstance.value
    }

    override fun getConfigName() = "localVideoInPortrait"

    override fun getSwitchKey() = "localVideoMiddleHeaderViewOff"

    override fun getStorageKey(): String = "sk9"

    override fun applyConfig(configJson: String) {
        super.applyConfig(configJson)
        JsonUtils.getBoolean(configJson, "localVideoMiddleHeaderViewOff")
            .let { TranAdManager.mmkv.putBoolean("localVideoMiddleHeaderViewOff", it) }
    }
}
