/*
 * Sends a feedback form to the server and reports the outcome through LiveData. submitFeedback
 * fills a RequestFeedbackEntity and passes it to ApiServer with a callback. That callback posts
 * either "successful" or an empty string to feedbackLiveData, and screens read the value through
 * feedbackResult.
 */
package com.transsion.usercenter.setting.feedback

import android.app.Application
import android.text.TextUtils
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.alibaba.android.arouter.launcher.ARouter
import com.transsion.usercenter.edit.EditCallback
import com.transsion.usercenter.setting.feedback.api.ApiServer
import com.transsion.usercenter.setting.feedback.bean.FeedbackEntity
import com.transsion.usercenter.setting.feedback.bean.RequestFeedbackEntity
import com.galviza.loginapi.ILoginApi

class UserFeedbackViewModel(application: Application) : AndroidViewModel(application) {

    private val loginApi by lazy {
        ARouter.getInstance().navigation(ILoginApi::class.java)
    }

    fun submitFeedback(desc: String, email: String?, imgUrl: String, whatsApp: String?,
                       pageName: String, subjectId: String?, logId: String?) {
        val entity = RequestFeedbackEntity()
        val uid = loginApi?.getUserInfo()?.userId
        // A missing or empty user id is sent as "0", so a logged-out user can still submit;
        // subjectId follows the same rule below.
        entity.uid = if (TextUtils.isEmpty(uid)) "0" else uid
        entity.content = desc
        // Always a one-element list, even when imgUrl is empty.
        entity.imageUrl = mutableListOf(imgUrl)
        entity.email = email
        entity.whatsApp = whatsApp
        entity.pageName = pageName
        entity.subjectId = if (subjectId.isNullOrEmpty()) "0" else subjectId
        entity.logId = logId

        // postValue can be called from any thread, so the result is delivered whichever thread
        // ApiServer calls back on. updateField serves as the failure path and setItemChecked as
        // the result path, and only a result of true counts as success.
        ApiServer.submitFeedback(entity, object : EditCallback<FeedbackEntity> {
            override fun updateField(name: String, value: String) {
                mutableFeedbackLiveData.postValue("")
            }

            override fun setItemChecked(data: FeedbackEntity?, checked: Boolean) {
                if (data?.result == true) {
                    mutableFeedbackLiveData.postValue("successful")
                } else {
                    mutableFeedbackLiveData.postValue("")
                }
            }
        })
    }

    private val feedbackLiveData by lazy {
        MutableLiveData<String>()
    }

    val mutableFeedbackLiveData: MutableLiveData<String>
        get() = feedbackLiveData

    val feedbackResult: LiveData<String>
        get() = mutableFeedbackLiveData

    override fun onCleared() {
        super.onCleared()
    }
}
