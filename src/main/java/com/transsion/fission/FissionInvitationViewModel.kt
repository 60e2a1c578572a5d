/*
 * Sends an invite code to the server and publishes the result through a LiveData for observers.
 * submitInviteCode builds a JSON body, runs the call through the shared scheduler transformer and
 * posts one BaseDto per outcome. If the API service is null, nothing is sent and nothing is
 * published.
 */
package com.transsion.fission

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.tn.lib.net.bean.BaseDto
import com.tn.lib.net.manager.NetServiceGenerator

import network.ApiCallback
import network.SchedulerProvider

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

import org.json.JSONObject

import api.LoginEmailApi

class FissionInvitationViewModel : ViewModel() {
    private val mFissionInvitationApi: LoginEmailApi? by lazy {
        NetServiceGenerator.instance.getService(LoginEmailApi::class.java)
    }
    private val inviteLiveData = MutableLiveData<BaseDto<Any>>()
    val inviteObservable: LiveData<BaseDto<Any>>
        get() = inviteLiveData

    /**
     * submit inviteCode
     */
    fun submitInviteCode(code: String) {
        // JSONObject escapes the code, so the body is valid JSON even if the code holds quotes,
        // e.g. {"inviteCode":"AB12"}.
        val invitationJson = JSONObject().put("inviteCode", code).toString()
        val requestBody = invitationJson.toRequestBody("application/json".toMediaTypeOrNull())

        // 提交邀请码逻辑
        mFissionInvitationApi?.postInviteCode(body = requestBody)
            ?.compose(SchedulerProvider.applySchedulers())
            ?.subscribe(object : ApiCallback<Any>() {
                override fun onFailure(message: String?, errorCode: String?) {
                    // A null error code or message becomes an empty string, so observers get
                    // non-null text on failure.
                    inviteLiveData.setValue(BaseDto(errorCode ?: "", message ?: "", null, ""))
                }

                override fun onSuccess(data: Any?) {
                    super.onSuccess(data)
                    inviteLiveData.value = BaseDto(code = ApiCallback.SUCCESS, data = data)
                }
            })
    }
}
