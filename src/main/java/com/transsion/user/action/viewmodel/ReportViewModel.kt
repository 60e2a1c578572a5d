/*
 * Sends block, unblock and report requests to the server and publishes each reply through
 * LiveData. Each call builds a JSON object, converts it to a request body, runs the API call on
 * the IO dispatcher inside viewModelScope, and assigns the result on the collecting coroutine,
 * where the flow's collector runs. A thrown error sets null instead. Block and unblock share one
 * LiveData, so its observers can't tell which call produced a value.
 */
package com.transsion.user.action.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.google.gson.JsonObject
import com.tn.lib.net.bean.BaseDto
import com.tn.lib.net.manager.NetServiceGenerator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import share.ShareLinks
import converter.JsonBodyConverter
import api.LoginEmailApi

class ReportViewModel(application: Application): AndroidViewModel(application) {

    /**
     * Obtained from the generator on first use, so building the view model makes no network setup.
     */
    private val service: LoginEmailApi by lazy {
        NetServiceGenerator.instance.getService(LoginEmailApi::class.java)
    }

    val reportLiveData: MutableLiveData<BaseDto<Any>> by lazy {
        MutableLiveData()
    }

    val blockLiveData: MutableLiveData<BaseDto<Any>> by lazy {
        MutableLiveData()
    }

    fun block(userId: String){
        val json = JsonObject().apply {
            addProperty("userId", userId)
        }
        viewModelScope.launch {
            flow {
                // If conversion yields null, the flow ends without emitting, so the LiveData keeps
                // its previous value and observers get no update.
                val body = JsonBodyConverter.convert(content = json.toString()) ?: return@flow
                emit(service.block(ShareLinks.getHost(), body))
            }.flowOn(Dispatchers.IO)
                .catch {
                    // Null is the failure signal observers must handle alongside a normal reply.
                    blockLiveData.value = null
                }
                .collect {
                    blockLiveData.value = it
                }
        }
    }

    fun unBlock(userId: String){
        val json = JsonObject().apply {
            addProperty("userId", userId)
        }
        viewModelScope.launch {
            flow {
                val body = JsonBodyConverter.convert(content = json.toString()) ?: return@flow
                emit(service.unBlock(ShareLinks.getHost(), body))
            }.flowOn(Dispatchers.IO)
                .catch {
                    // Writes to blockLiveData, not a separate unblock channel.
                    blockLiveData.value = null
                }
                .collect {
                    blockLiveData.value = it
                }
        }
    }

    fun report(type: String?, id: String?, reason: String?){
        val json = JsonObject().apply {
            // A null argument is stored as JSON null rather than left out.
            addProperty("type", type)
            addProperty("id", id)
            addProperty("reason", reason)
        }
        viewModelScope.launch {
            flow {
                val body = JsonBodyConverter.convert(content = json.toString()) ?: return@flow
                emit(service.report(ShareLinks.getHost(), body))
            }.flowOn(Dispatchers.IO)
                .catch {
                    reportLiveData.value = null
                }
                .collect {
                    reportLiveData.value = it
                }
        }
    }
}
