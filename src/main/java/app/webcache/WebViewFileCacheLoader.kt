/*
 * Serves WebView requests from files on disk under CacheUtil's cache directory. A request for
 * originUrl, with or without a query, is answered with the index.html found in the newest cache
 * entry whose name contains the MD5 of originUrl. Locating that entry also records every
 * subdirectory of the cache directory in cachedDirs. Other URLs are then matched by file name
 * against those directories, so they can be served only after the page request has run. Returning
 * null lets the WebView load the resource from the network.
 */
package app.webcache

import android.content.Context
import android.webkit.WebResourceResponse
import com.blankj.utilcode.util.EncryptUtils
import com.transsion.web.loader.cache.CacheUtil
import interceptor.WebResourceInterceptor
import logging.Logger2
import mime.MimeTypeUtil
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException

class WebViewFileCacheLoader(
    private val context: Context,
    private val originUrl: String
) : WebResourceInterceptor {

    private val tag = "WebViewFileCacheLoader"

    var usedFallback: Boolean = false
        private set

    var relativePath: String? = null
        private set

    /**
     * Holds absolute directory paths, each ending in a separator. collectCacheDirs fills it and
     * nothing here removes entries, so it only grows.
     */
    private val cachedDirs = HashSet<String>()

    private val cacheDir: File = CacheUtil.getCacheDir(context)

    override fun shouldInterceptRequest(url: String?, headers: Map<String, String>): WebResourceResponse? {
        // Null and this queue URL are never served from disk.
        if (url == null || url == "yy://__QUEUE_MESSAGE__")
            return null
        var newCacheFielPath: String?
        var isFallback = false
        if (isCachedUrl(url)) {
            try {
                // Among the cache entries whose names contain the MD5 of originUrl, the one with
                // the latest lastModified wins. The result is null when none match or when
                // listFiles returns null.
                val fileArray = cacheDir.listFiles()
                var newestCacheFile = fileArray?.let {
                    mutableListOf<File>().let { resultList ->
                        it.forEach { file ->
                            if (file.name.contains(EncryptUtils.encryptMD5ToString(originUrl))) {
                                resultList.add(file)
                            }
                        }
                        resultList.maxByOrNull { it.lastModified() }
                    }
                }
                var newestHtmlCacheFile = newestCacheFile?.let { newestCacheFile ->
                    collectCacheDirs()
                    findFile(newestCacheFile, "index.html")
                }
                newCacheFielPath = newestHtmlCacheFile?.absolutePath
            } catch (ex: Exception) {
                newCacheFielPath = null
            }
            // The page counts as served from cache only when an index.html path was found.
            isFallback = newCacheFielPath?.isNotEmpty() == true
        } else {
            // Only the last path segment is matched. For example, ".../js/app.js" is looked up as
            // app.js in each recorded directory. Iteration follows HashSet order, so if the name
            // exists in two directories, either one may be chosen.
            var filename = File(url).name
            try {
                newCacheFielPath = cachedDirs.firstOrNull() { File(it + filename).exists() }?.plus(filename)
            } catch (ex: Exception) {
                newCacheFielPath = null
            }
        }
        if (newCacheFielPath == null) {
            Logger2.log(tag, "interceptRequest service url:" + url)
            return null
        }
        return try {
            var mimeType = MimeTypeUtil.getMimeType(newCacheFielPath)
            var inputStream = FileInputStream(File(newCacheFielPath))
            Logger2.log(tag, "interceptRequest local file" +
                    "   \nurl:" + url +
                    "  \nnewPath:" + newCacheFielPath +
                    "  \nmimeType:" + mimeType
            )
            // The response always reports status 200 with the shared headers and an empty encoding
            // string.
            WebResourceResponse(mimeType, "", 200, "OK", WebResourceInterceptor.getResponseHeaders(), inputStream)
        } catch (ex: FileNotFoundException) {
            ex.printStackTrace()
            Logger2.log(tag, "interceptRequest service  url:" + url)
            null
        }
                .also { response ->
                    if (response != null && isFallback) {
                        usedFallback = true
                        try {
                            val cacheKey = CacheUtil.getCacheKey(url)
                            // relativePath becomes the path segment that contains the cache key,
                            // minus the key and one following character. For example, the segment
                            // "KEY_v2" with the key "KEY" gives "v2". If this fails, the exception
                            // is swallowed and relativePath keeps its earlier value.
                            relativePath = newCacheFielPath.split('/').firstOrNull() { it.contains(cacheKey) }?.let {
                                it.substring(cacheKey.length + 1, it.length)
                            }
                        } catch (ex: Exception) {
                        }
                    }
                }
    }

    fun collectCacheDirs() = collectDirs(cacheDir, cachedDirs)

    fun collectDirs(directory: File, result: HashSet<String>) {
        // All directories at one level are added before the search goes deeper. The trailing
        // separator lets the lookup above form a path by appending the file name.
        val subDirs = directory.listFiles()?.filter { it.isDirectory }
        subDirs?.forEach { result.add(it.absolutePath + File.separator) }
        subDirs?.forEach { collectDirs(it, result) }
    }

    /**
     * Searches depth-first in listFiles order and returns the first file named fileName. It
     * returns null if the directory is missing or the name is null or empty.
     */
    fun findFile(directory: File, fileName: String?): File? {
        if (!directory.exists() || fileName.isNullOrEmpty()) return null
        directory.listFiles()?.forEach { file ->
            var file = if (file.isDirectory) findFile(file, fileName) else file.takeIf { it.name == fileName }
            if (file != null) return file
        }
        return null
    }

    fun isCachedUrl(url: String?): Boolean {
        if (url == null) return false
        try {
            return originUrl == url || url.contains("?") && url.split("?")[0] == originUrl
        } catch (ex: Exception) {
            return false
        }
    }

}
