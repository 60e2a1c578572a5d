/*
 * Fetches one ranking's entries page by page and publishes them on two LiveData streams:
 * listLiveData for a first page and loadMoreLiveData for later pages. loadFirstPage stores the
 * rank and tab ids and resets the page counter and cursor; loadMore reuses whatever was stored, so
 * before any loadFirstPage it sends rank 0 and tab 0. Each successful response advances page and
 * replaces lastId, the cursor for the next request. A null data field or any exception posts null
 * to the stream that was asked for.
 */
package com.transsion.home.trending

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import api.TrendingApi
import com.google.gson.JsonObject
import com.tn.lib.net.manager.NetServiceGenerator
import com.transsion.home.trending.data.TrendingData
import share.ShareLinks
import kotlinx.coroutines.launch
import converter.JsonBodyConverter

class TrendingSubViewModel : ViewModel() {

    private val api = NetServiceGenerator.getInstance().getService(TrendingApi::class.java)

    val listLiveData = MutableLiveData<TrendingData>()

    val loadMoreLiveData = MutableLiveData<TrendingData>()

    //下一页
    private var page = 1

    private var pageSize = 12

    /**
     * Cursor taken from the last response. It is empty before the first page and whenever a
     * response carries no lastId.
     */
    private var lastId = ""

    private var rankId: Int? = 0
    private var tabId = 0

    fun loadFirstPage(rankId: Int?, tabId: Int) {
        this.rankId = rankId
        this.tabId = tabId
        page = 1
        // Clearing the cursor makes the first request start without one, even after earlier pages
        // were loaded.
        lastId = ""
        loadTrendingData(false)
    }

    fun loadMore() {
        loadTrendingData(true)
    }

    fun loadTrendingData(isLoadMore: Boolean) {
        viewModelScope.launch {
            try {
                if (!isLoadMore) {
                    page = 1
                }
                val jsonObject = JsonObject().apply {
                    addProperty("tabId", rankId)
                    addProperty("page", page)
                    addProperty("perPage", 10)
                }
                // The body is built but not passed to the request
                JsonBodyConverter.convert(jsonObject.toString())
                // A null rankId makes rankId!! throw. The catch below then posts null to the
                // requested stream, which the fragment shows as empty or as a failed load-more.
                val trendingBean = api.fetchTrendingList(
                    ShareLinks.getHost(), rankId!!, pageSize, lastId, tabId
                )
                if (trendingBean.data != null) {
                    page++
                    if (isLoadMore) {
                        loadMoreLiveData.postValue(trendingBean.data)
                    } else {
                        listLiveData.postValue(trendingBean.data)
                    }
                    // A response without lastId resets the cursor to empty for the next request.
                    lastId = trendingBean.data?.lastId ?: ""
                } else {
                    if (isLoadMore) {
                        loadMoreLiveData.postValue(null)
                    } else {
                        listLiveData.postValue(null)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                if (isLoadMore) {
                    loadMoreLiveData.postValue(null)
                } else {
                    listLiveData.postValue(null)
                }
            }
        }
    }

}
