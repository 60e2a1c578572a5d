package com.transsion.fluttersupport

import android.os.Handler
import android.os.Looper
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.tn.lib.net.manager.NetServiceGenerator
import com.transsion.baselib.report.LogViewConfig
import com.transsion.baselib.report.LogViewWriter
import com.transsion.fluttersupport.channel.AutoUnlockChannel
import com.transsion.fluttersupport.channel.DialogChannel
import com.transsion.fluttersupport.channel.FlutterCoinChannel
import com.transsion.fluttersupport.channel.FlutterCommonChannel
import com.transsion.fluttersupport.channel.FlutterDownloadChannel
import com.transsion.fluttersupport.channel.FlutterLoginLogoutChannel
import com.transsion.fluttersupport.channel.FlutterNovelRecordChannel
import com.transsion.fluttersupport.channel.FlutterTaskChannel
import com.transsion.fluttersupport.channel.InvitationCodeChannel
import com.transsion.fluttersupport.channel.PaymentChannel
import converter.JsonBodyConverter
import io.flutter.embedding.engine.FlutterEngine
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import hostconfig.HostProvider
import logging.Logger2
import okhttp3.Call
import okhttp3.Callback
import okhttp3.FormBody
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Request
import okhttp3.Response
import org.json.JSONObject
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

/**
 * Flutter与Android的MethodChannel通信管理器
 *
 * ## 本类直接处理的Channel
 *
 * ### 1. 日志通道
 * **用途**: Flutter端将日志输出到Android原生日志系统
 *
 * **支持的方法**:
 * - `verbose` - 详细日志 (level: verbose)
 * - `debug` - 调试日志 (level: debug)
 * - `info` - 信息日志 (level: info)
 * - `warn` - 警告日志 (level: warn)
 * - `error` - 错误日志 (level: error)
 *
 * **参数格式**:
 * ```json
 * {
 *   "tag": "MyTag",
 *   "msg": "日志消息",
 *   "writeToFile": true
 * }
 * ```
 *
 * ### 2. 网络通道
 * **用途**: Flutter端通过原生OkHttp客户端发起HTTP请求
 *
 * **支持的方法**:
 * - `request` - 发起HTTP请求
 *
 * **参数格式**:
 * ```json
 * {
 *   "path": "/api/endpoint",
 *   "method": "GET" | "POST" | "PUT" | "DELETE" | "PATCH",
 *   "params": {"key": "value"}
 * }
 * ```
 *
 * ### 3. UMS埋点通道
 * **用途**: Flutter端上报事件和页面访问时长
 * **使用场景**: 用户行为埋点、页面访问统计
 *
 * **支持的方法**:
 * - `action` - 上报用户事件
 *   - 参数: `{pageName, event, map: {key: value}}`
 * - `pt` - 上报页面访问时长
 *   - 参数: `{pageName, resumeTime, isLoadSuccess, map: {key: value}}`
 *
 * 其余通道由各自的Channel类注册，见 [registerChannels]
 *
 * ## 使用示例
 *
 * ### Flutter端调用日志通道
 * ```dart
 * await channel.invokeMethod('info', {
 *   'tag': 'MyTag',
 *   'msg': '这是一条日志',
 *   'writeToFile': false
 * });
 * ```
 *
 * ### Flutter端调用网络通道
 * ```dart
 * final result = await channel.invokeMethod('request', {
 *   'path': '/api/test',
 *   'method': 'POST',
 *   'params': {'key': 'value'}
 * });
 * ```
 *
 * ### Flutter端上报埋点
 * ```dart
 * await channel.invokeMethod('action', {
 *   'pageName': 'page_01',
 *   'event': 'click_button',
 *   'map': {'source': 'home'}
 * });
 * ```
 *
 */
object FlutterChannelManager {
    private val mainHandler = Handler(Looper.getMainLooper())

    // ==================== 日志类型定义 ====================

    enum class LogType(val type: String) {
        /**
         * Each value must equal the method name the Flutter side invokes on the log channel,
         * because logFromChannel matches call.method against it exactly.
         */
        VERBOSE("verbose"),
        INFO("info"),
        DEBUG("debug"),
        WARN("warn"),
        ERROR("error")
    }

