/*
 * Lets Flutter save and load a novel's reading progress in the local database. addHistory parses
 * the call arguments and the embedded novel JSON, builds a ShortTVPlayBean, inserts it on the IO
 * dispatcher and then posts a HistoryChangedEvent. readHistory loads the row by novel id and
 * returns the progress fields as a JSON string. Both reply on the main thread once the database
 * work ends, and register must be called to attach the handler to the engine.
 */
package com.transsion.fluttersupport.channel

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.Utils
import com.transsion.baselib.db.AppDatabase
import com.transsion.baselib.db.video.ShortTVPlayBean
import com.transsion.novel.download.NovelSubject
import com.galviza.flow.event.AppScopeVMlProvider
import com.galviza.flow.event.FlowEventBus
import event.HistoryChangedEvent
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.MethodChannel.MethodCallHandler
import io.flutter.plugin.common.MethodChannel.Result
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.Logger2
import org.json.JSONObject

class FlutterNovelRecordChannel : BaseChannel() {

    private val logTag = "FlutterNovelRecord"

    var channelName: String = "com.yomobigroup.chat.novel_record"

    var methodCallHandler: MethodCallHandler =
        MethodCallHandler { call, result -> handleMethodCall(call, result) }

    private fun handleMethodCall(call: MethodCall, result: Result) {
        if ("addHistory" == call.method) {
            addHistory(call, result)
        } else if ("readHistory" == call.method) {
            readHistory(call, result)
        }
    }

    /**
     * 添加阅读历史记录
     */
    private fun addHistory(call: MethodCall, result: Result) {
        // Arguments arrive as JSON text. For missing keys, optString gives an empty string, optInt
        // gives 0 and optDouble gives NaN, while getString throws if "novel" is absent.
        val jsonObject = JSONObject(call.arguments.toString())
        val novelId = jsonObject.optString("novelId")
        val novelSubjectJsonStr = jsonObject.getString("novel")
        val currentChapterIndex = jsonObject.optInt("currentChapterIndex")
        val currentPageIndex = jsonObject.optInt("currentPageIndex")
        val readingOffset = jsonObject.optDouble("readingOffset")
        val readChapters = jsonObject.optString("readChapters")
        val currentChapterId = jsonObject.optString("currentChapterId")
        try {
            // The fallbacks store 0 when totalChapters is null and 1 when novelType is null.
            // subjectId is always empty, and the novel id goes into id, which is the key
            // readHistory looks up.
            val novelSubject = GsonUtils.fromJson(novelSubjectJsonStr, NovelSubject::class.java)
            val item = ShortTVPlayBean(
                id = novelId ?: "",
                subjectId = "",
                title = novelSubject.title,
                coverUrl = novelSubject.cover?.url,
                totalEp = novelSubject.totalChapters ?: 0,
                timeStamp = System.currentTimeMillis(),
                novelType = novelSubject.novelType ?: 1,
                currentChapterIndex = currentChapterIndex,
                currentPageIndex = currentPageIndex,
                readingOffset = readingOffset,
                readChapters = readChapters,
                currentChapterId = currentChapterId,
                ops = novelSubject.ops
            )
            // The insert runs on the IO dispatcher. The reply is sent on the main thread after the
            // insert and the event post.
            CoroutineScope(Dispatchers.IO).launch {
                try {
                    AppDatabase.getInstance(Utils.getApp()).shortTVPlayDao().insert(item)
                    // The event is posted only after the insert succeeds. Its flags, isNovel true
                    // and isDelete false, tell listeners that a novel entry was added.
                    AppScopeVMlProvider.getApplicationScopeViewModel(FlowEventBus::class.java)
                        .postEvent(
                            HistoryChangedEvent::class.java.name,
                            HistoryChangedEvent(isNovel = true, isDelete = false),
                            0L
                        )
                    withContext(Dispatchers.Main) { result.success(null) }
                } catch (e: Exception) {
                    Logger2.error(logTag, "addHistory error")
                    withContext(Dispatchers.Main) { result.error("addHistory error", e.message, e) }
                }
            }
        } catch (e: Exception) {
            // This catch sees failures that happen while the bean is built, such as novel JSON
            // that Gson cannot parse. Failures inside the coroutine are answered by the inner
            // catch.
            Logger2.error(logTag, "addHistory error")
            result.error("addHistory error", e.message, e)
        }
    }

    private fun readHistory(call: MethodCall, result: Result) {
        // A missing novelId becomes an empty string, which is then used as the lookup key.
        val jsonObject = JSONObject(call.arguments.toString())
        val novelId = jsonObject.optString("novelId")
        try {
            CoroutineScope(Dispatchers.IO).launch {
                try {
                    // getById gives null when no row matches, and the reply then carries only the
                    // id, for example {"novelId":"42"}.
                    val novel = AppDatabase.getInstance(Utils.getApp()).shortTVPlayDao().getById(novelId)
                    val resultJson = JSONObject()
                    novel?.let {
                        resultJson.put("readingOffset", it.readingOffset)
                        resultJson.put("currentPageIndex", it.currentPageIndex)
                        resultJson.put("currentChapterIndex", it.currentChapterIndex)
                        resultJson.put("readChapters", it.readChapters)
                        resultJson.put("currentChapterId", it.currentChapterId)
                    }
                    resultJson.put("novelId", novelId)
                    withContext(Dispatchers.Main) { result.success(resultJson.toString()) }
                } catch (e: Exception) {
                    Logger2.error(logTag, "readHistory error")
                    withContext(Dispatchers.Main) { result.error("readHistory error", e.message, e) }
                }
            }
        } catch (e: Exception) {
            // Only errors raised while launching reach here; database errors are reported from
            // inside the coroutine.
            Logger2.error(logTag, "readHistory error")
            result.error("readHistory error", e.message, e)
        }
    }

    companion object {
        /**
         * 注册渠道
         */
        fun register(flutterEngine: FlutterEngine): FlutterNovelRecordChannel {
            return FlutterNovelRecordChannel().apply {
                MethodChannel(flutterEngine.dartExecutor.binaryMessenger, this.channelName)
                    .setMethodCallHandler(this.methodCallHandler)
            }
        }
    }
}
