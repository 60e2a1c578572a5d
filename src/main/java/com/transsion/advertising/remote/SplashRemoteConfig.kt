/*
 * Stores the splash ad settings, an off flag, the hot splash interval and the auto-finish time, in
 * TranAdManager.mmkv. applyConfig skips super.applyConfig and passes each JSON value through its
 * setter. Both time setters replace a missing value (-1) with a default before writing.
 * getHotSplashInterval reads the interval back with that same default.
 */
package com.transsion.advertising.remote

import com.blankj.utilcode.util.JsonUtils
import com.transsion.advertising.TranAdManager

class SplashRemoteConfig : RemoteConfig() {

    companion object {
        private val sInstance = lazy { SplashRemoteConfig() }
        fun getInstance() = sInstance.value
    }

    override fun getConfigName() = "splash"

    override fun getSwitchKey() = "splashOff"

    override fun getStorageKey() = ""

    override fun applyConfig(configJson: String) {

        setOff(JsonUtils.getBoolean(configJson, "splashOff"))

        setHotSplashInterval(JsonUtils.getLong(configJson, "hotSplashInterval"))

        setAdmobAutoFinishTime(JsonUtils.getLong(configJson, "admobAutoFinishTime"))
    }

    private fun setOff(off: Boolean) {
        TranAdManager.mmkv.putBoolean("splashOff", off)
    }

    /**
     * The default of 5 * 60 * 1000L = 300000 ms applies while no value is stored.
     */
    fun getHotSplashInterval() =
        TranAdManager.mmkv.getLong("hotSplashInterval", 5 * 60 * 1000L)

    fun setAdmobAutoFinishTime(time: Long) {
        // A -1 from a missing key becomes 5000 ms. Any other value, including 0 or other
        // negatives, is stored as is.
        val finishTime = if (time != -1L) time else 5 * 1000L
        TranAdManager.mmkv.putLong("admobAutoFinishTime", finishTime)
    }


    fun setHotSplashInterval(interval: Long) {
        // -1 is what getLong returns for a missing key; it is replaced by the 300000 ms default.
        val hotSplashInterval = if (interval != -1L) interval else 5 * 60 * 1000L
        TranAdManager.mmkv.putLong("hotSplashInterval", hotSplashInterval)
    }


}
