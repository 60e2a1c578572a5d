/*
 * Uses VideoDetailPageRemoteConfig's switch key and parsing unchanged; only the config name and
 * the storage key differ, and applyConfig just delegates to super.
 */
package com.transsion.advertising.remote

class HomeVideoTabRemoteConfig : VideoDetailPageRemoteConfig() {
    companion object {
        val INSTANCE: HomeVideoTabRemoteConfig by lazy { HomeVideoTabRemoteConfig() }
    }

    override fun getConfigName(): String = "homeVideoTab"

    override fun getStorageKey(): String = "sk4"

    override fun applyConfig(configJson: String) {
        super.applyConfig(configJson)
    }
}
