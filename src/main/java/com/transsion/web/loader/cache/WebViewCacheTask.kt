/*
 * Downloads a zipped web bundle for one config, verifies its MD5, unpacks it into a cache location
 * and publishes the result through liveData. start() runs on CacheUtil's scope: an existing cache
 * file is posted at once, otherwise stale files are cleared and a one-item flow runs downloadZip
 * then unZipFile. Both steps return null instead of throwing for most failures, and that null
 * still reaches collect and is posted. Equality and hashing depend only on context and configData,
 * so two tasks for the same config compare equal.
 */
package com.transsion.web.loader.cache

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import logging.Logger2
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.net.URL
import java.net.URLConnection
import java.security.MessageDigest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.retry
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.ZipUtils

class WebViewCacheTask(
    val context: Context,
    val configData: WebViewCacheConfigData
) {

    /**
     * Receives the unpacked cache file, or null on failure. postValue is used because the
     * coroutine may run off the main thread.
     */
    val liveData = MutableLiveData<File?>()

    private val tag = "WebViewCacheTask"

    fun start() {
        CacheUtil.getScope().launch {

            val cacheFile = CacheUtil.getCacheFile(context, configData)

            // A cache hit ends the task here without any network access.
            if (cacheFile != null && cacheFile.exists()) {
                return@launch liveData.postValue(cacheFile)
            }
            // Clearing before downloading removes leftovers from earlier runs, including a partly
            // unpacked folder for this same URL.
            clearOldFiles(configData.htmlUrl)
            flowOf(configData)
                .map {
                    downloadZip(
                        context = context, data = configData
                    )
                }.map {
                    // The CacheUtil cache file is the unzip destination, so a null cacheFile makes
                    // unZipFile return null. retry(2) reruns both steps at most twice, and only
                    // when one throws; a returned null is not retried.
                    unZipFile(it, cacheFile)
                }.retry(2)
                .catch {
                    Logger2.log(tag, "catch ${it.message}")
                    liveData.postValue(null)
                }.collect {
                    Logger2.log(tag, "download success")
                    liveData.postValue(it)
                }
        }
    }

    private fun clearOldFiles(url: String?) {
        try {
            val rootCacheFolder = CacheUtil.getCacheDir(context)
            // A null URL or a missing cache folder means there is nothing to clean.
            if (url == null || !rootCacheFolder.isDirectory || !rootCacheFolder.exists()) {
                return
            }

            val urlMd5 = CacheUtil.getFileKey(url)
            val fileArray = rootCacheFolder.listFiles()

            // Every .zip in the folder is deleted whatever its URL. Any entry whose name contains
            // this URL's key is also removed through FileUtils, which handles folders as well as
            // files.
            fileArray?.forEach { file ->
                if (file.name.endsWith(".zip")) {
                    file.delete()
                }
                if (file.name.contains(urlMd5)) {
                    FileUtils.delete(file)
                }

            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }


    /**
     * Unpacks on the IO dispatcher and deletes the archive only after success. On failure it
     * deletes outFile, so a half-written folder is not later taken as a cache hit by start().
     */
    private suspend fun unZipFile(zipFile: File?, outFile: File?): File? {
        if (zipFile == null || outFile == null || !zipFile.exists()) {
            Logger2.log(tag, "unZipFile failure : file null or not exist")
            return null
        }
        return withContext(Dispatchers.IO) {
            try {
                ZipUtils.unzipFile(zipFile.absolutePath, outFile.absolutePath)
                FileUtils.delete(zipFile)
                Logger2.log(tag, "UnZipFolder success")
                outFile
            } catch (e: Exception) {
                e.printStackTrace()
                FileUtils.delete(outFile)
                null
            }
        }
    }


    /**
     * Needs htmlUrl, zipUrl and zipMd5 all non-empty. It streams the archive into the cache folder
     * under the name zipMd5, hashing each chunk as it is written. It returns the file only when
     * the hash matches.
     */
    private suspend fun downloadZip(context: Context, data: WebViewCacheConfigData?): File? {
        val url = data?.htmlUrl
        val zipUrl = data?.zipUrl
        val zipMd5 = data?.zipMd5
        if ((url.isNullOrEmpty() || zipUrl.isNullOrEmpty() || zipMd5.isNullOrEmpty())) {
            return null
        }
        return withContext(Dispatchers.IO) {
            try {
                var length: Int
                val connection =
                    FirebasePerfUrlConnection.instrument(URL(zipUrl).openConnection()) as URLConnection
                connection.connect()
                val inputStream: InputStream = connection.getInputStream()
                val buffer = ByteArray(2048)
                val rootCacheFolder = CacheUtil.getCacheDir(context)
                if (!rootCacheFolder.exists()) {
                    rootCacheFolder.mkdirs()
                }
                var fileOutputStream: FileOutputStream? = null
                try {
                    val fileLength = connection.contentLength
                    val dataFile = File(rootCacheFolder, zipMd5)
                    if (dataFile.exists()) dataFile.delete()
                    fileOutputStream = FileOutputStream(dataFile)
                    val digest = MessageDigest.getInstance("MD5")
                    var total = 0L
                    while (inputStream.read(buffer).also { length = it } != -1) {
                        fileOutputStream.write(buffer, 0, length)
                        digest.update(buffer, 0, length)
                        total += length
                        // Only logged; for example, 1024 of 4096 bytes gives 25. If the server
                        // gives no length, contentLength is -1 and the value is negative.
                        val curProgress = (total * 100.0f / fileLength).toInt()
                        Logger2.log(tag, "progress:$curProgress")
                    }
                    fileOutputStream.flush()
                    // Each byte becomes two lowercase hex digits. The case-insensitive compare
                    // lets an uppercase expected MD5 match.
                    val actualMd5 = digest.digest().joinToString("") { "%02x".format(it) }
                    if (actualMd5.equals(zipMd5, ignoreCase = true)) {
                        dataFile
                    } else {
                        Logger2.log(tag, "md5 mismatch")
                        // The stream is closed before the delete so the file is not still held
                        // open.
                        fileOutputStream.close()
                        dataFile.delete()
                        null
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                } finally {
                    try {
                        inputStream.close()
                    } catch (e: IOException) {
                    }
                    try {
                        fileOutputStream?.close()
                    } catch (e: IOException) {
                    }
                }
            } catch (e: Exception) {
                // Catches failures before the inner try, such as a bad URL or a failed connect,
                // and returns null.
                null
            }
        }
    }

    /**
     * Combines the same two fields equals compares, keeping the two consistent.
     */
    override fun hashCode(): Int {
        var result = context.hashCode()
        result = 31 * result + configData.hashCode()
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is WebViewCacheTask) return false
        if (context != other.context) return false
        if (configData != other.configData) return false
        return true
    }

    override fun toString(): String {
        return "WebViewCacheTask(context=$context, configData=$configData)"
    }
}
