package com.galviza.downloader.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.galviza.downloader.manager.DownloadManagerImpl
import com.transsion.baselib.db.download.DownloadBean

/**
 * The Downloads list model: the finished downloads of the download manager, the list's rows, and
 * whether the list shows all its rows or folds them behind a "more" row.
 */
class DownloadListManager private constructor() {
    val allFinish = MutableLiveData<List<DownloadBean>>()

    /** The rows: a title row (status [STATUS_TITLE], count = its downloads; isMore for the unfinished) before each non-empty group. */
    private val downloadList = MutableLiveData<List<DownloadBean>>()

    private var expanded = false
    val isExpand: Boolean get() = expanded

    fun setExpand(expand: Boolean) {
        expanded = expand
    }

    fun getDownloadList(): LiveData<List<DownloadBean>> = downloadList

    /** Restarts the paused and failed downloads. */
    fun resumeAll() = DownloadManagerImpl.getInstance().resumeAll()

    fun refresh() {
        val (finished, unfinished) = DownloadManagerImpl.getInstance().allBeans().partition { it.isCompleted() }
        allFinish.postValue(finished)
        downloadList.postValue(withTitle(unfinished, true) + withTitle(finished, false))
    }

    private fun withTitle(beans: List<DownloadBean>, unfinished: Boolean): List<DownloadBean> =
        if (beans.isEmpty()) beans
        else listOf(DownloadBean(status = STATUS_TITLE).apply { isMore = unfinished; count = beans.size }) + beans

    companion object {
        const val STATUS_TITLE = 11

        private val manager by lazy { DownloadListManager() }

        fun getInstance(): DownloadListManager = manager
    }
}
