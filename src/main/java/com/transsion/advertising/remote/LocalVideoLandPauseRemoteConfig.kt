/*
 * Stores the landscape local video pause ad switch from remote config after the base class
 * processes the JSON.
 */
package com.transsion.advertising.remote

import com.blankj.utilcode.util.JsonUtils
import com.transsion.advertising.TranAdManager

/**
 * 本地视频横屏暂停广告配置
 */
class LocalVideoLandPauseRemoteConfig : RemoteConfig() {
    companion object {
        val INSTANCE: LocalVideoLandPauseRemoteConfig by lazy { LocalVideoLandPauseRemoteConfig() }
    }

    override fun getConfigName(): String = "landPauseAd"

    override fun getSwitchKey(): String = "landVideoPauseAdOff"

    override fun getStorageKey(): String = "sk6"

    override fun applyConfig(configJson: String) {
        super.applyConfig(configJson)
        val landVideoPauseAdOff =
            JsonUtils.getBoolean(configJson, "landVideoPauseAdOff", true)
        TranAdManager.mmkv.putBoolean("landVideoPauseAdOff", landVideoPauseAdOff)
    }
}
