/*
 * Parses the home tab apps config after the base class: it stores the off flag, then X and Y in
 * that order. The class is open so the grid variant can reuse it.
 */
package com.transsion.advertising.remote

import com.blankj.utilcode.util.JsonUtils
import com.transsion.advertising.TranAdManager

open class HomeTabAppsLinearRemoteConfig : RemoteConfig() {
    companion object {
        val INSTANCE: HomeTabAppsLinearRemoteConfig by lazy { HomeTabAppsLinearRemoteConfig() }
    }

    override fun getConfigName(): String = "homeTabApps1"

    override fun getSwitchKey(): String = "homeTabAppsOff"

    override fun getStorageKey(): String = "sk18_1"

    override fun applyConfig(configJson: String) {
        super.applyConfig(configJson)
        val homeTabAppsOff = JsonUtils.getBoolean(configJson, "homeTabAppsOff")
        TranAdManager.mmkv.putBoolean("homeTabAppsOff", homeTabAppsOff)
        val x = JsonUtils.getInt(configJson, "homeTabAppsX")
        // A negative X, including a missing key, returns before Y is read, so both stored values
        // stay unchanged.
        if (x < 0) return
        TranAdManager.mmkv.putInt("homeTabAppsX", x)
        val y = JsonUtils.getInt(configJson, "homeTabAppsY")
        if (y < 0) return
        TranAdManager.mmkv.putInt("homeTabAppsY", y)
    }
}
