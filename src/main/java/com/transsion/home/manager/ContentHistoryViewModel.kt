package com.transsion.home.manager

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.Utils
import com.transsion.baselib.db.AppDatabase
import com.transsion.baselib.db.video.ShortTVPlayBean
import entity.ListItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** The My list history: the local play and read records, latest first, and removing them. */
class ContentHistoryViewModel : ViewModel() {

    private val playHistory = MutableLiveData<List<ListItem>>()

    // Deleting is local and reports nothing back; the page toasts when it removes the rows.
    private val deleteResult = MutableLiveData<String?>()

    private val dao get() = AppDatabase.getInstance(Utils.getApp()).shortTVPlayDao()

    fun getPlayHistory(): LiveData<List<ListItem>> = playHistory

    fun getDeleteResult(): LiveData<String?> = deleteResult

    /** Loads at most [limit] records. */
    fun loadPlayHistory(limit: Int) {
        viewModelScope.launch {
            playHistory.value = withContext(Dispatchers.IO) {
                dao.getAllRecords().take(limit).map { ShortTvPlayRecord(it) }
            }
        }
    }

    /** Forgets the whole title the record belongs to. */
    fun deletePlayRecord(bean: ShortTVPlayBean) {
        viewModelScope.launch(Dispatchers.IO) { dao.deleteBySubjectId(bean.subjectId) }
    }
}
