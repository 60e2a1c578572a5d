/*
 * Lets Flutter open and close a native dialog screen over a method channel. register binds the
 * handler to the engine's messenger. A "show_dialog" call parses its arguments as JSON text into a
 * route, a height, a placement flag and a cancel flag, then starts DialogActivity with them as
 * extras. A "dismiss_dialog" call finishes the top activity only when that activity is a
 * DialogActivity. Both calls answer with null, and any other method name gets notImplemented.
 */
package com.transsion.fluttersupport.channel

import android.content.Intent
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.Utils
import com.transsion.fluttersupport.activity.DialogActivity
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import org.json.JSONObject

class DialogChannel : BaseChannel() {

    companion object {
        fun register(flutterEngine: FlutterEngine): DialogChannel {
            return DialogChannel()
                .also {
                    MethodChannel(flutterEngine.dartExecutor.binaryMessenger, it.channelName)
                        .setMethodCallHandler(it.callHandler)
                }
        }
    }

    val channelName: String = DIALOG_CHANNEL
    val callHandler = MethodChannel.MethodCallHandler(::onMethodCall)

    private fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        when (call.method) {
            "show_dialog" -> showDialog(call, result)
            "dismiss_dialog" -> dismissDialog(call, result)
            else -> result.notImplemented()
        }
    }


    fun showDialog(call: MethodCall, result: MethodChannel.Result) {
        val json = JSONObject(call.arguments.toString())
        val route = json.optString("route")
        // optDouble gives NaN when "height" is missing, and that NaN is passed on unchanged as the
        // extra.
        val height = json.optDouble("height")
        val isBottom = json.optBoolean("isBottom")
        val canCancellable = json.optBoolean("canCancellable")
        // When no activity is in the foreground, the call answers with null and launches nothing.
        ActivityUtils.getTopActivity() ?: return result.success(null)
        val context = Utils.getApp()
        if (context != null) {
            val intent = Intent(context, DialogActivity::class.java)
            // The activity is started from the application context rather than an activity, so
            // Android requires FLAG_ACTIVITY_NEW_TASK here.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            intent.putExtra("route", route)
            intent.putExtra("height", height)
            intent.putExtra("isBottom", isBottom)
            intent.putExtra("canCancellable", canCancellable)
            context.startActivity(intent)
        }
        result.success(null)
    }

    fun dismissDialog(call: MethodCall, result: MethodChannel.Result) {
        val topActivity = ActivityUtils.getTopActivity()
        if (topActivity is DialogActivity) {
            topActivity.finish()
        }
        result.success(null)
    }


}
