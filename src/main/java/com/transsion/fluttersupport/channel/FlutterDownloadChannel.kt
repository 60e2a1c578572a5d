/*
 * Bridges Flutter download requests to two native download back ends: novel items go to
 * FenbeZaManager and everything else to BaseDownloadManager. Dart calls arrive on the action
 * MethodChannel and are dispatched by method name. Their JSON-string arguments supply a key and a
 * type, and the type picks the back end. Progress flows the other way: once Dart listens on the
 * event channel, EventSinkHandler stores the sink and registers downloadListener, which turns each
 * task callback into a JSON string. attachToEngine wires both channels to one instance, and status
 * queries run on an IO coroutine before replying on the main thread.
 */
package com.transsion.fluttersupport.channel

import androidx.annotation.Keep
import com.blankj.utilcode.util.GsonUtils
import com.transsion.base.download.BaseDownloadManager
import com.transsion.base.download.constant.DownloadState
import com.transsion.base.download.db.DownloadTaskBean
import com.transsion.base.download.listener.DownloadException
import com.transsion.base.download.listener.DownloadListener
import com.transsion.novel.download.FenbeZaManager
import com.transsion.novel.download.NovelSubject
import com.transsion.novel.download.db.FenbeZaBean
import logging.Logger2
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.EventChannel
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject
import downloadrequest.DownloadRequest

class FlutterDownloadChannel : BaseChannel() {

    /**
     * These names must match the channel names used on the Dart side, or calls and events go
     * unanswered.
     */
    val actionChannelName: String = "com.yomobigroup.chat.download_action"
    val eventChannelName: String = "com.yomobigroup.chat.download_event"

    val methodCallHandler = MethodChannel.MethodCallHandler { call, result ->
        onMethodCall(call, result)
    }

    /**
     * Stays null until Dart starts listening and again after it cancels, so every listener
     * callback uses a null-safe send and drops events while nobody listens.
     */
    private var eventSink: EventChannel.EventSink? = null

    /**
     * Each callback sends a JSON string with "status" and "key" (the task id), plus extra fields
     * for some states.
     */
    val downloadListener = object : DownloadListener {
        override fun onWait(bean: DownloadTaskBean) {
            val jsonObject = JSONObject()
            jsonObject.put("status", DownloadState.WAIT)
            jsonObject.put("key", bean.taskId)
            eventSink?.success(jsonObject.toString())
            Logger2.log("Download Channel", "!!!onWaited:${bean.taskId}")
        }

        override fun onStart(bean: DownloadTaskBean) {
            val jsonObject = JSONObject()
            jsonObject.put("status", DownloadState.START)
            jsonObject.put("key", bean.taskId)
            eventSink?.success(jsonObject.toString())
            Logger2.log("Download Channel", "!!!onPrepareStart:${bean.taskId}")
        }

        override fun onPause(bean: DownloadTaskBean) {
            val jsonObject = JSONObject()
            jsonObject.put("status", DownloadState.PAUSE)
            jsonObject.put("key", bean.taskId)
            eventSink?.success(jsonObject.toString())
            Logger2.log("Download Channel", "!!!onPaused:${bean.taskId}")
        }

        // With size 1000 and progress 250 this sends
        // {"status":…,"key":…,"actionData":{"totalLength":1000,"currentLength":250}}.
        override fun onDownloading(bean: DownloadTaskBean) {
            val jsonObject = JSONObject()
            jsonObject.put("status", DownloadState.DOWNLOADING)
            jsonObject.put("key", bean.taskId)
            val actionData = JSONObject()
            actionData.put("totalLength", bean.size)
            actionData.put("currentLength", bean.progress)
            jsonObject.put("actionData", actionData)
            eventSink?.success(jsonObject.toString())
            Logger2.log("Download Channel", "!!!onDownloading:${bean.taskId}")
        }

        override fun onRemoved(bean: DownloadTaskBean) {
            val jsonObject = JSONObject()
            jsonObject.put("status", DownloadState.REMOVED)
            jsonObject.put("key", bean.taskId)
            val actionData = JSONObject()
            actionData.put("path", bean.path)
            jsonObject.put("actionData", actionData)
            eventSink?.success(jsonObject.toString())
            Logger2.log("Download Channel", "!!!onRemoved:${bean.taskId}")
        }

        // Here actionData is the path string itself, while onRemoved nests the path inside an
        // object, so Dart must read the two differently.
        override fun onCompleted(bean: DownloadTaskBean) {
            val jsonObject = JSONObject()
            jsonObject.put("status", DownloadState.COMPLETED)
            jsonObject.put("key", bean.taskId)
            jsonObject.put("actionData", bean.path)
            eventSink?.success(jsonObject.toString())
            Logger2.log("Download Channel", "!!!onDownloadSuccess:${bean.taskId}, eventSink: $eventSink")
        }

        override fun onError(bean: DownloadTaskBean, e: DownloadException?) {
            val jsonObject = JSONObject()
            jsonObject.put("status", DownloadState.ERROR)
            jsonObject.put("key", bean.taskId)
            // org.json's put drops the key when the value is null, so with no exception the event
            // has no "responseCode" field.
            jsonObject.put("responseCode", e?.responseCode)
            eventSink?.success(jsonObject.toString())
            Logger2.log("Download Channel", "!!!onDownloadFailed:${bean.taskId}")
        }
    }

