/*
 * Checks whether an email is registered and asks the server to send a login code to it, publishing
 * each outcome through LiveData that the screen reads via the two getters. Both requests map their
 * input to an application/json body, call the lazily created API service, switch to the shared
 * schedulers and answer through an ApiCallback. On failure the server's message is shown as a
 * toast when present, and null is posted, so null is how observers learn a call failed. Code
 * sending also records a per-email send time in a key-value store to enforce a one-minute
 * cooldown.
 */
package com.galviza.login.email

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.galviza.login.constant.LoginSmsCodeMmkvUtil
import com.galviza.login.phone.bean.LoginCheckPhoneExistResult
import com.tn.lib.net.manager.NetServiceGenerator
import toast.ToastFacade
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function
import network.ApiCallback
import network.SchedulerProvider
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

class LoginEmailViewModel : ViewModel() {

    private val loginEmailApi by lazy {
        NetServiceGenerator.instance.getService(LoginEmailApi::class.java)
    }

    private val checkExistLiveData = MutableLiveData<LoginCheckPhoneExistResult?>()
    private val sendCodeLiveData = MutableLiveData<String?>()
    private val pendingLiveData = MutableLiveData<Any>()

    fun checkEmailExist(email: String) {
        // The mapper writes the email it was built with and ignores the emitted value; here both
        // are the same string.
        Observable.just(email)
            .map(EmailBodyMapper(email))
            .flatMap { loginEmailApi.checkExistEmail(it) }
            .compose(SchedulerProvider.applySchedulers())
            .subscribe(object : ApiCallback<LoginCheckPhoneExistResult>() {
                override fun onFailure(code: String?, errorMsg: String?) {
                    errorMsg?.let {
                        ToastFacade.showText(it)
                    }
                    // Posting null rather than leaving the previous value tells observers that
                    // this check failed.
                    checkExistLiveData.value = null
                }

                override fun onSuccess(data: LoginCheckPhoneExistResult?) {
                    super.onSuccess(data)
                    checkExistLiveData.value = data
                }
            })
    }

    fun getCheckExistResult(): LiveData<LoginCheckPhoneExistResult?> = checkExistLiveData

    fun sendEmailCode(email: String, type: Int = 1) {
        // The key is the raw email. An address never sent to reads 0, so the difference is huge
        // and the request goes ahead. A negative difference, when the clock is behind the stored
        // time, also falls outside the range.
        val lastSendTime = LoginSmsCodeMmkvUtil.kv.getLong(email, 0L)

        // Inside the cooldown no request is made and the email is posted as if sent. For example,
        // last = 100000 and now = 130000 gives 30000, which is in range, so the call is skipped.
        // The store outlives reboots, so the time kept is the wall clock, not the uptime.
        if ((System.currentTimeMillis() - lastSendTime) in 0L until 60000L) {
            // Observers receive the same value as after a real send, so they cannot tell a skipped
            // send from a sent one.
            sendCodeLiveData.value = email
            return
        }

        val body = JSONObject()
        body.put("mail", email)
        body.put("type", type)
        body.put("authType", 1)

        Observable.just(body)
            .map(JsonBodyMapper(body))
            .flatMap { loginEmailApi.sendEmailCode(it) }
            .compose(SchedulerProvider.applySchedulers())
            .subscribe(object : ApiCallback<String>() {
                override fun onFailure(code: String?, errorMsg: String?) {
                    errorMsg?.let {
                        ToastFacade.showText(it)
                    }
                    sendCodeLiveData.value = null
                }

                override fun onSuccess(data: String?) {
                    super.onSuccess(data)
                    // The time is stored only on success, so a failed send does not start the
                    // cooldown.
                    LoginSmsCodeMmkvUtil.kv.putLong(email, System.currentTimeMillis())
                    sendCodeLiveData.value = email
                }
            })
    }

    fun getSendCodeResult(): LiveData<String?> = sendCodeLiveData

    private class EmailBodyMapper(val email: String) : Function<String, RequestBody> {
        override fun apply(value: String): RequestBody {
            val requestJson = JSONObject()
            requestJson.put("mail", email)
            return requestJson.toString().toRequestBody("application/json".toMediaType())
        }
    }

    /**
     * Like EmailBodyMapper, this ignores its input and serialises the object given at
     * construction.
     */
    private class JsonBodyMapper(val json: JSONObject) : Function<JSONObject, RequestBody> {
        override fun apply(value: JSONObject): RequestBody {
            return json.toString().toRequestBody("application/json".toMediaType())
        }

    }
}
