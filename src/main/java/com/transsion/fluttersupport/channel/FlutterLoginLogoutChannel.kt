/*
 * Connects a Flutter method channel to the login service, so Flutter can read the user's state,
 * start a login or start a logout. getUserInfo and login reply at once. Each logout reply is held
 * in a shared list until the service's logout callback answers them all with state true. The
 * service is looked up, and its listener attached, only on first use. register must run to wire
 * the handler onto the engine's messenger.
 */
package com.transsion.fluttersupport.channel

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.GsonUtils
import com.galviza.loginapi.ILoginApi
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.MethodChannel.MethodCallHandler
import io.flutter.plugin.common.MethodChannel.Result
import user.listener.UserListener

class FlutterLoginLogoutChannel: BaseChannel() {

    /**
     * Resolved on the first access from handleMethodCall, and that access also adds the logout
     * listener, so the listener is attached once per instance. pendingResults is declared below
     * but is already set by then, because this lambda runs lazily.
     */
    private val loginApi: ILoginApi? by lazy {
        val loginApi = ARouter.getInstance().navigation(ILoginApi::class.java)
        loginApi.addUserListener(object : UserListener {
            override fun onLogout() {
                super.onLogout()
                // Answers the pending "logout" calls once the logout has completed
                val result = LoginLogoutInfo(true, null)
                pendingResults.forEach { it.success(GsonUtils.toJson(result)) }
                pendingResults.clear()
            }
        })
        return@lazy loginApi
    }

    private val pendingResults = mutableListOf<Result>()

    var channelName: String = "com.yomobigroup.chat.login_logout"

    var methodCallHandler: MethodCallHandler =
        MethodCallHandler { call, result -> handleMethodCall(call, result) }

    private fun handleMethodCall(call: MethodCall, result: Result) {
        // A logout still waiting is kept, so onLogout answers every pending "logout" call.
        when (call.method) {
            "getUserInfo" -> {
                // If the service is null, the state reported is false.
                val state = loginApi?.isLogin() == true
                val userInfo = loginApi?.getUserInfo()
                val loginInfo = LoginLogoutInfo(state = state, userInfo = userInfo)
                result.success(GsonUtils.toJson(loginInfo))
            }
            "login" -> {
                loginApi?.login(null)
                result.success(GsonUtils.toJson(LoginLogoutInfo(true, null)))
            }
            "logout" -> {
                pendingResults += result
                loginApi?.logout()
            }
            else -> result.notImplemented()
        }
    }

    companion object {
        /**
         * 注册渠道
         */
        fun register(flutterEngine: FlutterEngine): FlutterLoginLogoutChannel {
            return FlutterLoginLogoutChannel().apply {
                MethodChannel(flutterEngine.dartExecutor.binaryMessenger, this.channelName)
                    .setMethodCallHandler(this.methodCallHandler)
            }
        }
    }
}
