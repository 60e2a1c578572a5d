/*
 * Lets Flutter open the native payment panel. register binds callHandler to the engine's
 * messenger. A "showPaymentPanel" call parses its arguments as JSON text, reads "source", hands it
 * to PaymentUtils and then answers with null.
 */
package com.transsion.fluttersupport.channel

import com.transsion.payment.ui.PaymentUtils
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import org.json.JSONObject

class PaymentChannel : BaseChannel() {


    companion object {

        fun register(flutterEngine: FlutterEngine): PaymentChannel {
            return PaymentChannel()
                .also {
                    MethodChannel(flutterEngine.dartExecutor.binaryMessenger, it.channelName)
                        .setMethodCallHandler(it.callHandler)
                }
        }
    }

    val channelName: String = PAYMENT_CHANNEL
    val callHandler = MethodChannel.MethodCallHandler(::onMethodCall)


    private fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        when (call.method) {
            "showPaymentPanel" -> showPaymentPanel(call, result)
        }
    }

    fun showPaymentPanel(call: MethodCall, result: MethodChannel.Result) {
        val json = JSONObject(call.arguments.toString())
        // optString yields an empty string when "source" is missing, so the panel still opens,
        // with an empty source.
        val source = json.optString("source")
        PaymentUtils.instance.startPaymentPanel(source)
        result.success(null)
    }

}
