/*
 * Holds the landscape start-ad settings, reached through one lazily created instance. applyConfig
 * runs the base handling, then copies two values from the JSON into TranAdManager.mmkv.
 */
package com.transsion.advertising.remote

import com.blankj.utilcode.util.JsonUtils
import com.transsion.advertising.TranAdManager

class LocalVideoLandStartRemoteConfig : RemoteConfig() {

    companion object {
        private val lazyInstance = lazy { LocalVideoLandStartRemoteConfig() }
        fun getInstance() = lazyInstance.value
    }

    override fun getConfigName(): String {
        return "landStartAd"
    }

    override fun getSwitchKey(): String {
        return "landVideoStartAdOff"
    }

    override fun getStorageKey(): String {
        return "sk7"
    }

    override fun applyConfig(configJson: String) {
        super.applyConfig(configJson)
        // A flag that is missing or cannot be read is stored as true.
        val landVideoStartAdOff = JsonUtils.getBoolean(
            configJson,
            "landVideoStartAdOff",
            true
        )
        TranAdManager.mmkv.putBoolean("landVideoStartAdOff", landVideoStartAdOff)


        //倒计时时间
        val countDownTime=JsonUtils.getInt(configJson, "videoStartAdCountdownTime", 15)
        // A missing countdown becomes 15, so this key is written on every apply.
        TranAdManager.mmkv.putInt("videoStartAdCountdownTime", countDownTime)

    }
}
