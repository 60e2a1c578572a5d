/*
 * Bridges a Flutter method channel to the stored auto-unlock flag: register builds an instance and
 * binds its handler to the engine's messenger under the auto-unlock channel name. A "get" call
 * reads the flag from ShortTvMmkv and answers with a JSON string whose "value" key holds it. A
 * "set" call parses the arguments as JSON text and writes the flag back before answering with
 * null.
 */
package com.transsion.fluttersupport.channel

import com.galviza.downloader.util.ShortTvMmkv
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import org.json.JSONObject

class AutoUnlockChannel : BaseChannel() {

    companion object {

        fun register(flutterEngine: FlutterEngine): AutoUnlockChannel {

            return AutoUnlockChannel()
                .also {
                    MethodChannel(flutterEngine.dartExecutor.binaryMessenger, it.channelName)
                        .setMethodCallHandler(it.callHandler)
                }
        }
    }

    val channelName: String = AUTO_UNLOCK_CHANNEL
    val callHandler = MethodChannel.MethodCallHandler(::onMethodCall)

    private fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        when (call.method) {
            "get" -> getAutoUnlock(call, result)
            "set" -> setAutoUnlock(call, result)
        }
    }

    fun getAutoUnlock(call: MethodCall, result: MethodChannel.Result) {
        val ret = ShortTvMmkv.isAutoUnlock()
        val json = JSONObject()
        json.put("value", ret)
        result.success(json.toString())
    }

    fun setAutoUnlock(call: MethodCall, result: MethodChannel.Result) {
        val json = JSONObject(call.arguments.toString())
        // optBoolean yields false when "value" is absent, so a call without that key turns
        // auto-unlock off.
        val isAutoUnlock = json.optBoolean("value")
        ShortTvMmkv.setAutoUnlock(isAutoUnlock)
        result.success(null)
    }

}
