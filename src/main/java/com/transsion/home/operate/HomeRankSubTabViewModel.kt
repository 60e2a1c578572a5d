package com.transsion.home.operate

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import api.LoginEmailApi
import com.google.gson.JsonObject
import com.tn.lib.net.manager.NetServiceGenerator
import converter.JsonBodyConverter
import kotlinx.coroutines.launch
import share.ShareLinks

/**
 * 首页 Ranking 一级 Tab 下的二级 Tab ViewModel
 */
class HomeRankSubTabViewModel : ViewModel() {

    private val api = NetServiceGenerator.instance.getService(LoginEmailApi::class.java)

    // LiveData 用于观察数据变化
    val trendingData = MutableLiveData<HomeItemDto?>()

    // 请求参数与分页相关变量
    private var tabId: Int? = null
    private var filterType: Int = 0
    private var page = 1
    private var cursor = "0"
    private var perPage = 12

    /**
     * 刷新数据
     * @param id 二级 Tab ID
     * @param genreId 过滤类型
     */
    fun refresh(id: Int?, genreId: Int) {
        this.tabId = id
        this.filterType = genreId
        // Any tab or filter change restarts paging from the first page and cursor "0".
        page = 1
        cursor = "0"
        loadTrendingData()
    }

    /**
     * 加载 Trending 数据
     */
    fun loadTrendingData() {
        // The answer for a tab that is no longer the one asked for is dropped: the observer shows and
        // caches whatever comes under the tab now selected.
        val requestedTabId = tabId
        // The request runs in viewModelScope and is cancelled when the ViewModel is cleared.
        viewModelScope.launch {
            try {
                val jsonObject = JsonObject()
                jsonObject.addProperty("tabId", tabId)
                jsonObject.addProperty("page", page)
                jsonObject.addProperty("perPage", 12)

                // 构造的请求体当前未参与请求
                val requestBody = JsonBodyConverter.convert(jsonObject.toString())
                val res = api.queryOperateContentList(
                    ShareLinks.getHost(),
                    tabId!!,
                    perPage,
                    cursor,
                    filterType
                )

                // The page counter advances only when data arrives; a response without data, or for
                // another tab, leaves it unchanged and posts nothing.
                if (res.data != null && requestedTabId == tabId) {
                    page++
                    trendingData.postValue(res.data)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                // Any failure posts null, replacing whatever observers last received.
                if (requestedTabId == tabId) trendingData.postValue(null)
            }
        }
    }
}
