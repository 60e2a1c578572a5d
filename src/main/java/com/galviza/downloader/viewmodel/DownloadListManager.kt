package com.galviza.downloader.viewmodel

import androidx.lifecycle.MutableLiveData
import com.galviza.downloader.manager.DownloadManagerImpl
import com.transsion.baselib.db.download.DownloadBean

/**
 * The Downloads list model: the finished downloads of the download manager, and whether the list
 * shows all its rows or folds them behind a "more" row.
 */
class DownloadListManager private constructor() {
    val allFinish = MutableLiveData<List<DownloadBean>>()

    private var expanded = false
    val isExpand: Boolean get() = expanded

    fun setExpand(expand: Boolean) {
        expanded = expand
    }

    fun refresh() {
        allFinish.postValue(DownloadManagerImpl.getInstance().allBeans().filter { it.isCompleted() })
    }

    companion object {
        private val manager by lazy { DownloadListManager() }

        fun getInstance(): DownloadListManager = manager
    }
}
