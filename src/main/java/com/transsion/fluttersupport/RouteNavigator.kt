package com.transsion.fluttersupport

import boost.FlutterBoost
import boost.FlutterBoostNavigator
import boost.OpenOptions
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.Utils
import com.idlefish.flutterboost.containers.FlutterBoostActivity
import io.flutter.embedding.android.FlutterActivityLaunchConfigs.BackgroundMode
import java.util.UUID

/**
 * FlutterBoost 路由导航器
 *
 * 负责处理 Flutter 和 Native 之间的页面导航：
 * - accept(): 沿用接口的默认实现
 * - openFlutter(): 打开 Flutter 页面（根据路径选择合适的 Activity）
 * - openNative(): 打开 Native 页面（通过 ARouter）
 */
class RouteNavigator : FlutterBoostNavigator {

    /**
     * 沿用 FlutterBoostNavigator 的默认实现
     *
     * @param options 打开选项
     */
    override fun accept(options: OpenOptions?): Boolean {
        // Only delegates, so routing decisions stay with FlutterBoostNavigator's default.
        return super.accept(options)
    }

    /**
     * 打开 Flutter 页面
     *
     * 根据 options 中的参数选择合适的 Activity：
     * - 书籍详情页 (/book/detail)：根据 novelType 选择小说详情页或漫画详情页
     * - 书籍阅读页 (/book/novel-reader-page)：根据 novelType 选择小说阅读页或漫画阅读页
     * - 其他页面：使用默认的 FlutterAppBoostActivity
     *
     * @param options 打开选项，包含 path 和 arguments
     */
    override fun openFlutter(options: OpenOptions?) {
        // 1. 根据 Flutter 路径选择目标 Activity
        val activityClass = ActivityResolver.resolveActivity(options)

        // 2. 获取 Flutter 路由参数
        val url = options?.url() ?: ""
        
        // 3. 构建 Intent 并启动 Activity
        val intent = FlutterBoostActivity.CachedEngineIntentBuilder(activityClass.java)
            .backgroundMode(BackgroundMode.opaque) // 设置为不透明背景模式
            .destroyEngineWithActivity(false) // Activity销毁时不销毁 Flutter 引擎
            .uniqueId(url + "_" + UUID.randomUUID().toString())
            .url(options?.path())
            .urlParams(options?.arguments()) // 传递路由参数
            .build(FlutterBoost.instance().currentActivity)
        
        // The intent is built against and started from FlutterBoost's current activity, so the
        // page stacks on top of it. Because destroyEngineWithActivity(false) is set, closing it
        // leaves the cached engine alive.
        FlutterBoost.instance().currentActivity.startActivity(intent)
    }

    /**
     * 打开 Native 页面
     *
     * 通过 ARouter 跳转到 Native Activity，支持参数传递。
     *
     * @param options 打开选项，包含 path 和 arguments
     */
    override fun openNative(options: OpenOptions?) {
        // 1. 获取目标路径
        val path = options?.path() ?: return
        
        // 2. 使用 ARouter 构建跳转
        val postcard = ARouter.getInstance().build(path)
        
        // 3. 传递参数
        options?.arguments()?.forEach { (key, value) ->
            when (value) {
                is String -> postcard.withString(key, value)
                is Boolean -> postcard.withBoolean(key, value)
                else -> postcard.withString(key, value.toString())
            }
        }
        
        // 4. 执行跳转
        postcard.navigation(Utils.getApp())
    }
}
