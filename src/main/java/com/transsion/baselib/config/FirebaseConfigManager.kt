/*
 * Sets up Firebase Remote Config with a one-hour minimum fetch interval, then fetches and
 * activates the values. The success flag and the config object are handed to the caller's
 * callback. The single lazy instance keeps the config and the result of the last fetch.
 */
package com.transsion.baselib.config

import android.content.Context
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfigSettings

internal class FirebaseConfigManager {

    companion object {
        val instance: FirebaseConfigManager by lazy {
            FirebaseConfigManager()
        }
    }

    private lateinit var remoteConfig: FirebaseRemoteConfig
    private var fetchSucceeded = false

    // 初始化配置
    internal fun initConfig(context: Context, appConfigCallback: (Boolean, FirebaseRemoteConfig) -> Unit) {
        // 初始化 Remote Config
        remoteConfig = Firebase.remoteConfig

        // 设置 Remote Config 配置
        val configSettings = remoteConfigSettings {
            // 3600 seconds: a fetch within an hour of the last one is served from cached values
            // rather than the network.
            setMinimumFetchIntervalInSeconds(3600L)
        }
        remoteConfig.setConfigSettingsAsync(configSettings)

        // 启动获取远程配置的任务
        remoteConfig.fetchAndActivate()
            .addOnCompleteListener { task ->
                fetchSucceeded = task.isSuccessful
                // 将状态传递给回调函数
                appConfigCallback(fetchSucceeded, remoteConfig)
            }
    }
}
