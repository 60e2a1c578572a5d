/*
 * Signs a user in through a third-party login endpoint and exposes the signed-in user as LiveData.
 * loginWithGoogle builds a JSON payload and passes it to requestLogin, which wraps it in an
 * application/json body through JsonBodyMapper, calls loginThird and applies the shared
 * schedulers. On success, handleLoginSuccess stores the user, publishes it to loginResult and
 * clears the saved SMS-code data, while the callback reports a sign_up event and shows a delayed
 * toast. On failure, loginResult receives null.
 */
package com.galviza.login

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import api.LoginNetApi
import com.google.gson.JsonObject
import com.tn.lib.net.manager.NetServiceGenerator
import com.transsion.baselib.report.LogViewWriter
import com.galviza.login.bean.LoginThirdUserInfo
import com.galviza.login.constant.LoginSmsCodeMmkvUtil
import com.galviza.loginapi.bean.UserInfo
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function
import kotlinx.coroutines.launch
import network.ApiCallback
import network.SchedulerProvider
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import toast.ToastFacade

class LoginViewModel : ViewModel() {
    //登录相关存放
    private val mutableLoginResult = MutableLiveData<UserInfo?>()

    /**
     * Created on first use, so the network service is looked up only when a login is actually
     * requested.
     */
    private val iLoginNetApi: LoginNetApi by lazy {
        NetServiceGenerator.instance.getService(LoginNetApi::class.java)
    }
    /**
     * A read-only view of mutableLoginResult: observers get a UserInfo after a successful login
     * and null after a failed one.
     */
    val loginResult: LiveData<UserInfo?> = mutableLoginResult

    private fun handleLoginSuccess(
        userInfo: UserInfo?,
        finalLoginResult: MutableLiveData<UserInfo?>
    ) {
        // viewModelScope runs on the main dispatcher, where setting the LiveData value is allowed,
        // and it cancels the work if the ViewModel is cleared first. A null userInfo leaves
        // loginResult unchanged.
        viewModelScope.launch {
            userInfo?.apply {
                val userMMKV = LoginProvider.instance.getUserMMKV()
                userMMKV.updateUserInfo(this)
                val value = finalLoginResult
                value.value = this
                // Saved SMS-code state is wiped only after the user has been stored and published.
                LoginSmsCodeMmkvUtil.kv.clearAll()
            }
        }
    }

    fun requestLogin(json: JsonObject, moduleName: String) {
        val finalLoginResult = mutableLoginResult
        Observable.just(json)
            .map(JsonBodyMapper)
            .flatMap { iLoginNetApi.loginThird(it) }
            .compose(SchedulerProvider.applySchedulers())
            .subscribe(object :
                ApiCallback<LoginThirdUserInfo>() {
                override fun onFailure(httpCode: String?, msg: String?) {
                    val value = mutableLoginResult
                    // A null value tells observers the attempt failed; the server message, if
                    // there is one, is also shown as a toast.
                    value.setValue(null)
                    msg?.let {
                        ToastFacade.showText(it)
                    }
                }

                override fun onSuccess(data: LoginThirdUserInfo?) {
                    super.onSuccess(data)
                    handleLoginSuccess(data, finalLoginResult)
                    data?.let {
                        val info: HashMap<String, String?> = hashMapOf()
                        info["module_name"] = moduleName
                        // reg set to true means a new account was created, reported as "1"; an
                        // existing account is reported as "0".
                        info["sign_up"] = (if (it.reg) "1" else "0")
                        LogViewWriter.reportClick("sign_up_dialog", "login", info)

                        if (it.reg) {
                            ToastHelper.showToastDelayed(R.string.login_sign_up_success)
                        } else {
                            ToastHelper.showToastDelayed(R.string.login_success)
                        }
                    }
                }

            })
    }

    // 登录
    fun loginWithGoogle(idToken: String) {
        val googleMap = JsonObject()
        googleMap.addProperty("channel", "GOOGLE")
        googleMap.addProperty("idToken", idToken)
        // "GOOGLE" is also the module_name value that the sign_up report records.
        requestLogin(googleMap, "GOOGLE")
    }

    // Wraps the request JSON into an application/json request body
    private object JsonBodyMapper : Function<JsonObject, RequestBody> {
        override fun apply(t: JsonObject): RequestBody {
            val mediaType = "application/json".toMediaType()
            val jsonData = t.toString()
            return jsonData.toRequestBody(mediaType)
        }
    }

}
