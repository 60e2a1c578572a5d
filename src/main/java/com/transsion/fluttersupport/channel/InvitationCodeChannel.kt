/*
 * Exposes the invitation code to Flutter. register binds callHandler, whose lambda forwards each
 * call to the companion's onMethodCall. A "getInvitationCode" call returns the code from the
 * IFissionProvider service as the result, and every other method name answers notImplemented.
 */
package com.transsion.fluttersupport.channel

import com.alibaba.android.arouter.launcher.ARouter
import com.transsion.fissionapi.IFissionProvider
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

class InvitationCodeChannel : BaseChannel() {

    companion object {

        fun register(flutterEngine: FlutterEngine): InvitationCodeChannel {
            return InvitationCodeChannel()
                .also {
                    MethodChannel(flutterEngine.dartExecutor.binaryMessenger, it.channelName)
                        .setMethodCallHandler(it.callHandler)
                }
        }

        private fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
            when (call.method) {
                "getInvitationCode" -> {
                    // The provider is looked up through ARouter on every call, so this class
                    // caches nothing between calls.
                    result.success(
                        ARouter.getInstance().navigation(IFissionProvider::class.java).getInvitationCode()
                    )
                }
                else -> result.notImplemented()
            }
        }
    }

    val channelName: String = GET_INVITATION_CODE_CHANNEL
    val callHandler = MethodChannel.MethodCallHandler { call, result -> onMethodCall(call, result) }

}
