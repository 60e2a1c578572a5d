package com.transsion.advertising.remote

/**
 * Inherits switchKey and applyConfig, so it reads and writes the same homeTabAppsOff, X and Y keys
 * as the linear config.
 */
class HomeTabAppsGridRemoteConfig : HomeTabAppsLinearRemoteConfig() {
    companion object {
        val INSTANCE: HomeTabAppsGridRemoteConfig by lazy { HomeTabAppsGridRemoteConfig() }
    }

    override val configName: String
        get() = "homeTabApps2"

    override val storageKey: String
        get() = "sk18_2"
}
