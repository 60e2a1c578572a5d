/*
 * Runs a two-step coin task over the network. startTask sends the task id and publishes the
 * returned token data. completeTask sends the id with a token and publishes the completion data.
 * Both post to their LiveData from a coroutine and post null on any error, so observers must
 * handle null.
 */
package com.transsion.usercenter.coin

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.JsonObject
import com.tn.lib.net.manager.NetServiceGenerator
import logging.Logger2
import kotlinx.coroutines.launch
import share.ShareLinks
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody

class WatchAdGetCoinTaskDialogViewModel : ViewModel() {

    /**
     * Created on first use, so the service is built only when a task call is made.
     */
    private val iCoinApi by lazy {
        NetServiceGenerator.getInstance().getService(CoinTaskApi::class.java) as CoinTaskApi
    }
    /**
     * Holds null after a failed start, as well as when the response carries no data.
     */
    val startTaskLiveData = MutableLiveData<TaskTokenDto>()
    val completeTaskLiveData = MutableLiveData<TaskCompleteBean>()

    fun startTask(taskId: String) {
        // The launch runs in viewModelScope, so it is cancelled when the ViewModel is cleared.
        viewModelScope.launch {
            try {
                // Gives a JSON body of the form {"taskId": taskId}.
                val requestBody = JsonObject().apply {
                    addProperty("taskId", taskId)
                }.toString().toRequestBody("application/json".toMediaType())
                val dto =
                    iCoinApi.startTask(ShareLinks.getHost(), requestBody)
                Logger2.info(
                    "coin",
                    "WatchAdGetCoinTaskDialogViewModel --> startTask() --> taskToken = ${dto.data?.taskToken}"
                )
                // postValue is used so the result may be set from a background thread.
                startTaskLiveData.postValue(dto.data)
            } catch (e: Throwable) {
                Logger2.error(
                    "coin", "WatchAdGetCoinTaskDialogViewModel --> startTask() --> error = ${
                        e.message
                    }"
                )
                startTaskLiveData.postValue(null)
            }
        }
    }

    fun completeTask(taskId: String, taskToken: String) {
        viewModelScope.launch {
            try {
                val requestBody = JsonObject().apply {
                    addProperty("taskId", taskId)
                    // Both fields go into one JSON object, so the body carries the id and the
                    // token together.
                    addProperty("taskToken", taskToken)
                }.toString().toRequestBody("application/json".toMediaType())
                val dto =
                    iCoinApi.completeTask(ShareLinks.getHost(), requestBody)
                Logger2.info(
                    "coin",
                    "WatchAdGetCoinTaskDialogViewModel --> completeTask() --> taskToken = ${dto.data?.taskToken}"
                )
                completeTaskLiveData.postValue(dto.data)
            } catch (e: Throwable) {
                Logger2.error(
                    "coin", "WatchAdGetCoinTaskDialogViewModel --> completeTask() --> error = ${
                        e.message
                    }"
                )
                // Null marks failure here, as in startTask.
                completeTaskLiveData.postValue(null)
            }
        }
    }
}
