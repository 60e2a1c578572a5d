/*
 * Trending-page ad config, created once on first use. Its applyConfig stores the sk15 placement,
 * then trendingX and trendingY when they are non-negative, then the trendingOnOff switch.
 */
package com.transsion.advertising.remote

import com.blankj.utilcode.util.JsonUtils
import com.transsion.advertising.TranAdManager

class TrendingRemoteConfig : RemoteConfig() {

    companion object{
        private val lazyInstance = lazy { TrendingRemoteConfig() }
        fun getInstance(): TrendingRemoteConfig = lazyInstance.value
    }

    override fun getConfigName(): String = "Trending"

    override fun getSwitchKey(): String = "trendingOnOff"

    override fun getStorageKey(): String = "sk15"

    override fun applyConfig(configJson: String) {
        super.applyConfig(configJson)
        // Each int is read with JsonUtils' -1 default for an absent field. The setters drop values
        // below 0, so a missing trendingX keeps its previous value.
        setTrendingX(JsonUtils.getInt(configJson, "trendingX"))
        setTrendingY(JsonUtils.getInt(configJson, "trendingY"))
        // This writes the same key that isOff reads.
        setTrendingOnOff(JsonUtils.getBoolean(configJson, "trendingOnOff"))
    }

    private fun setTrendingOnOff(trendingOnOff: Boolean) {
        TranAdManager.mmkv.putBoolean("trendingOnOff",trendingOnOff)
    }

    private fun setTrendingX(trendingX: Int) {
        // For example, -1 returns here, and 0 or 5 is stored.
        if (trendingX < 0 ) {
            return
        }
        TranAdManager.mmkv.putInt("trendingX",trendingX)
    }

    private fun setTrendingY(trendingY: Int ) {
        if (trendingY < 0 ) {
            return
        }
        TranAdManager.mmkv.putInt("trendingY", trendingY)
    }
}