    // ==================== 核心注册方法 ====================

    /**
     * 注册所有Flutter通道（在引擎初始化时调用）
     *
     * 依次注册网络、通用、UMS埋点、日志通道，以及弹窗、金币、支付、自动解锁、
     * 任务、文件下载、小说记录、登录登出、邀请码等通道
     *
     * @param flutterEngine Flutter引擎
     */
    fun registerChannels(flutterEngine: FlutterEngine) {
        // ===== 1. 网络通道 =====
        // 支持: request 方法
        registerNetworkChannel(flutterEngine)

        // ===== 2. Flutter通用通道 =====
        registerCommonChannel(flutterEngine)

        // ===== 3. UMS埋点通道 =====
        // 支持: action, pt 方法
        registerUmsChannel(flutterEngine)

        // ===== 4. 日志通道 =====
        // 支持: verbose, debug, info, warn, error 方法
        registerLogChannel(flutterEngine)

        // ===== 5. 弹窗通道 =====
        DialogChannel.register(flutterEngine)

        // ===== 6. 金币通道 =====
        FlutterCoinChannel.registerWith(flutterEngine)

        // ===== 7. 支付通道 =====
        PaymentChannel.register(flutterEngine)
        // ===== 8. 自动解锁Channel =====
        AutoUnlockChannel.register(flutterEngine)
        // ===== 9. 任务Channel =====
        FlutterTaskChannel.register(flutterEngine)

        // ===== 10. 文件下载通道 =====
        FlutterDownloadChannel.attachToEngine(flutterEngine)

        // ===== 11. 小说记录通道 =====
        FlutterNovelRecordChannel.register(flutterEngine)
        // ===== 12. 登录登出通道 =====
        FlutterLoginLogoutChannel.register(flutterEngine)
        // ===== 13. 邀请码通道 =====
        InvitationCodeChannel.register(flutterEngine)
    }

    /**
     * 注册网络通道
     * 用途：Flutter通过原生OkHttp客户端发起网络请求
     */
    private fun registerNetworkChannel(flutterEngine: FlutterEngine) {
        // The channel name has to match the Dart side exactly, or calls from Flutter never reach
        // this handler.
        val networkChannel = MethodChannel(
            flutterEngine.dartExecutor.binaryMessenger,
            "com.yomobigroup.chat.network"
        )

        networkChannel.setMethodCallHandler { call, result ->
            handleNetworkCall(call, result)
        }
    }

    /**
     * 注册Flutter通用通道
     * 用途：Flutter端调用Android端的通用能力
     */
    private fun registerCommonChannel(flutterEngine: FlutterEngine) {
        FlutterCommonChannel.registerWith(flutterEngine)
    }

    /**
     * 注册UMS埋点通道
     * 用途：Flutter端上报事件和页面访问时长
     * 支持方法：action (上报用户事件), pt (上报页面访问时长)
     */
    private fun registerUmsChannel(flutterEngine: FlutterEngine) {
        val umsChannel = MethodChannel(
            flutterEngine.dartExecutor.binaryMessenger,
            "com.yomobigroup.chat.ums"
        )

        umsChannel.setMethodCallHandler { call, result ->
            handleUmsCall(call, result)
        }
    }

    /**
     * 注册日志通道
     * 用途：Flutter端将日志输出到Android原生日志系统，便于调试和问题追踪
     * 支持方法：verbose, debug, info, warn, error
     */
    private fun registerLogChannel(flutterEngine: FlutterEngine) {
        val logChannel = MethodChannel(
            flutterEngine.dartExecutor.binaryMessenger,
            "com.yomobigroup.chat.log"
        )

        logChannel.setMethodCallHandler { call, result ->
            logFromChannel(call, result)
        }
    }

    // ==================== 具体处理方法 ====================

