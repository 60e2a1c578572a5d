/*
 * Requests share details for a subject from the server and publishes them through LiveData. share
 * builds a JSON body from its arguments and posts it through the lazily created API service, using
 * the host from ShareLinks. A successful reply is stored with the requested share type attached. A
 * failure publishes null, so observers see null both for an error and for an empty success body.
 */
package com.transsion.user.action.api

import android.app.Application
import android.text.TextUtils
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.gson.JsonObject
import com.tn.lib.net.manager.NetServiceGenerator
import com.transsion.user.action.bean.ShareBean
import com.transsion.user.action.bean.ShareType
import network.ApiCallback
import network.SchedulerProvider
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import share.ShareLinks
import api.LoginEmailApi

class ActionViewModel(application: Application) : AndroidViewModel(application) {

    private val TAG = "ActionViewModel"

    private val shareResultData = MutableLiveData<ShareBean?>()
    val shareResult: LiveData<ShareBean?>
        get() = shareResultData
    val shareLiveData = MutableLiveData<Any?>()

    /**
     * Built on the first share call that gets past the empty-id check, not when the view model is
     * created.
     */
    private val mActionApi: LoginEmailApi by lazy {
        NetServiceGenerator.getInstance().getService(LoginEmailApi::class.java)
    }

    fun share(shareType: ShareType, postType: String, subjectId: String, uid: String, scene:String) {
        // An empty subject id returns before any request is made, and shareResult keeps its
        // previous value.
        if (TextUtils.isEmpty(subjectId)) return

        val paramJo = JsonObject().apply {
            addProperty("uid", uid)
            addProperty("type", postType)
            addProperty("scene", scene)
            addProperty("id", subjectId)
        }
        val requestBody = paramJo.toString().toRequestBody("application/json".toMediaType())

        mActionApi.getShareInfo(ShareLinks.getHost(), requestBody)
            .compose(SchedulerProvider.applySchedulers())
            .subscribe(object : ApiCallback<ShareBean>() {
                override fun onSuccess(data: ShareBean?) {
                    // Stamps the caller's share type onto the parsed response object; a null body
                    // is published as null unchanged.
                    data?.apply { this.shareType = shareType }
                    shareResultData.value = data
                }

                override fun onFailure(p0: String?, p1: String?) {
                    // Both failure strings are ignored; observers receive null just as for a null
                    // success body.
                    shareResultData.value = null
                }
            })
    }


}
