/*
 * Launches one coroutine on the IO dispatcher that walks the log folder and posts each regular
 * file, in turn, to UploadLoggerApi.upload as a multipart "file" part of type text/plain, together
 * with the current host. The outcome for each file is only logged, with the server's logId on
 * success.
 */
package com.transsion.upload

import com.blankj.utilcode.util.Utils
import com.tn.lib.net.manager.NetServiceGenerator
import hostconfig.HostProvider
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import logconfig.LogConfig
import logging.Logger2
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

/**
 * Sends the app's saved log files (LogConfig's log folder) to the server when the remote config
 * asks to retrieve them (clientLogsRetrieve).
 */
object UploadLoggerManager {

    private const val TAG = "UploadLoggerManager"

    fun startUpload(): Job = CoroutineScope(Dispatchers.IO).launch {
        val api = NetServiceGenerator.instance.getService(UploadLoggerApi::class.java)
        // listFiles() gives null when the folder is missing or unreadable. The loop is then
        // skipped and nothing is sent.
        File(LogConfig.getLogDir(Utils.getApp())).listFiles()?.filter { it.isFile }?.forEach { file ->
            val part = MultipartBody.Part.createFormData("file", file.name, file.asRequestBody("text/plain".toMediaType()))
            runCatching { api.upload(HostProvider.getHost(), part) }
                .onSuccess { Logger2.log(TAG, "uploaded ${file.name}: logId=${it.data?.logId}") }
                .onFailure { Logger2.log(TAG, "upload of ${file.name} failed: ${it.message}") }
        }
    }
}
