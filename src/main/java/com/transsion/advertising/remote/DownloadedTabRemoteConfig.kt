/*
 * Stores the download tab ad settings from remote config and reads them back with local limits.
 * applyConfig runs the base class first, then writes the position, the accumulated show time and
 * the on/off flag through the same setters that other code can call. The position getter overrides
 * storage in two ways: it returns 2 while TranAdManager says the bubble guide should show, and it
 * caps larger stored values at 2.
 */
package com.transsion.advertising.remote

import com.blankj.utilcode.util.JsonUtils
import com.transsion.advertising.TranAdManager

/**
 * 下载页tab广告配置
 */
class DownloadedTabRemoteConfig : RemoteConfig() {
    companion object {
        val INSTANCE: DownloadedTabRemoteConfig by lazy { DownloadedTabRemoteConfig() }
    }

    override fun getConfigName(): String = "downloadTab"

    override fun getSwitchKey(): String = "downloadTabOnOff"

    override fun getStorageKey(): String = "sk2"

    /**
     * All three values are written unconditionally after super. A missing position keeps the
     * stored value (2 when never set); a missing time is stored as JsonUtils' default.
     */
    override fun applyConfig(configJson: String) {
        super.applyConfig(configJson)
        tabAdPosition = JsonUtils.getInt(
            configJson,
            "downloadTabAdPosition",
            TranAdManager.mmkv.getInt("downloadTabAdPosition", 2)
        )
        accumulativeShowTime = JsonUtils.getInt(configJson, "downloadAccumulativeShowTime")
        setTabOnOff(JsonUtils.getBoolean(configJson, "downloadTabOnOff"))
    }

    /**
     * 广告位位置
     */
    var tabAdPosition: Int
        get() {
            if (TranAdManager.shouldShowDownloadBubbleGuide()) return 2
            val position = TranAdManager.mmkv.getInt(
                "downloadTabAdPosition",
                2
            )
            // Example: a stored 5 reads as 2 and a stored 1 stays 1, while negative values pass
            // through unchanged.
            return if (position <= 2) {
                position
            } else {
                2
            }
        }
        set(mTabAdPosition) {
            TranAdManager.mmkv.putInt("downloadTabAdPosition",  mTabAdPosition)
        }

    /**
     * 广告累计展示时间
     */
    var accumulativeShowTime: Int
        get() = TranAdManager.mmkv.getInt(
            "downloadAccumulativeShowTime",
            15
        )
        set(mAccumulativeShowTime) {
            TranAdManager.mmkv.putInt("downloadAccumulativeShowTime", mAccumulativeShowTime)
        }
    val tabTag: String
        get() = "download"

    /**
     * tab内置广告
     */
    fun setTabOnOff(mTabOnOff: Boolean) {
        TranAdManager.mmkv.putBoolean("downloadTabOnOff", mTabOnOff)
    }
}
