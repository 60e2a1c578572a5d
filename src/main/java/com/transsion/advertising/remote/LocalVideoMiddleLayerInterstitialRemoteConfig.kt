/*
 * Stores the middle-layer interstitial settings, an off flag and X and Y values, in
 * TranAdManager.mmkv. applyConfig does not call super.applyConfig, so the base handling does not
 * run here and only these three keys are written. getBackKey returns a fixed key.
 */
package com.transsion.advertising.remote

import com.blankj.utilcode.util.JsonUtils
import com.transsion.advertising.TranAdManager

class LocalVideoMiddleLayerInterstitialRemoteConfig : RemoteConfig() {

    companion object {
        private val sInstance = lazy {LocalVideoMiddleLayerInterstitialRemoteConfig() }
        fun getInstance() = sInstance.value
    }

    override fun getConfigName() = "videoBackMotivational"

    override fun getSwitchKey() = "middleLayerInterstitialOff"

    override fun getStorageKey() = ""


    override fun applyConfig(configJson: String) {
        JsonUtils.getBoolean(configJson, "middleLayerInterstitialOff").let { setOff(it) }
        // X and Y are written as read, so a missing key stores -1 over any earlier value.
        JsonUtils.getInt(configJson, "middleLayerInterstitialX").let { setX(it) }
        JsonUtils.getInt(configJson, "middleLayerInterstitialY").let { setY(it) }
    }

    private fun setOff(off: Boolean) {
        TranAdManager.mmkv.putBoolean("middleLayerInterstitialOff", off)
    }

    fun setX(x: Int) {
        TranAdManager.mmkv.putInt("middleLayerInterstitialX", x)
    }

    fun setY(y: Int) {
        TranAdManager.mmkv.putInt("middleLayerInterstitialY", y)
    }

    fun getBackKey() ="l_v_back"
}
