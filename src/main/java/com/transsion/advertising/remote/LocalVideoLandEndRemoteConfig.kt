/*
 * Copies the landscape local video end ad settings from the JSON into MMKV after the base class
 * runs: an off flag, a countdown, and an end time in milliseconds.
 */
package com.transsion.advertising.remote

import com.blankj.utilcode.util.JsonUtils
import com.transsion.advertising.TranAdManager

/**
 * 本地视频横屏终局广告配置
 */
class LocalVideoLandEndRemoteConfig : RemoteConfig() {
    companion object {
        val INSTANCE: LocalVideoLandEndRemoteConfig by lazy { LocalVideoLandEndRemoteConfig() }
    }

    override fun getConfigName(): String = "landEndAd"

    override fun getSwitchKey(): String = "landVideoEndAdOff"

    override fun getStorageKey(): String = "sk5"

    override fun applyConfig(configJson: String) {
        super.applyConfig(configJson)
        val landVideoEndAdOff =
            JsonUtils.getBoolean(configJson, "landVideoEndAdOff", true)
        TranAdManager.mmkv.putBoolean("landVideoEndAdOff", landVideoEndAdOff)
        val videoEndAdCountdownTime =
            JsonUtils.getInt(configJson, "videoEndAdCountdownTime", 15)
        TranAdManager.mmkv.putInt("videoEndAdCountdownTime", videoEndAdCountdownTime)
        val videoEndAdEndTimeMillis = JsonUtils.getLong(
            configJson, "videoEndAdEndTimeMillis", 3 * 60 * 1000
        )
        TranAdManager.mmkv.putLong("videoEndAdEndTimeMillis", videoEndAdEndTimeMillis)
    }
}
