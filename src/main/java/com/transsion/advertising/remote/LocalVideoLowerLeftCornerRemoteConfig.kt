/*
 * Stores the lower-left-corner ad settings for local video. applyConfig runs the base handling,
 * then writes the off flag and the accumulated playing time to TranAdManager.mmkv.
 */
package com.transsion.advertising.remote

import com.blankj.utilcode.util.JsonUtils
import com.transsion.advertising.TranAdManager

/**
 * 播放行为触发广告
 */
class LocalVideoLowerLeftCornerRemoteConfig : RemoteConfig() {

    companion object {
        private val sInstance = lazy {LocalVideoLowerLeftCornerRemoteConfig()  }
        fun getInstance() = sInstance.value
    }

    override fun getConfigName(): String {
        return "localVideoContinue"
    }

    override fun getSwitchKey(): String {
        return "localVideoLowerLeftCornerOff"
    }

    override fun getStorageKey(): String {
        return "sk8"
    }


    override fun applyConfig(configJson: String) {
        super.applyConfig(configJson)
        // A missing flag is stored as false.
        setLowerLeftCornerOff(JsonUtils.getBoolean(configJson, "localVideoLowerLeftCornerOff"))
        setAccumulativePlayingTime(JsonUtils.getInt(configJson, "videoAccumulativePlayingTime"))
    }

    private fun setLowerLeftCornerOff(off: Boolean) {
        TranAdManager.mmkv.putBoolean("localVideoLowerLeftCornerOff", off)
    }

    fun setAccumulativePlayingTime(time: Int) {
        // Values below 60 return without writing, and that includes the -1 that JsonUtils.getInt
        // gives for a missing key. So 45 keeps the old value, while 90 is stored.
        val target = if (time >= 60) time else return
        TranAdManager.mmkv?.putInt("videoAccumulativePlayingTime", target)
    }
}
