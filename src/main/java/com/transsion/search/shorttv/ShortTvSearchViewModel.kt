/*
 * Runs a short-TV keyword search on viewModelScope and publishes the result through
 * resultLiveData. Observers receive either the response DTO or null when anything in the request
 * fails.
 */
package com.transsion.search.shorttv

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.blankj.utilcode.util.GsonUtils

import com.tn.lib.net.bean.BaseDto
import com.tn.lib.net.manager.NetServiceGenerator
import com.transsion.wrapperad.util.AdLogger
import converter.JsonBodyConverter
import logging.Logger2
import share.ShareLinks

import kotlinx.coroutines.launch

class ShortTvSearchViewModel : ViewModel() {
    /**
     * The API service is created on first use, which happens inside the launched coroutine, not
     * when the ViewModel is built.
     */
    private val serviceLazy = lazy {
        NetServiceGenerator.getInstance().getService(ShortTvSearchApi::class.java)
    }

    private val service
        get() = serviceLazy.value

    val resultLiveData = MutableLiveData<BaseDto<ShortTvSearchResponse>?>()

    fun searchByKeyword(page: String, perPage: Int, keyword: String) {
        viewModelScope.launch {
            AdLogger.debug("网络请求 --> searchByKeyword() --> page = $page -- perPage = $perPage -- keyword = $keyword")
            // runCatching covers getting the host, building the JSON body and the call itself. A
            // failure in any of them is logged and turns into null.
            val result = kotlin.runCatching {
                val url = ShareLinks.getHost()
                val requestBody = JsonBodyConverter.convert(GsonUtils.toJson(SearchRequest(page, perPage, keyword)))
                service.searchShortVideos(url, requestBody)
            }.onFailure {
                Logger2.error("search", "网络请求失败 -- e = $it")
            }.getOrNull()
            // postValue is used so the update can be made from the coroutine. A failed request
            // clears the previous value to null.
            resultLiveData.postValue(result)
        }
    }
}
