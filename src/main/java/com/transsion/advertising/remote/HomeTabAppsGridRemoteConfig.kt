/*
 * Same parsing and switch key as the linear config, under another name and storage key, so both
 * configs write the same MMKV keys.
 */
package com.transsion.advertising.remote

class HomeTabAppsGridRemoteConfig : HomeTabAppsLinearRemoteConfig() {
    companion object {
        val INSTANCE: HomeTabAppsGridRemoteConfig by lazy { HomeTabAppsGridRemoteConfig() }
    }

    override fun getConfigName(): String = "homeTabApps2"

    override fun getStorageKey(): String = "sk18_2"
}
