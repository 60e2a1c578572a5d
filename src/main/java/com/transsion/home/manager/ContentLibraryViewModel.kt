package com.transsion.home.manager

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.GsonUtils
import com.tn.lib.net.manager.NetServiceGenerator
import com.transsion.home.utils.SingleLiveEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import share.ShareLinks
import converter.JsonBodyConverter

class ContentLibraryViewModel : ViewModel() {
    private val apiService = NetServiceGenerator.getInstance().getService(ContentLibraryApi::class.java)

    // LiveData for playlist
    val playListLiveData: SingleLiveEvent<Any?> by lazy {
        SingleLiveEvent<Any?>()
    }
    
    // LiveData for delete result
    val deleteResultLiveData: SingleLiveEvent<Any?> by lazy {
        SingleLiveEvent<Any?>()
    }
    
    var lastId: String = ""
    var pageSize: Int = 15
        private set

    /**
     * Load library list from API, paging by lastId
     */
    fun getLibraryList(isLoadMore: Boolean) {
        // Start from the first page unless loading more
        if (!isLoadMore) {
            // A refresh clears the cursor so the first page is requested; a load-more keeps the
            // cursor from the last successful response.
            lastId = ""
        }
        
        // This runs on the IO dispatcher, so results are handed over with postValue rather than
        // set directly.
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val response = apiService.getLibraryList(
                    lastId = lastId,
                    size = pageSize
                )
                
                if (response.data != null) {
                    // The cursor moves only after a non-null page is posted. If the page has no
                    // id, the cursor becomes empty and the next load-more requests the first page
                    // again.
                    playListLiveData.postValue(response.data)
                    // Update lastId for next page
                    lastId = response.data?.lastId ?: ""
                } else {
                    // Observers receive null both for a missing body and for an exception, so the
                    // two cannot be told apart.
                    playListLiveData.postValue(null)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                playListLiveData.postValue(null)
            }
        }
    }

    /**
     * Delete novels from library
     * Posts the result code to deleteResultLiveData, or null on failure
     */
    fun deleteNovels(idMaps: Map<String, DeleteIdsEntity>) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // Build delete request body
                val deleteRequest = DeleteContentRequestEntity().apply {
                    this.idsMap = idMaps
                }
                val requestJson = GsonUtils.toJson(deleteRequest)
                // If no body can be built, the coroutine ends without posting anything, so
                // observers get neither a code nor null.
                val requestBody = JsonBodyConverter.convert(requestJson) ?: return@launch

                val url = ShareLinks.getHost()
                val response = apiService.deleteContent(url, requestBody)

                // Post result code to LiveData
                deleteResultLiveData.postValue(response.code)
            } catch (e: Exception) {
                e.printStackTrace()
                deleteResultLiveData.postValue(null)
            }
        }
    }
}
