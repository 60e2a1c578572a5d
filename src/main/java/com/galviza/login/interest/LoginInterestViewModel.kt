/*
 * Sends the chosen interest positions as JSON to LoginEmailApi.submitInterests on the ShareLinks
 * host, from viewModelScope. A response with code "0" puts its data on resultLiveData. Any other
 * code, or an exception, is only logged through Logger2 and leaves the LiveData unchanged, so
 * observers hear of successes only.
 */
package com.galviza.login.interest

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import api.LoginEmailApi
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.tn.lib.net.manager.NetServiceGenerator
import kotlinx.coroutines.launch
import logging.Logger2
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import share.ShareLinks

/** Sends the chosen interests; a saved choice is posted to [resultLiveData], a failure is only logged. */
class LoginInterestViewModel : ViewModel() {
    val resultLiveData = MutableLiveData<Any?>()

    fun submitInterests(positions: List<Int>) {
        val interests = JsonArray().apply { positions.forEach { add(it) } }
        // Positions [1, 4] become the body {"interests":[1,4]}.
        val body = JsonObject().apply { add("interests", interests) }.toString()
            .toRequestBody("application/json".toMediaType())
        viewModelScope.launch {
            try {
                val result = NetServiceGenerator.instance.getService(LoginEmailApi::class.java)
                    .submitInterests(ShareLinks.getHost(), body)
                // The code is compared as the string "0", not a number.
                if (result.code == "0") {
                    resultLiveData.value = result.data
                } else {
                    Logger2.warn("LoginInterest", "submit failed: ${result.msg}")
                }
            } catch (e: Exception) {
                Logger2.warn("LoginInterest", "submit failed: ${e.message}")
            }
        }
    }
}
