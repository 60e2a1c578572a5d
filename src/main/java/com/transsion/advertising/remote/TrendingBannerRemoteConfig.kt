/*
 * Trending-banner config, created once on first use, that stores an off switch and one int.
 */
package com.transsion.advertising.remote

import com.blankj.utilcode.util.JsonUtils
import com.transsion.advertising.TranAdManager

class TrendingBannerRemoteConfig : RemoteConfig() {
    companion object {
        private val lazyInstance = lazy { TrendingBannerRemoteConfig() }
        
        fun getInstance(): TrendingBannerRemoteConfig = lazyInstance.value
    }

    override fun getConfigName(): String = "trendingBanner"

    override fun getSwitchKey(): String = "trendingBannerOff"

    override fun getStorageKey(): String = ""

    /**
     * super is not called, so this config writes no placement. The banner int is stored as read,
     * which is -1 when the field is absent.
     */
    override fun applyConfig(configJson: String) {

        val trendingBannerOff = JsonUtils.getBoolean(configJson,"trendingBannerOff")
        TranAdManager.mmkv.putBoolean(
            "trendingBannerOff",
           trendingBannerOff
        )

        val banner = JsonUtils.getInt(configJson,"trendingBanner")
        TranAdManager.mmkv.putInt(
            "trendingBanner",
           banner
        )
    }

}
