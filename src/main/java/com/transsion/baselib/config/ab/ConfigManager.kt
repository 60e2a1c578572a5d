package com.transsion.baselib.config.ab

import com.blankj.utilcode.util.GsonUtils

/**
 * Server configs by key. They are kept in ConfigMMKV, so the last fetched values are read until
 * the next fetch succeeds, also after a restart.
 */
class ConfigManager private constructor() {
    companion object {
        private val manager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { ConfigManager() }

        @JvmStatic
        fun getInstance(): ConfigManager = manager
    }

    fun getConfig(key: String): ConfigBean? {
        val json = ConfigMMKV.getMMKV().getString(key, "")
        if (json.isNullOrEmpty()) {
            return null
        }
        return GsonUtils.fromJson(json, ConfigBean::class.java)
    }

    /**
     * Stores each config under its key; keys not in the list keep their last value.
     */
    fun updateConfigs(configs: List<ConfigBean>) {
        val kv = ConfigMMKV.getMMKV()
        configs.forEach { bean ->
            bean.key?.let { kv.putString(it, GsonUtils.toJson(bean)) }
        }
    }
}
