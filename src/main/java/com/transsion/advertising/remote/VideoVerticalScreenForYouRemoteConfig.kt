/*
 * Vertical-screen "for you" ad config, created once on the first getInstance call. Its applyConfig
 * writes the sk17 placement through the base class, then the off switch, then the X and Y ints.
 * The ints are skipped when negative, so a partial JSON updates only what it contains.
 */
package com.transsion.advertising.remote

import com.blankj.utilcode.util.JsonUtils
import com.transsion.advertising.TranAdManager

class VideoVerticalScreenForYouRemoteConfig : RemoteConfig(){
    companion object {
        private val lazyInstance = lazy { VideoVerticalScreenForYouRemoteConfig() }

        fun getInstance(): VideoVerticalScreenForYouRemoteConfig = lazyInstance.value
    }

    override fun getConfigName(): String ="videoVerticalScreenForYou"

    override fun getSwitchKey(): String ="videoVerticalScreenForYouOff"

    override fun getStorageKey(): String ="sk17"

    override fun applyConfig(configJson:String) {
        super.applyConfig(configJson)

        // JsonUtils.getBoolean returns false when the field is missing, so a JSON without it turns
        // this switch off and isOff follows that unless ads are disabled globally.
        val videoVerticalScreenForYouOff = JsonUtils.getBoolean(configJson, "videoVerticalScreenForYouOff")
        // Writes the key that isOff reads for this config.
        setVideoVerticalScreenForYouOff(videoVerticalScreenForYouOff)

        setVideoVerticalScreenForYouX(JsonUtils.getInt(configJson, "videoVerticalScreenForYouX"))

        setVideoVerticalScreenForYouY(JsonUtils.getInt(configJson, "videoVerticalScreenForYouY"))


    }

    private fun setVideoVerticalScreenForYouOff(videoVerticalScreenForYouOff:Boolean) {
        TranAdManager.mmkv.putBoolean("videoVerticalScreenForYouOff",videoVerticalScreenForYouOff)
    }

    private fun setVideoVerticalScreenForYouX(videoVerticalScreenForYouX: Int ) {
        // A missing field comes back as -1 and is ignored here, keeping the earlier X. For
        // example, 3 is stored.
        if (videoVerticalScreenForYouX < 0 ) {
            return
        }
        TranAdManager.mmkv.putInt("videoVerticalScreenForYouX",videoVerticalScreenForYouX)
    }

    private fun setVideoVerticalScreenForYouY(videoVerticalScreenForYouY:Int) {
        // Same rule as for X: negative values, including the -1 absent default, leave the stored Y
        // unchanged.
        if (videoVerticalScreenForYouY < 0 ) {
            return
        }
        TranAdManager.mmkv.putInt("videoVerticalScreenForYouY", videoVerticalScreenForYouY)
    }
}
