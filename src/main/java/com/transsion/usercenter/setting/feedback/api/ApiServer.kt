/*
 * Sends user feedback to the server. The request entity is turned into JSON with Gson, wrapped as
 * an application/json body and posted through the FeedbackApi service to the host from
 * HostProvider. The Rx chain uses the shared schedulers, and the result goes back to the caller's
 * EditCallback. On success the returned entity, possibly null, is passed to setItemChecked with
 * false; on failure the code and message are logged and then passed to updateField.
 */
package com.transsion.usercenter.setting.feedback.api

import com.tn.lib.net.manager.NetServiceGenerator
import com.transsion.usercenter.edit.EditCallback
import com.transsion.usercenter.setting.feedback.bean.FeedbackEntity
import com.transsion.usercenter.setting.feedback.bean.RequestFeedbackEntity
import hostconfig.HostProvider
import com.blankj.utilcode.util.GsonUtils
import logging.Logger2 as Logger
import network.ApiCallback
import network.SchedulerProvider
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import service.FeedbackApi

class ApiServer {
    companion object {
        /**
         * The service is created on the first call to getApi and then reused by every later
         * submission. Kotlin's default lazy mode synchronizes that first creation across threads.
         */
        private val service by lazy {
            (NetServiceGenerator.getInstance()
                .getService(FeedbackApi::class.java) as FeedbackApi)
        }

        fun getApi(): FeedbackApi {
            return service
        }

        fun submitFeedback(requestEntity: RequestFeedbackEntity, editCallback: EditCallback<FeedbackEntity>) {
            getApi().submit(
                HostProvider.getHost(),
                buildRequestBody(toJson(requestEntity))
            ).compose(SchedulerProvider.applySchedulers()).subscribe(object : ApiCallback<FeedbackEntity>() {
                override fun onSuccess(t: FeedbackEntity?) {
                    resubmit(t)
                }

                override fun onFailure(code: String?, message: String?) {
                    logFailure(code, message)
                    if (editCallback != null) {
                        editCallback.updateField(code, message)
                    }
                }

                fun resubmit(entity: FeedbackEntity?) {
                    editCallback.setItemChecked(entity, false)
                }
            })
        }

        fun buildRequestBody(string: String): RequestBody {
            return string.toRequestBody("application/json".toMediaType())
        }

        private fun logFailure(code: String?, message: String?) {
            Logger.log("ApiServer", "onFailure code=$code message=$message")
        }

        fun toJson(target: Any?): String {
            return GsonUtils.toJson(target)
        }
    }
}
