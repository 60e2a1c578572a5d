package com.transsion.search.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.GsonUtils
import com.tn.lib.net.manager.NetServiceGenerator
import com.transsion.publish.api.GroupBean
import com.transsion.search.bean.HotSubjectEntity
import com.transsion.search.bean.SearchGroupEntity
import com.transsion.search.bean.SearchWorkEntity
import com.transsion.search.bean.SuggestEntity
import com.transsion.search.net.RequestGroupEntity
import com.transsion.search.net.RequestJoinGroupEntity
import com.transsion.search.net.RequestSearchEntity
import com.transsion.search.net.SearchApi
import converter.JsonBodyConverter
import kotlinx.coroutines.launch
import logging.Logger2
import share.ShareLinks

/** The search pages' data, shared by their fragments through the activity. */
class SearchViewModel : ViewModel() {

    private val service by lazy { NetServiceGenerator.getInstance().getService(SearchApi::class.java) }

    private val hotSubjects = MutableLiveData<HotSubjectEntity?>()
    private val suggestions = MutableLiveData<List<SuggestEntity>?>()
    private val searchResult = MutableLiveData<SearchWorkEntity?>()
    private val groupResult = MutableLiveData<SearchGroupEntity?>()
    private val confirmResult = MutableLiveData<String?>()
    private var currentGroups: List<GroupBean>? = null

    fun hotSubjects(): LiveData<HotSubjectEntity?> = hotSubjects

    /** The suggestions for the keyword last asked; null when the request failed. */
    fun suggestions(): LiveData<List<SuggestEntity>?> = suggestions

    /** A page of search results; null when the request failed. */
    fun searchResult(): LiveData<SearchWorkEntity?> = searchResult

    /** A page of results for the keyword, of one subject type (0: all). */
    fun search(keyword: String, subjectType: Int, page: Int) {
        request({ service.search(ShareLinks.getHost(), body(RequestSearchEntity(page, 10, keyword, subjectType))).data }) {
            searchResult.postValue(it)
        }
    }

    /** A page of recommended groups; null when the request failed. */
    fun groupResult(): LiveData<SearchGroupEntity?> = groupResult

    /** The id of a group the user has quit. */
    fun confirmResult(): LiveData<String?> = confirmResult

    /** The groups the user is in, as [load] last found them. */
    fun currentGroups(): List<GroupBean>? = currentGroups

    /** Asks for the hot search page again; a failure posts null. */
    fun refresh() {
        request({ service.hotSubjects(ShareLinks.getHost()).data }) { hotSubjects.postValue(it) }
    }

    fun suggest(keyword: String) {
        request({ service.suggest(ShareLinks.getHost(), keyword).data?.items }) { suggestions.postValue(it) }
    }

    /** Finds the groups the user is in. */
    fun load() {
        request({ service.joinedGroups(ShareLinks.getHost()).data?.items }) { currentGroups = it }
    }

    fun fetchGroups(page: String) {
        request({ service.recommendGroups(ShareLinks.getHost(), body(RequestGroupEntity(page))).data }) {
            groupResult.postValue(it)
        }
    }

    fun quitGroup(groupId: String) {
        request({ service.quitGroup(ShareLinks.getHost(), body(RequestJoinGroupEntity(groupId))).takeIf { it.code == "0" }?.let { groupId } }) {
            confirmResult.postValue(it)
        }
    }

    private fun body(request: Any) = JsonBodyConverter.convert(GsonUtils.toJson(request))!!

    private fun <T> request(call: suspend () -> T?, result: (T?) -> Unit) {
        viewModelScope.launch {
            result(runCatching { call() }.onFailure { Logger2.error("search", "request failed -- e = $it") }.getOrNull())
        }
    }
}
