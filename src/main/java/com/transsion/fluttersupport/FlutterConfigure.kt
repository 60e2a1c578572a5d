package com.transsion.fluttersupport

import android.app.Application
import boost.FlutterBoost
import cache.EnginePool
import io.flutter.embedding.engine.dart.DartExecutor
import io.flutter.embedding.engine.FlutterEngine
import logging.Logger2

/**
 * Flutter配置类
 *
 * 功能说明：
 * - 初始化FlutterBoost，并使用 [RouteNavigator] 处理页面导航
 * - 在Flutter Engine创建后完成引擎配置
 * - 配置Flutter Engine的初始路由为 /profile
 *
 */
class FlutterConfigure {

    /**
     * Reading this before init() throws UninitializedPropertyAccessException.
     */
    private lateinit var application: Application

    /**
     * 初始化Flutter配置
     *
     * 执行流程：
     * 1. 保存Application对象
     * 2. 初始化FlutterBoost框架，使其接管Flutter的逻辑及导航
     * 3. 在引擎创建回调中配置Flutter Engine
     *
     * @param application Android应用对象
     */
    fun init(application: Application) {
        this.application = application

        // setupEngine runs as the engine-created callback, so channels exist only once
        // FlutterBoost builds its engine.
        FlutterBoost.instance().init(application, RouteNavigator()) { setupEngine(it) }
    }

    /**
     * instance uses lazy, which is synchronized by default, so concurrent first access still
     * creates one object.
     */
    companion object {
        /**
         * 单例模式获取FlutterConfigure实例
         */
        val instance: FlutterConfigure by lazy { FlutterConfigure() }

        /**
         * 配置新创建的Flutter Engine
         *
         * 依次设置初始路由、启动Dart入口、放入引擎池并注册所有Flutter Channel
         */
        private fun setupEngine(flutterEngine: FlutterEngine) {
            //Step 1: 设置默认route (before the Dart entrypoint runs, or the started app never reads it)
            flutterEngine.getNavigationChannel().setInitialRoute("/profile")

            // Step 2: 启动Dart执行器
            flutterEngine.dartExecutor.executeDartEntrypoint(
                DartExecutor.DartEntrypoint.createDefault()
            )

            // Step 3: 注册引擎到池中
            EnginePool.instance().put("shorts", flutterEngine)

            // Step 4: 注册所有Flutter Channel
            FlutterChannelManager.registerChannels(flutterEngine)

            // Step 5: 日志记录
            Logger2.log("FlutterEngine setup success")
        }
    }
}
