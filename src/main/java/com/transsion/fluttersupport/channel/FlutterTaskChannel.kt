/*
 * Lets Flutter run a coin-reward ad task by id and get the reward back. openAdTask reads taskId
 * from the JSON arguments, takes the current top activity and passes both to the coin service. The
 * service's callback then answers the Flutter call, either with an error or with the coin,
 * experience and balance as TaskReward JSON.
 */
package com.transsion.fluttersupport.channel

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.GsonUtils
import com.transsion.usercenterapi.ICoinApiProvider
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.MethodChannel.MethodCallHandler
import io.flutter.plugin.common.MethodChannel.Result
import org.json.JSONObject

class FlutterTaskChannel : BaseChannel() {

    var channelName: String = "com.yomobigroup.chat.task"

    var methodCallHandler: MethodCallHandler =
        MethodCallHandler { call, result -> handleMethodCall(call, result) }

    private fun handleMethodCall(call: MethodCall, result: Result) {
        if ("open_ad_task" == call.method) {
            openAdTask(call, result)
        }
    }

    private fun openAdTask(call: MethodCall, result: Result) {
        val jsonObject = JSONObject(call.arguments.toString())
        // A missing taskId becomes an empty string, which is still passed on.
        val taskId = jsonObject.optString("taskId")
        val activity = ActivityUtils.getTopActivity()
        if (activity != null) {
            val coinProvider = ARouter.getInstance().navigation(ICoinApiProvider::class.java)
            coinProvider.doCoinTask(activity, taskId) { code, coin, exp, balance ->
                // A non-zero code means the ad task failed
                if (code != 0) {
                    // The error code is the service's code as text; for example, 3 becomes "3".
                    result.error(code.toString(), "Open ad failed", null)
                } else {
                    // The reward values are passed into TaskReward unchanged.
                    result.success(GsonUtils.toJson(TaskReward(coin, exp, balance)))
                }
            }
        }
    }

    companion object {
        /**
         * 注册渠道
         */
        fun register(flutterEngine: FlutterEngine): FlutterTaskChannel {
            return FlutterTaskChannel().apply {
                MethodChannel(flutterEngine.dartExecutor.binaryMessenger, this.channelName)
                    .setMethodCallHandler(this.methodCallHandler)
            }
        }
    }
}
