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

    /**
     * Loads at most [limit] records. The novel_record channel keys a novel's row by the novel id
     * alone (empty subjectId); the page reads a record's title id as its subjectId, so novel rows
     * carry their id there.
     */
    fun loadPlayHistory(limit: Int) {
        viewModelScope.launch {
            playHistory.value = withContext(Dispatchers.IO) {
                dao.getAllRecords().take(limit).map { ShortTvPlayRecord(if (it.novelType == 3) it else it.copy(subjectId = it.id)) }
            }
        }
    }

    /** Forgets the whole title a short-TV record belongs to, or the one row of a novel. */
    fun deletePlayRecord(bean: ShortTVPlayBean) {
        viewModelScope.launch(Dispatchers.IO) {
            if (bean.novelType == 3) dao.deleteBySubjectId(bean.subjectId) else dao.deleteById(bean.id)
        }
    }
}
