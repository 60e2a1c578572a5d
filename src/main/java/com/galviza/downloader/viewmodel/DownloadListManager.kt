package com.galviza.downloader.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import api.DownloadService
import com.galviza.downloader.bean.DownloadListBean
import com.galviza.downloader.manager.DownloadManagerImpl
import com.tn.lib.net.manager.NetServiceGenerator
import com.transsion.baselib.db.download.DownloadBean
import hostconfig.HostProvider
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import logging.Logger2

/**
 * The Downloads list model: the finished downloads of the download manager, the list's rows, and
 * whether the list shows all its rows or folds them behind a "more" row; and the resource lists of
 * the download picker: one live page stream per resolution tab, the first tab's page also giving
 * the picker its resolutions (live data list entry 0).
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

    private val service by lazy { NetServiceGenerator.getInstance().getService(DownloadService::class.java) }
    private val scope = MainScope()
    private val liveDataList = mutableListOf<LiveData<*>>()
    private val webLiveData = MutableLiveData<List<DownloadBean>?>()
    private val listed = CopyOnWriteArrayList<DownloadBean>()
    private var callback: ((DownloadListBean?) -> Unit)? = null

    /** The resolution tab shown. */
    var tabPosition = 0

    /** Each tab's pages, made on first use so a tab can be observed before it loads; null when a page fails. */
    val tabLiveDataMap = object : HashMap<Int, MutableLiveData<DownloadListBean?>>() {
        override fun get(key: Int): MutableLiveData<DownloadListBean?> =
            super.get(key) ?: MutableLiveData<DownloadListBean?>().also { put(key, it) }
    }

    /** Entry 0 is made on first use, so the picker can observe it before its first page loads. */
    fun getLiveDataList(): MutableList<LiveData<*>> =
        liveDataList.apply { if (isEmpty()) add(MutableLiveData<DownloadListBean?>()) }

    /** The newest row listed for [resourceId] of [subjectId], the one the picker shows. */
    fun listedResource(subjectId: String?, resourceId: String?): DownloadBean? =
        listed.lastOrNull { it.subjectId == subjectId && it.resourceId == resourceId }

    /** Resources found on a web page rather than listed by the server. */
    fun getWebLiveData(): MutableLiveData<List<DownloadBean>?> = webLiveData

    /** Hears every page loaded. */
    fun setCallback(callback: ((DownloadListBean?) -> Unit)?) {
        this.callback = callback
    }

    /**
     * Loads [page] of [subjectId]'s resources in [resolution] into tab [isTabRequest]'s live data;
     * the first page of tab 0 also goes to live data list entry 0, for the picker's resolutions.
     * The rows are kept for [listedResource].
     */
    fun loadList(subjectId: String?, page: String, pageSize: Int, title: String?, isTabRequest: Int, resolution: Int) {
        val tabData = tabLiveDataMap.getValue(isTabRequest)
        scope.launch {
            val bean = runCatching {
                service.getResources(HostProvider.getHost(), subjectId, page, pageSize, resolution).data
            }.onFailure {
                Logger2.error("DownloadListManager", "loadList($title) --> ${it.message}")
            }.getOrNull()
            bean?.items?.let { listed.addAll(it) }
            tabData.value = bean
            if (isTabRequest == 0 && page == "1") {
                @Suppress("UNCHECKED_CAST")
                (getLiveDataList()[0] as MutableLiveData<DownloadListBean?>).value = bean
            }
            callback?.invoke(bean)
        }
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

        fun instance(): DownloadListManager = manager
    }
}