    /**
     * 处理网络请求Channel调用
     *
     * 用途：Flutter通过原生通道发起HTTP请求，请求中出现的异常会以error回复
     * 参数：
     * - path: API路径 (如 "/api/v1/user/info")
     * - method: HTTP方法 (GET/POST/PUT/DELETE/PATCH)
     * - params: 请求参数 (JSON字符串格式)
     * @param call Flutter方法调用
     * @param result 结果回调
     */
    private fun handleNetworkCall(call: MethodCall, result: MethodChannel.Result) {
        // Each call starts its own IO coroutine. runCatching catches anything thrown below, such
        // as bad JSON or a null URL, and in that case result is answered with an error.
        CoroutineScope(Dispatchers.IO).launch{
            runCatching {
                if (call.method != "request") {
                    mainHandler.post { result.notImplemented() }
                    return@launch
                }

                // The arguments must stringify to a JSON object text, or the JSONObject
                // constructor throws.
                val json = JSONObject(call.arguments.toString())
                // optString yields "" for missing keys. An empty method falls to the else branch.
                // Empty params make JSONObject("") throw in the PUT, DELETE and PATCH
                // branches.
                val path = json.optString("path")
                val method = json.optString("method")
                val params = json.optString("params")

                val baseUrl = HostProvider.getBaseUrl()

                // Matching uses the lowercased method; GET and PATCH send it uppercased, as HTTP
                // method names are.
                val request = when (method.lowercase()) {
                    RequestMethod.GET.value -> {
                        // An unparsable URL gives a null builder. The !! below then throws and the
                        // call is answered with an error.
                        val builder = (baseUrl + path).toHttpUrlOrNull()?.newBuilder()
                        val jsonParams = JSONObject(params.ifEmpty { "{}" })
                        // Each top-level params key becomes one query parameter. getString coerces
                        // non-string values to text.
                        jsonParams.keys().forEach { key ->
                            builder?.addQueryParameter(key, jsonParams.getString(key))
                        }
                        Request.Builder()
                            .url(builder?.build()!!)
                            .method(method.uppercase(), null)
                    }

                    RequestMethod.POST.value -> {
                        // POST sends params through JsonBodyConverter. If it returns null, this
                        // branch yields a null request and nothing is sent.
                        val builder = JsonBodyConverter.convert(params)
                        builder?.let {
                            Request.Builder()
                                .url(baseUrl + path)
                                .post(it)
                        }
                    }

                    RequestMethod.PUT.value -> {
                        // PUT, DELETE and PATCH send params form-encoded, unlike the converted
                        // body POST uses.
                        val builder = buildFormBody(params).build()
                        Request.Builder().url(baseUrl + path).put(builder)
                    }

                    RequestMethod.DELETE.value -> {
                        val builder = buildFormBody(params).build()
                        Request.Builder().url(baseUrl + path).delete(builder)
                    }

                    RequestMethod.PATCH.value -> {
                        val builder = buildFormBody(params).build()
                        // This .method() call replaces the one set by patch().
                        Request.Builder().url(baseUrl + path).patch(builder).method(method.uppercase(), builder)
                    }

                    else ->{
                        mainHandler.post { result.notImplemented() }
                        return@launch
                    }
                }

                // Only the POST branch can yield null here.
                if (request != null) {
                    // If the shared client is null, no request is made and result is never
                    // answered.
                    val service = NetServiceGenerator.instance.okHttpClient

                    service?.newCall(request.build())?.let {
                        // Going through FirebasePerfOkHttpClient lets Firebase Performance record
                        // the request. The callbacks run on OkHttp's threads, not on the
                        // coroutine.
                        FirebasePerfOkHttpClient.enqueue(it,object :Callback{
                            override fun onFailure(call: Call, e: IOException) {
                                Logger2.log("FlutterChannelManager", "flutter failed to request")
                                mainHandler.post { result.error("-1","failed to request ${e.message}",null) }
                            }

                            override fun onResponse(call: Call, response: Response) {
                                // The body is read as UTF-8 whatever the HTTP status, so error
                                // statuses still reach Flutter through success. A missing body
                                // gives success(null).
                                val content = response.use { it.body?.source()?.readUtf8() }
                                mainHandler.post { result.success(content) }
                            }
                        })
                    }
                }
            }.onFailure { e ->
                mainHandler.post { result.error("-1", "failed to request ${e.message}", null) }
            }
        }
    }

