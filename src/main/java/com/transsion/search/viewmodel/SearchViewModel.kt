package com.transsion.search.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.tn.lib.net.manager.NetServiceGenerator
import com.transsion.search.bean.HotSubjectEntity
import com.transsion.search.net.SearchApi
import kotlinx.coroutines.launch
import logging.Logger2
import share.ShareLinks

/** The search page's data, shared by its fragments through the activity. */
class SearchViewModel : ViewModel() {

    private val service by lazy { NetServiceGenerator.getInstance().getService(SearchApi::class.java) }

    private val hotSubjects = MutableLiveData<HotSubjectEntity?>()

    fun hotSubjects(): LiveData<HotSubjectEntity?> = hotSubjects

    /** Asks for the hot search page again; a failure posts null. */
    fun refresh() {
        viewModelScope.launch {
            val result = runCatching { service.hotSubjects(ShareLinks.getHost()).data }
                .onFailure { Logger2.error("search", "hot subjects failed -- e = $it") }.getOrNull()
            hotSubjects.postValue(result)
        }
    }
}
