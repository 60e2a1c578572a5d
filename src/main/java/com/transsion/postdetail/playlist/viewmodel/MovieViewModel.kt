/*
 * Fetches filter options and paged movie lists over the network and posts each result to LiveData
 * that the screen observes. Both requests run on the IO dispatcher in viewModelScope. They use
 * postValue, so observers get results on the main thread, and work stops when the ViewModel is
 * cleared. Errors are never thrown to callers. The filter request posts an empty BaseDto, and the
 * list request posts a RefreshBaseDto with code "-1".
 */
package com.transsion.postdetail.playlist.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import api.MovieApi
import com.google.gson.JsonObject
import com.tn.lib.net.bean.BaseDto
import com.tn.lib.net.manager.NetServiceGenerator
import com.transsion.postdetail.playlist.bean.FilterItems
import com.transsion.postdetail.playlist.bean.MovieBean
import com.transsion.postdetail.playlist.bean.RefreshBaseDto
import converter.JsonBodyConverter
import filter.FilterItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import share.ShareLinks

class MovieViewModel(
   application: Application
) : AndroidViewModel(application) {
    private val filterItemsLiveData by lazy {
        MutableLiveData<BaseDto<FilterItems>>()
    }

    private val movieListLiveData by lazy {
        MutableLiveData<RefreshBaseDto<MovieBean>>()
    }
    private val selectFilterItemLiveData by lazy {
        MutableLiveData<FilterItem>()
    }

    private val filterItemsCache by lazy {
        MutableLiveData<FilterItems>()
    }
    private val movieApi = NetServiceGenerator.getInstance().getService(MovieApi::class.java)

    /**
     * Returns the mutable LiveData itself, so callers set the selected filter; nothing in this
     * class writes it.
     */
    fun getSelectFilterItem() = selectFilterItemLiveData

    fun filterItems(): MutableLiveData<BaseDto<FilterItems>> = filterItemsLiveData

    fun movieList(): MutableLiveData<RefreshBaseDto<MovieBean>> = movieListLiveData

    fun getFilterItems(tabId: Int?) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val baseDto =
                    movieApi.getFilterItems(
                        url = ShareLinks.getHost(),
                        tmdbTypeId = tabId ?: 0
                    )
                filterItemsLiveData.postValue(baseDto)
            } catch (e: Exception) {
                e.printStackTrace()
                filterItemsLiveData.postValue(BaseDto())
            }
        }
    }

    fun getMovieList(
        page: Int,
        perPage: Int,
        channelId: String?,
        selectItems: HashMap<String?, String?>?,
        isRefresh: Boolean
    ) {
        // The body is built on the calling thread before launch. Filters are added after the
        // paging fields, so a filter key of page, perPage or channelId replaces that fixed value.
        val jsonObject = JsonObject()
        jsonObject.addProperty("page", page)
        jsonObject.addProperty("perPage", perPage)
        jsonObject.addProperty("channelId", channelId)
        if (selectItems != null) {
            for ((key, value) in selectItems) {
                jsonObject.addProperty(key, value)
            }
        }
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // A null body ends the coroutine with nothing posted, so observers receive no
                // result for that request.
                val requestBody =
                    JsonBodyConverter.convert(jsonObject.toString()) ?: return@launch
                val resultData = movieApi.getMovieList(url = ShareLinks.getHost(), requestBody = requestBody)
                //标记是否是 刷新 还是 加载更多
                resultData.refresh = isRefresh
                // Only when a page has two or more items is the last one tagged with this
                // request's channelId and filter map. With 20 items, index 19 is tagged, while a
                // single-item page stays untagged.
                if ((resultData.data?.items?.size ?: 0) > 1) {
                    resultData.data?.items?.get(resultData.data?.items!!.size - 1)?.channelId = channelId
                    resultData.data?.items?.get(resultData.data?.items!!.size - 1)?.selectItems = selectItems
                }
                movieListLiveData.postValue(resultData)
            } catch (e: Exception) {
                e.printStackTrace()
                // The failure result keeps the same refresh flag as a success, so observers can
                // tell a failed refresh from a failed load-more.
                movieListLiveData.postValue(
                    RefreshBaseDto(
                        message = e.message.orEmpty(),
                        code = "-1",
                        data = null,
                        e = e.message.orEmpty(),
                        refresh = isRefresh
                    )
                )
            }
        }
    }

    companion object {
    }
}
