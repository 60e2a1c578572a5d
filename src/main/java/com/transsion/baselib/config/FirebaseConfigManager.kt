package com.transsion.baselib.config

import android.content.Context

internal class FirebaseConfigManager {

    companion object {
        val instance: FirebaseConfigManager by lazy {
            FirebaseConfigManager()
        }
    }

    private lateinit var remoteConfig: za.f
    /**
     * Stays false until the first fetch completes.
     */
    private var fetchSucceeded = false

    // 初始化配置
    internal fun initConfig(context: Context, appConfigCallback: (Boolean, za.f) -> Unit) {
        // 初始化 Remote Config
        remoteConfig = bb.a.a(ia.a.a)

        // 设置 Remote Config 配置
        val configSettings = bb.a.b {
            e(3600L)
        }
        remoteConfig.v(configSettings)

        // 启动获取远程配置的任务
        remoteConfig.h()
            .b { task ->
                fetchSucceeded = task.q()
                // 将状态传递给回调函数
                appConfigCallback(fetchSucceeded, remoteConfig)
            }
    }
}
