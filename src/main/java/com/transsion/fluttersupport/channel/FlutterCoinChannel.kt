/*
 * Connects a Flutter method channel to ICoinApiProvider. registerWith builds an instance and binds
 * its handler to the engine's binary messenger under the channel name. onMethodCall then sends
 * "set" to store a token and "get" to read it back. Other method names get no reply.
 */
package com.transsion.fluttersupport.channel

import com.alibaba.android.arouter.launcher.ARouter
import com.transsion.usercenterapi.ICoinApiProvider
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import org.json.JSONObject

class FlutterCoinChannel : BaseChannel() {

    /**
     * Resolved through ARouter on first use; if it is null, set stores nothing but still replies
     * success.
     */
    private val iCoinApiProvider by lazy {
        ARouter.getInstance().navigation(ICoinApiProvider::class.java)
    }

    private var channelName: String = "com.yomobigroup.chat.coin"

    private var methodCallHandler: MethodChannel.MethodCallHandler =
        MethodChannel.MethodCallHandler { call, result -> onMethodCall(call, result) }

    fun getChannelName(): String {
        return channelName
    }

    fun getMethodCallHandler(): MethodChannel.MethodCallHandler {
        return methodCallHandler
    }

    companion object {
        fun registerWith(flutterEngine: FlutterEngine): FlutterCoinChannel {
            val channel = FlutterCoinChannel()
            MethodChannel(flutterEngine.dartExecutor.binaryMessenger, channel.getChannelName()).setMethodCallHandler(
                channel.getMethodCallHandler()
            )
            return channel
        }
    }

    private fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        when {
            call.method == "set" -> {
                setCoin(call, result)
            }

            call.method == "get" -> {
                getCoin(call, result)
            }
        }
    }


    private fun setCoin(call: MethodCall, result: MethodChannel.Result) {
        // Arguments must be a JSON string such as {"value":"abc"}. A missing value stores "", and
        // non-JSON text throws before any reply.
        val key = JSONObject(call.arguments.toString())
        val value = key.optString("value")
        iCoinApiProvider?.setToken(value)
        result.success(null)
    }

    private fun getCoin(call: MethodCall, result: MethodChannel.Result) {
        val token = iCoinApiProvider?.getToken()
        // JSONObject.put with a null token removes the key, so a null token is returned as {}.
        result.success(JSONObject().apply {
            put("value", token)
        }.toString())

    }


}
