/*
 * Parses the ad cache remote config into MMKV keys and exposes getters that read them back with
 * local defaults. applyConfig writes every field on each call, so a key missing from the JSON is
 * stored as the JsonUtils fallback (false, or -1 for ints) rather than left as it was. The getters
 * combine these values with a locally kept display count: nativeCacheUpperLimit drops to 1 while
 * isBelowNewUserLimit holds, and only incrementLocalDisplayAdCount moves that count forward.
 */
package com.transsion.advertising.remote

import com.blankj.utilcode.util.JsonUtils
import com.transsion.advertising.TranAdManager

class AdCacheRemoteConfig : RemoteConfig() {
    companion object {
        /**
         * One instance is created, on first access, by the lazy delegate.
         */
        val INSTANCE: AdCacheRemoteConfig by lazy { AdCacheRemoteConfig() }
    }

    private val delayInitAdTimeKey = "delayInitAdTime"

    override fun getSwitchKey(): String = ""
    override fun getConfigName(): String = ""
    override fun getStorageKey(): String = ""
    override fun applyConfig(configJson: String) {
        val nativeCacheEnable =
            JsonUtils.getBoolean(configJson, "nativeOff")
        TranAdManager.mmkv.putBoolean("nativeOff", nativeCacheEnable)
        val nativeUpperLimit =
            JsonUtils.getInt(
                configJson,
                "nativeCacheUpperLimit"
            )
        // A missing key stores -1 here, which the nativeCacheUpperLimit getter turns back into 2.
        TranAdManager.mmkv.putInt("nativeCacheUpperLimit", nativeUpperLimit)
        val interstitialOff =
            JsonUtils.getBoolean(configJson, "interstitialOff")
        TranAdManager.mmkv.putBoolean("interstitialOff", interstitialOff)
        val videoOff =
            JsonUtils.getBoolean(configJson, "videoOff")
        TranAdManager.mmkv.putBoolean("videoOff", videoOff)
        val newUserShowedAdCount = JsonUtils.getInt(
            configJson,
            "newUserShowedAdCount"
        )
        // When the key is missing, -1 is stored, so isBelowNewUserLimit is false for every count,
        // since no count is below -1.
        TranAdManager.mmkv.putInt("newUserShowedAdCount", newUserShowedAdCount)

        val delayInitAdTime = JsonUtils.getInt(
            configJson,
            delayInitAdTimeKey
        )
        TranAdManager.mmkv.putInt(delayInitAdTimeKey, delayInitAdTime)
    }

    /**
     * if interstitialOff is true, interstitial ad will be not shown
     */
    val isInterstitialOff: Boolean
        get() = TranAdManager.mmkv.getBoolean(
            "interstitialOff",
            false
        )
    val nativeCacheUpperLimit: Int
        get() {
            // Example: with 3 local displays and the default limit of 10, the cap is 1 whatever
            // value is stored.
            if (isBelowNewUserLimit) return 1
            val upperLimit = TranAdManager.mmkv.getInt(
                "nativeCacheUpperLimit",
                2
            )
            return if (upperLimit >= 0) {
                upperLimit
            } else {
                //default upper limit
                2
            }
        }
    val newUserShowedAdCount: Int
        get() = TranAdManager.mmkv.getInt(
            "newUserShowedAdCount",
            10
        )

    /**
     * 返回本地展示广告的次数
     */
    val localDisplayAdCount: Int
        get() = TranAdManager.mmkv.getInt(
            "theNumberOfLocalDisplayAds",
            0
        )

    /**
     * 是否关闭视频广告
     */
    val isVideoOff: Boolean
        get() = TranAdManager.mmkv.getBoolean(
            "videoOff",
            false
        )
    /**
     * Uses <, so with the default newUserShowedAdCount of 10 this holds for counts 0 through 9,
     * which is 10 displays.
     */
    val isBelowNewUserLimit: Boolean
        get() = localDisplayAdCount < newUserShowedAdCount

    /**
     * 累计本地广告展示次数
     */
    fun incrementLocalDisplayAdCount() {
        // Reads the count through localDisplayAdCount, so the first call turns the unset 0 into 1.
        TranAdManager.mmkv.putInt(
            "theNumberOfLocalDisplayAds",
            localDisplayAdCount + 1
        )
    }
}
