/*
 * Loads a short-TV my-list page and removes subjects from favorites through the network service,
 * and publishes each outcome as LiveData. Both requests run in viewModelScope and wrap the service
 * call in runCatching, so a thrown error becomes a null result instead of escaping the coroutine.
 * A successful removal first broadcasts a FavoriteEvent on the application-scoped FlowEventBus,
 * and only then gives the observer the subject id, so other screens can update their favorite
 * state.
 */
package com.galviza.downloader.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.tn.lib.net.bean.BaseDto
import com.tn.lib.net.manager.NetServiceGenerator
import com.galviza.flow.event.AppScopeVMlProvider
import com.galviza.flow.event.FlowEventBus
import event.FavoriteEvent
import kotlinx.coroutines.launch
import logging.Logger2
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import share.ShareLinks

class ShortTvMyListViewModel : ViewModel() {

    /**
     * The service lookup is lazy, so it runs only when the first request is made.
     */
    private val service by lazy {
        NetServiceGenerator.instance
            .getService(
                ShortTvApi::class.java
            )
    }

    private val myListResult = MutableLiveData<BaseDto<ShortTvMyListResponse>?>()

    /**
     * This returns the mutable backing object, not a read-only view, so callers can also write to
     * it.
     */
    val myListResultValue: MutableLiveData<BaseDto<ShortTvMyListResponse>?>
        get() = myListResult

    fun getMyList(page: String, perPage: Int) {
        viewModelScope.launch {
            val runCatching = kotlin.runCatching {
                service.getMyList(page, perPage, ShareLinks.getHost())
            }
            runCatching.onFailure { e ->
                Logger2.log(
                    readClassName(), "网络请求失败 -- e = $e"
                )
            }
            // A failed request yields null, so observers receive null for both an error and a
            // missing response.
            val postValue = runCatching.getOrNull()
            myListResult.postValue(postValue)
        }
    }

    private fun readClassName(): String {
        return this::class.java.simpleName
    }

    private val favoriteResult = MutableLiveData<String?>()

    val favoriteResultValue: LiveData<String?>
        get() = favoriteResult

    fun clearFavorite(subjectId: String?) {
        viewModelScope.launch {
            val onFailure = kotlin.runCatching {
                val jsonObject = JSONObject()
                jsonObject.put("subjectId", subjectId)
                jsonObject.put("action", 0)
                val mapString = jsonObject.toString()
                val jsonMediaType: MediaType? = "application/json".toMediaType()
                val createBody: RequestBody = mapString.toRequestBody(jsonMediaType)
                service.favoriteShortTv(createBody, ShareLinks.getHost())
            }
            if (onFailure.isSuccess) {
                val event =
                    FavoriteEvent(
                        id = subjectId ?: "",
                        hasFavorite = false
                    )
                val defaultViewModelProviderFactory =
                    AppScopeVMlProvider.getApplicationScopeViewModel(FlowEventBus::class.java)
                // The event is keyed by the FavoriteEvent class name and posted with no delay, so
                // subscribers to that key receive it.
                defaultViewModelProviderFactory.postEvent(
                    key = FavoriteEvent::class.java.name,
                    event = event,
                    delay = 0L
                )
                favoriteResult.setValue(subjectId)
            }
            if (onFailure.isFailure) {
                favoriteResult.setValue(null)
            }
        }
    }
}