    /**
     * 构建表单请求体
     *
     * 将JSON字符串转换为OkHttp的FormBody格式
     *
     * @param params JSON格式的参数字符串
     * @return FormBody.Builder对象
     */
    fun buildFormBody(params: String): FormBody.Builder {
        val builder = FormBody.Builder()

        // Throws JSONException unless params is a JSON object text, including when it is "".
        val jsonParams = JSONObject(params)

        jsonParams.keys().forEach { key ->
            builder.add(key, jsonParams.getString(key))
        }

        return builder
    }

    /**
     * 处理UMS埋点Channel调用
     *
     * 用途：Flutter上报用户事件和页面访问时长
     * 支持的方法：
     * - action: 上报用户事件（参数：pageName, event, map）
     * - pt: 上报页面访问时长（参数：pageName, resumeTime, isLoadSuccess, map）
     */
    private fun handleUmsCall(call: MethodCall, result: MethodChannel.Result) {
        // action and pt answer with success; unknown methods answer with notImplemented.
        if (call.method == "action") {
            val json = JSONObject(call.arguments.toString())
            val pageName = json.optString("pageName")
            val event = json.optString("event")
            // A missing or non-object map is ignored. optString turns every value into text.
            val map = json.optJSONObject("map")

            val params = mutableMapOf<String, String>()
            if (map != null) {
                map.keys()?.let { keys ->
                    while (keys.hasNext()) {
                        val key = keys.next()
                        val value = map.optString(key)
                        params[key] = value
                    }
                }
            }

            LogViewWriter.reportFlutterEvent(pageName, event, params)
            result.success(null)
        } else if (call.method == "pt") {
            val json = JSONObject(call.arguments.toString())
            val pageName = json.optString("pageName")
            val map = json.optJSONObject("map")

            val config = LogViewConfig(pageName, true)
            // A missing resumeTime becomes 0, and a missing isLoadSuccess counts as true.
            config.setEndTime(json.optLong("resumeTime"))
            config.loadSuccess = json.optBoolean("isLoadSuccess", true)

            // Map entries overwrite config params that use the same key.
            val params = config.params
            if (map != null) {
                map.keys()?.let { keys ->
                    while (keys.hasNext()) {
                        val key = keys.next()
                        val value = map.optString(key)
                        params[key] = value
                    }
                }
            }
            config.params = params

            LogViewWriter.reportPerformance(config)
            result.success(null)
        } else {
            result.notImplemented()
        }
    }

    /**
     * 处理日志Channel调用
     *
     * 用途：Flutter将日志输出到Android原生日志系统，便于调试和问题追踪
     * 支持的日志级别：verbose, debug, info, warn, error
     *
     * @param call 方法调用对象，包含：
     *   - call.method: 日志级别（verbose, debug, info, warn, error）
     *   - call.arguments: 日志参数（tag, msg, writeToFile）
     * @param result 结果回调，未知的日志级别返回notImplemented
     */
    fun logFromChannel(call: MethodCall, result: MethodChannel.Result) {
        // Arguments are parsed before the level is checked, so bad JSON throws even for an unknown
        // method. writeToFile defaults to false.
        val json = JSONObject(call.arguments.toString())
        val tag = json.optString("tag")
        val msg = json.optString("msg")
        val writeToFile = json.optBoolean("writeToFile")

        // Known levels answer with success. An unknown level answers with notImplemented.
        when (call.method) {
            LogType.VERBOSE.type -> Logger2.verbose(tag, msg, writeToFile)
            LogType.INFO.type -> Logger2.info(tag, msg, writeToFile)
            LogType.DEBUG.type -> Logger2.debug(tag, msg, writeToFile)
            LogType.WARN.type -> Logger2.warn(tag, msg, writeToFile)
            LogType.ERROR.type -> Logger2.error(tag, msg, writeToFile)
            else -> {
                result.notImplemented()
                return
            }
        }
        result.success(null)
    }
}
