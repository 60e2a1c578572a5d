/*
 * Video-detail ad config. The class is open, but getInstance always builds the base type once. Its
 * applyConfig stores the sk16 placement, the off switch, and the X and Y ints when they are not
 * negative.
 */
package com.transsion.advertising.remote

import com.blankj.utilcode.util.JsonUtils
import com.transsion.advertising.TranAdManager

open class VideoDetailPageRemoteConfig : RemoteConfig() {

    companion object{
        private val lazyInstance = lazy { VideoDetailPageRemoteConfig() }
        fun getInstance(): VideoDetailPageRemoteConfig = lazyInstance.value
    }

    override fun getConfigName(): String = "videoDetail"

    override fun getSwitchKey(): String = "videoDetailOff"

    override fun getStorageKey(): String = "sk16"

    override fun applyConfig(configJson: String) {
        super.applyConfig(configJson)

        // An absent field reads as false, so isOff then returns false unless ads are disabled
        // globally.
        val videoDetailOff = JsonUtils.getBoolean(configJson, "videoDetailOff")
        // Writes the key that isOff reads for this config.
        setVideoDetailOff(videoDetailOff)

        setVideoDetailX(JsonUtils.getInt(configJson, "videoDetailX"))

        setVideoDetailY(JsonUtils.getInt(configJson, "videoDetailY"))
    }

    private fun setVideoDetailOff(videoDetailOff: Boolean) {
        TranAdManager.mmkv.putBoolean("videoDetailOff",videoDetailOff)
    }

    private fun setVideoDetailX(videoDetailX: Int ) {
        // JsonUtils.getInt yields -1 for an absent field. Returning here keeps the previously
        // stored value, and 0 or more is written.
        if (videoDetailX < 0 ) {
            return
        }
        TranAdManager.mmkv.putInt("videoDetailX",videoDetailX)
    }

    private fun setVideoDetailY(videoDetailY: Int ) {
        if (videoDetailY < 0 ) {
            return
        }
        TranAdManager.mmkv.putInt("videoDetailY", videoDetailY)
    }
}
