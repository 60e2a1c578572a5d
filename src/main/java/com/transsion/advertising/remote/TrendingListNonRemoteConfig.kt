/*
 * Trending-list ad config, created once on first use. Its applyConfig stores the sk19 placement
 * through the base class, then three booleans and one int read straight from the JSON, with no
 * range checks.
 */
package com.transsion.advertising.remote

import com.blankj.utilcode.util.JsonUtils
import com.transsion.advertising.TranAdManager

class TrendingListNonRemoteConfig: RemoteConfig() {
    companion object {
        private val lazyInstance = lazy { TrendingListNonRemoteConfig() }

        fun getInstance(): TrendingListNonRemoteConfig = lazyInstance.value
    }

    override fun getConfigName(): String = "TrendingListNon"

    override fun getSwitchKey(): String = "trendingListOff"

    override fun getStorageKey(): String = "sk19"

    override fun applyConfig(configJson: String) {
        super.applyConfig(configJson)

        // Only "trendingListOff" is the switch that isOff reads. The Non and Hi flags below
        // are just stored.
        val trendingListOff = JsonUtils.getBoolean(configJson,"trendingListOff")
        TranAdManager.mmkv.putBoolean(
            "trendingListOff",
           trendingListOff
        )

        // JsonUtils.getBoolean defaults to false, so an absent flag is stored as false.
        val trendingListNonOff = JsonUtils.getBoolean(configJson,"trendingListNonOff")
        TranAdManager.mmkv.putBoolean(
            "trendingListNonOff",
           trendingListNonOff
        )

        val trendingListHiOff = JsonUtils.getBoolean(configJson,"trendingListHiOff")
        TranAdManager.mmkv.putBoolean(
            "trendingListHiOff",
           trendingListHiOff
        )

        // No range guard here, so an absent trendingListX stores JsonUtils' default of -1 over any
        // earlier value.
        val trendingListX = JsonUtils.getInt(configJson,"trendingListX")
        TranAdManager.mmkv.putInt(
            "trendingListX",
          trendingListX
        )
    }

}
