/*
 * Configures the download series queue video ad: the base class processes the JSON first, then the
 * downloadSeriesOff flag is stored in MMKV (false if absent), and shortTag supplies a fixed label.
 */
package com.transsion.advertising.remote

import com.blankj.utilcode.util.JsonUtils
import com.transsion.advertising.TranAdManager

/**
 * 下载页队列视频广告远程配置
 */
class DownloadSeriesRemoteConfig : RemoteConfig() {
    companion object {
        val INSTANCE: DownloadSeriesRemoteConfig by lazy { DownloadSeriesRemoteConfig() }
    }

    override fun getConfigName(): String = "downloadSeries"

    override fun getSwitchKey(): String = "downloadSeriesOff"

    override fun getStorageKey(): String = "sk3"

    override fun applyConfig(configJson: String) {
        super.applyConfig(configJson)
        val downloadSeriesOff = JsonUtils.getBoolean(configJson, "downloadSeriesOff")
        TranAdManager.mmkv.putBoolean("downloadSeriesOff", downloadSeriesOff)
    }

    /**
     * Fixed, not read from the config.
     */
    val shortTag: String
        get() = "d_s"
}
