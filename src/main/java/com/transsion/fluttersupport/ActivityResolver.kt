package com.transsion.fluttersupport

import com.idlefish.flutterboost.containers.FlutterBoostActivity
import com.transsion.fluttersupport.activity.ComicsDetailActivity
import com.transsion.fluttersupport.activity.ComicsReaderActivity
import com.transsion.fluttersupport.activity.FlutterAppBoostActivity
import com.transsion.fluttersupport.activity.NovelDetailActivity
import com.transsion.fluttersupport.activity.NovelReaderActivity
import kotlin.reflect.KClass
import boost.OpenOptions

/**
 * Activity 解析器
 *
 * 
 */
object ActivityResolver {
    
    /**
     * 根据 Flutter 路径解析对应的 Activity class
     *
     * @param options Flutter 路由选项
     * @return 对应的 Activity Kotlin class
     */
    fun resolveActivity(options: OpenOptions?): KClass<out FlutterBoostActivity> {
        // Null options always open the default FlutterAppBoostActivity.
        if (options == null) {
            return FlutterAppBoostActivity::class
        }
        
        val path = options.path() ?: ""
        val params = options.arguments()
        
        // 从路由参数中获取 novelType 字段
        // novelType 为 1 时为小说，否则为漫画
        val novelType = params?.get("novelType")
        // Native callers pass the Int 1, links the String "1": both are a novel.
        val isNovel = novelType?.toString() == "1"
        
        // Only the two book paths branch on novelType. Every other path, including "", gets the
        // default activity.
        return when {
            // 书籍详情页
            path == "/book/detail" -> {
                if (isNovel) NovelDetailActivity::class
                else ComicsDetailActivity::class
            }
            // 书籍阅读页
            path == "/book/novel-reader-page" -> {
                if (isNovel) NovelReaderActivity::class
                else ComicsReaderActivity::class
            }
            // 其他页面跳转到 FlutterAppBoostActivity
            else -> FlutterAppBoostActivity::class
        }
    }
}
