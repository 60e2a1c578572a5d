/*
 * Fetches one page of recommended items for a tab on the IO dispatcher and publishes it through
 * playListLiveData. An empty response or any exception posts null instead. Each successful
 * response's lastId is kept and sent with the next request, so repeated calls continue from where
 * the previous page ended. The page index and page size stay at their initial values.
 */
package com.transsion.home.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.tn.lib.net.bean.BaseDto
import com.tn.lib.net.manager.NetServiceGenerator
import com.transsion.home.bean.RecommendListResp
import gf.RecommendApi
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers

class ContentRecommendViewModel : ViewModel() {
    private val service: RecommendApi =
        NetServiceGenerator.getInstance().getService(RecommendApi::class.java)

    val playListLiveData: MutableLiveData<RecommendListResp> by lazy { MutableLiveData<RecommendListResp>() }

    private var currentTab = 1
    private var pageSize = 10
    private var page = 1
    private var lastId = "0";

    fun requestRecommendList(tabId: Int) {
        // Runs off the main thread, so results go through postValue rather than setValue.
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val data: BaseDto<RecommendListResp> = service.getRecommendList(
                    tabId = tabId,
                    pageIndex = page,
                    pageSize = pageSize,
                    lastId = lastId
                )
                if (data.data != null) {
                    playListLiveData.postValue(data.data)
                    // If the response has no lastId, the cursor becomes an empty string, not the
                    // initial "0".
                    lastId = data.data?.lastId ?: ""
                } else {
                    // Observers receive null both here and on failure, so they cannot tell an
                    // empty response from an error.
                    playListLiveData.postValue(null)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                playListLiveData.postValue(null)
            }
        }
    }

    fun setCurrentTab(c: Int) {
        currentTab = c
    }
}