    /**
     * Start and check reply from their own methods. Resume, pause and stop reply null after their
     * call returns, and unknown names get notImplemented.
     */
    private fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        Logger2.log("FlutterDownloadChannel", "!!!method:${call.method}, arguments:${call.arguments}")
        when (call.method) {
            "download_start" -> {
                addDownload(call, result)
            }
            "download_resume" -> {
                resumeDownload(call)
                result.success(null)
            }
            "download_pause" -> {
                pauseDownload(call)
                result.success(null)
            }
            "download_stop" -> {
                stopDownload(call)
                result.success(null)
            }
            "download_check" -> {
                checkDownload(call, result)
            }
            else -> {
                result.notImplemented()
            }
        }
    }

    /**
     * Expects arguments whose string form is a JSON object with url, path, extra and type.
     * chapterList is optional and stays empty when absent or blank.
     */
    private fun addDownload(call: MethodCall, result: MethodChannel.Result) {
        val jsonObject = JSONObject(call.arguments.toString())
        val url = jsonObject.getString("url")
        val path = jsonObject.getString("path")
        val extra = jsonObject.getString("extra")
        val type = jsonObject.getString("type")
        var chapterList = ""
        if (jsonObject.has("chapterList")) {
            val chapter = jsonObject.getString("chapterList")
            if (chapter.isNotEmpty()) {
                chapterList = jsonObject.getString("chapterList")
            }
        }
        try {
            Logger2.log(
                "FlutterDownloadChannel",
                "addDownload:$url, $path, $extra $chapterList"
            )
            // Both branches produce the key that Dart later passes to resume, pause, stop and
            // check.
            val key = if (type == "novel") {
                // For novels, extra carries the NovelSubject as JSON and chapterList a JSON string
                // array. The ?. covers a parse that yields null.
                val subject = GsonUtils.fromJson(extra, NovelSubject::class.java)
                val list: List<String>? = GsonUtils.fromJson(
                    chapterList,
                    Array<String>::class.java
                )?.toList()
                // No chapters downloads the single url. A chapterList of ["a","b"] gives a
                // two-item list and a batch download into path instead.
                if (list.isNullOrEmpty()) {
                    FenbeZaManager.downloadByUrl(subject,url,path)
                } else {
                    FenbeZaManager.downloadBatch(subject, path, list)
                }
            } else {
                val requestHeader = hashMapOf<String,String>()
                requestHeader["content_type"] = "0"
                val request = DownloadRequest(path, url, requestHeader = requestHeader)
                BaseDownloadManager.createTask(request).taskId
            }
            val jsonRet = JSONObject()
            jsonRet.put("key", key)
            result.success(jsonRet.toString())
        } catch (e: Exception) {
            // Exceptions thrown inside the try reach Dart as error code "0" with the exception
            // message.
            result.error("0", e.message, "failed create")
        }
    }

    /**
     * Routes the key by type: "novel" to FenbeZaManager, anything else to BaseDownloadManager.
     */
    private fun resumeDownload(call: MethodCall) {
        val jsonObject = JSONObject(call.arguments.toString())
        val key = jsonObject.getString("key")
        val type = jsonObject.getString("type")
        if (type == "novel") {
            FenbeZaManager.stopDownload(key)
        } else {
            BaseDownloadManager.resumeTask(key)
        }
    }

    private fun pauseDownload(call: MethodCall) {
        val jsonObject = JSONObject(call.arguments.toString())
        val key = jsonObject.getString("key")
        val type = jsonObject.getString("type")
        if (type == "novel") {
            FenbeZaManager.cancelDownload(key)
        } else {
            BaseDownloadManager.stopTask(key)
        }
    }

    /**
     * Removes a novel through the FenbeZaBean parsed from extra, or any other task through its
     * key.
     */
    private fun stopDownload(call: MethodCall) {
        val jsonObject = JSONObject(call.arguments.toString())
        val key = jsonObject.getString("key")
        val type = jsonObject.getString("type")
        // Parsing happens before the type check, so the arguments need an "extra" field whatever
        // the type.
        val novelBean = GsonUtils.fromJson(
                jsonObject.getString("extra"),
                FenbeZaBean::class.java
            )
        if (type == "novel") {
            FenbeZaManager.removeDownload(listOf(novelBean))
        } else {
            BaseDownloadManager.deleteTask(key)
        }
    }

    /**
     * Answers with a JSON string. "NONE" status with empty key and extra means nothing was found.
     */
    private fun checkDownload(call: MethodCall, result: MethodChannel.Result) {
        val jsonObject = JSONObject(call.arguments.toString())
        val key = jsonObject.getString("key")
        val type = jsonObject.getString("type")
        if (type == "novel") {
            // The lookup runs off the main thread, and the reply is switched back to Main because
            // Flutter expects results on the platform thread.
            CoroutineScope(Dispatchers.IO).launch {
                val jsonData = JSONObject()
                // The novel path sends no "status" field when beans exist; Dart gets only key and
                // extra.
                val novelBeans = FenbeZaManager.getDownloadInfo(key)
                if (novelBeans.isNullOrEmpty()) {
                    jsonData.put("status", "NONE")
                    jsonData.put("key", "")
                    jsonData.put("extra", "")
                    withContext(Dispatchers.Main) { result.success(jsonData.toString()) }
                } else {
                    // Serialize each bean without its task, which is sent separately
                    val tempList = novelBeans.map {
                        // taskBean is cleared on the bean returned by getDownloadInfo only while it
                        // is serialized, then put back. The task reference is also held in
                        // CheckDownloadData.task.
                        val task = it.taskBean
                        it.taskBean = null
                        // The index field carries startChapter. After mapping, entries whose task
                        // is null are dropped, so three beans with one missing task give two
                        // entries.
                        val bean = CheckDownloadData(
                            GsonUtils.toJson(it),
                            task,
                            it.startChapter
                        )
                        it.taskBean = task
                        return@map bean
                    }.filter { it.task != null }.toList()
                    jsonData.put("key", key)
                    jsonData.put("extra", GsonUtils.toJson(tempList))
                    withContext(Dispatchers.Main) { result.success(jsonData.toString()) }
                }
            }
        } else {
            CoroutineScope(Dispatchers.IO).launch {
                val jsonData = JSONObject()
                // A found task sends its own taskId as key, its status, and the whole task
                // serialized as extra.
                val state = BaseDownloadManager.queryTask(key)
                if (state == null) {
                    jsonData.put("status", "NONE")
                    jsonData.put("key", "")
                    jsonData.put("extra", "")
                } else {
                    jsonData.put("key", state.taskId)
                    jsonData.put("status", state.status)
                    jsonData.put("extra", GsonUtils.toJson(state))
                }
                withContext(Dispatchers.Main) { result.success(jsonData.toString()) }
            }
        }
    }

    companion object {
        /**
         * Creates a new instance on each call and binds its handler and stream handler to the
         * engine's messenger. The returned instance is the one that receives calls and sends
         * events.
         */
        fun attachToEngine(flutterEngine: FlutterEngine): FlutterDownloadChannel {
            val funModule = FlutterDownloadChannel()
            MethodChannel(
                flutterEngine.dartExecutor.binaryMessenger,
                funModule.actionChannelName
            ).setMethodCallHandler(funModule.methodCallHandler)
            EventChannel(
                flutterEngine.dartExecutor.binaryMessenger,
                funModule.eventChannelName
            ).setStreamHandler(EventSinkHandler(funModule))
            return funModule
        }

        class EventSinkHandler(val channel: FlutterDownloadChannel) : EventChannel.StreamHandler {
            /**
             * Removing before adding keeps repeated onListen calls from registering the listener
             * more than once if the manager would store duplicates.
             */
            override fun onListen(arguments: Any?, events: EventChannel.EventSink?) {
                channel.eventSink = events
                BaseDownloadManager.removeListener(channel.downloadListener)
                BaseDownloadManager.addListener(channel.downloadListener)
            }

            /**
             * Clearing the sink and unregistering stops events until Dart listens again.
             */
            override fun onCancel(arguments: Any?) {
                channel.eventSink = null
                BaseDownloadManager.removeListener(channel.downloadListener)
            }

        }
    }

    @Keep
    class CheckDownloadData(
        private val extra: String?,
        val task: DownloadTaskBean?,
        private val index: Int){

    }
}
