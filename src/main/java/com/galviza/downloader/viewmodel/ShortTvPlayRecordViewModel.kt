/*
 * Reads short-TV play records from ShortTVPlayDaoProvider on the IO dispatcher and keeps the first
 * record per subjectId. It publishes them as ShortTvPlayRecord wrappers through a LiveData the
 * screen observes. delete and clearAll change only the DAO, so the list changes only after
 * loadData or loadPlayRecords runs again.
 */
package com.galviza.downloader.viewmodel

import com.transsion.home.manager.ShortTvPlayRecord
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.galviza.downloader.fragment.ShortTVPlayDaoProvider
import com.transsion.baselib.db.video.ShortTVPlayBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** The short-TV play history: one record per title, the episode played last, latest first. */
class ShortTvPlayRecordViewModel : ViewModel() {

    private val records = MutableLiveData<List<ShortTvPlayRecord>>()

    fun getRecordsLiveData(): LiveData<List<ShortTvPlayRecord>> = records

    fun loadPlayRecords() = loadData(Int.MAX_VALUE)

    /** Loads at most [limit] records. */
    fun loadData(limit: Int) {
        viewModelScope.launch {
            records.value = withContext(Dispatchers.IO) {
                // distinctBy keeps the first row per subjectId, so the DAO's order decides which
                // episode stands for a title; take applies after that, e.g. five rows over three
                // titles with limit 2 give two records.
                ShortTVPlayDaoProvider().getShortTvRecords().distinctBy { it.subjectId }.take(limit).map { ShortTvPlayRecord(it) }
            }
        }
    }

    /** Forgets the whole title the record belongs to. */
    fun delete(bean: ShortTVPlayBean) {
        viewModelScope.launch { ShortTVPlayDaoProvider().deleteBySubjectId(bean.subjectId) }
    }

    fun clearAll(done: () -> Unit) {
        viewModelScope.launch {
            ShortTVPlayDaoProvider().clearShortTvRecords()
            // done runs in the same coroutine once clearShortTvRecords has returned.
            done()
        }
    }
}
