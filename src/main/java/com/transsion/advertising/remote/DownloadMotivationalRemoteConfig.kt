/*
 * Holds the download motivational ad config: applyConfig copies the off switch and two counts from
 * the JSON into MMKV under the same key names, and shortTag gives a fixed label. It does not call
 * super.applyConfig, so only these three keys are written.
 */
package com.transsion.advertising.remote

import com.blankj.utilcode.util.JsonUtils
import com.transsion.advertising.TranAdManager

/**
 * 下载激励广告远程配置
 */
class DownloadMotivationalRemoteConfig : RemoteConfig() {
    companion object {
        val INSTANCE: DownloadMotivationalRemoteConfig by lazy { DownloadMotivationalRemoteConfig() }
    }

    override fun getConfigName(): String = "motivational"

    override fun getSwitchKey(): String = "downloadMotivationalOff"

    override fun getStorageKey(): String = ""

    override fun applyConfig(configJson: String) {
        val downloadMotivationalOff =
            JsonUtils.getBoolean(configJson, "downloadMotivationalOff")
        TranAdManager.mmkv.putBoolean("downloadMotivationalOff", downloadMotivationalOff)
        // The defaults apply only when a key is missing: 1 for noAdDownloadTimes and 10 for
        // motivationalAdTimes.
        val noAdDownloadTimes = JsonUtils.getInt(configJson, "noAdDownloadTimes", 1)
        TranAdManager.mmkv.putInt("noAdDownloadTimes", noAdDownloadTimes)
        val motivationalAdTimes = JsonUtils.getInt(configJson, "motivationalAdTimes", 10)
        TranAdManager.mmkv.putInt("motivationalAdTimes", motivationalAdTimes)
    }

    val shortTag: String
        get() = "d_m"
}
