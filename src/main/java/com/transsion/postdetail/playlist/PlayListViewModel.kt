/*
 * Fetches pages of a ranking list from PlayListApi on the IO dispatcher and publishes each result
 * through playListLiveData. It publishes null when the response has no data or the request fails.
 * The page counter moves on only after a page that has data, so the next call after a failure asks
 * for the same page again.
 */
package com.transsion.postdetail.playlist

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.tn.lib.net.manager.NetServiceGenerator
import hostconfig.HostProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PlayListViewModel : ViewModel() {
    private val playListService: PlayListApi =
        NetServiceGenerator.get().getService(PlayListApi::class.java)
    val playListLiveData: MutableLiveData<PlayListResp?> by lazy { MutableLiveData() }
    var page = 1
    private var pageSize = 10

    fun loadPlayList(
        label: String,
        category: String,
        recType: String,
        topIds: String
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val resp = playListService.getPlayList(
                    HostProvider.getHost(), page, pageSize, label, category, recType, topIds
                )
                if (resp.data != null) {
                    // postValue is used because this code runs off the main thread.
                    playListLiveData.postValue(resp.data)
                    page++
                } else {
                    playListLiveData.postValue(null)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                playListLiveData.postValue(null)
            }

        }
    }
}
