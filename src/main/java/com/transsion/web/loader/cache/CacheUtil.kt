package com.transsion.web.loader.cache

import android.app.Activity
import android.content.Context
import com.blankj.utilcode.util.EncryptUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import java.io.File
import java.util.concurrent.ConcurrentHashMap

/**
 * Where preloaded page bundles live: one folder per page, named "<md5 of the page url>_<zip md5>"
 * under the app's cache dir, and the preload tasks by page url.
 */
object CacheUtil {

    val tasks: MutableMap<String, WebViewCacheTask> = ConcurrentHashMap()

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    fun getScope(): CoroutineScope = scope

    fun preload(activity: Activity, config: WebViewCacheConfigData) {
        val url = config.htmlUrl ?: return
        WebViewCacheTask(activity.applicationContext, config).also { tasks[url] = it }.start()
    }

    fun getCacheDir(context: Context): File = File(context.cacheDir, "webcache")

    fun getCacheFile(context: Context, config: WebViewCacheConfigData): File? {
        val url = config.htmlUrl ?: return null
        return File(getCacheDir(context), getCacheKey(url) + "_" + config.zipMd5)
    }

    fun getFileKey(url: String): String = EncryptUtils.encryptMD5ToString(url)

    /** The key of a page url, query and all, as WebViewFileCacheLoader looks it up. */
    fun getCacheKey(url: String): String = getFileKey(url)
}
