/*
 * Builds the flat row list for a download-management screen that covers novel chapter downloads
 * and video series downloads. initData runs on the IO dispatcher under a mutex, reloads both
 * sources through initDbList when needed, and posts the rows to liveData. Each run posts either an
 * empty list or title, item, expand and empty-placeholder rows. The downloading and completed
 * lists persist between runs, so expand, edit-mode and selection changes can redraw without a
 * database query. Edits to item flags run under the same mutex so they never interleave with a
 * rebuild.
 */
package com.transsion.novel.download.page

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.Utils
import com.transsion.base.download.constant.DownloadState
import com.transsion.baselib.db.download.DownloadBean
import com.transsion.novel.download.FenbeZaManager
import com.transsion.novel.download.data.AdapterDownloadWrapType
import com.transsion.novel.download.db.FenbeZaBean
import com.galviza.downloader.manager.DownloadEsHelper
import com.galviza.downloader.manager.DownloadManagerProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import downloaditem.AdapterDownloadItem

class FenbeZaViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Serializes every rebuild and flag change on the two lists; initData recreates it if it is
     * ever null.
     */
    private var mutex: Mutex? = Mutex()

    /**
     * Only matters when more than three items are downloading outside edit mode; picks between
     * showing all of them and showing the first three.
     */
    private var expanded = false
    private var editMode = false
    val liveData = MutableLiveData<List<AdapterDownloadItem>>()
    private val downloadingList = ArrayList<AdapterDownloadItem>()
    private val completedList = ArrayList<AdapterDownloadItem>()
    /**
     * Holds the ids of selected items while initDbList replaces every item object, so the
     * selection can be restored afterwards.
     */
    private var selectedIds: MutableList<Long> = mutableListOf()
    /**
     * Counts groups, not individual files, because completed entries are grouped by novel or
     * subject.
     */
    val totalCount: Int
        get() = downloadingList.size + completedList.size


    /**
     * Groups a finished chapter with others of the same novel by comparing against each group's
     * first chapter; if several groups match, the last one wins because the loop does not stop
     * early.
     */
    fun addCompletedNovel(offLineNovel: FenbeZaBean) {
        var list: AdapterDownloadItem? = null
        completedList.forEach {
            it.novelList?.let { novelList ->
                if (novelList.isNotEmpty()) {
                    if (novelList[0].novelId == offLineNovel.novelId) {
                        list = it
                    }
                }
            }
        }
        if (list != null) {
            // Inserts at the front, then sorts newest first by createTime, so the group's
            // createTime below always reflects its most recent chapter.
            list?.novelList?.add(0, offLineNovel)
            list?.novelList?.run {
                if (this.size > 1) {
                    list?.novelList?.sortByDescending { it.createTime }
                }
            }
            list?.createTime = list?.novelList?.get(0)?.createTime ?: 0L
        } else {
            // No matching group, so a new single-chapter group starts, carrying the current edit
            // mode.
            completedList.add(
                AdapterDownloadItem(
                    type = AdapterDownloadWrapType.DOWNLOADED,
                    novelList = mutableListOf(offLineNovel),
                    createTime = offLineNovel.createTime,
                    editMode = editMode
                )
            )
        }
    }

    /**
     * Same grouping as addCompletedNovel, keyed by subjectId, but appends before sorting newest
     * first by createAt.
     */
    fun addCompletedSeries(bean: DownloadBean) {
        var list: AdapterDownloadItem? = null
        completedList.forEach {
            it.downloadList?.let { downloadList ->
                if (downloadList.isNotEmpty()) {
                    if (downloadList[0].subjectId == bean.subjectId) {
                        list = it
                    }
                }
            }
        }
        if (list != null) {
            list?.downloadList?.add(bean)
            list?.downloadList?.run {
                if (this.size > 1) {
                    list?.downloadList?.sortByDescending { it.createAt }
                }
            }
            list?.createTime = list?.downloadList?.get(0)?.createAt ?: 0L
        } else {
            completedList.add(
                AdapterDownloadItem(
                    type = AdapterDownloadWrapType.DOWNLOADED,
                    downloadList = mutableListOf(bean),
                    createTime = bean.createAt,
                    editMode = editMode
                )
            )
        }

    }


    /**
     * Removes the item's downloads rather than starting them: a series group goes through
     * removeAll, a single series through removeDownload, and chapters through FenbeZaManager; only
     * the first non-null field in that order is used.
     */
    fun startDownload(item: AdapterDownloadItem) {
        val application = Utils.getApp()
        val downloadManager =
            DownloadManagerProvider.getDownloadManager(application)
        val downloadBean = item.downloadBean
        val downList = item.downloadList
        val novel = item.novelBean
        val novelList = item.novelList
        if (downList != null) {
            //多季删除
            downloadManager.removeAll(downList, null)
        } else if (downloadBean != null) {
            //单季删除
            downloadManager.removeDownload(downloadBean, null)
        } else if (novelList != null) {
            //多章节删除
            FenbeZaManager.removeDownload(novelList)
        } else if (novel != null) {
            //单章节删除
            FenbeZaManager.removeDownload(arrayListOf(novel))
        }

    }

    fun initData(restoreData: Boolean = true) {
        viewModelScope.launch(Dispatchers.IO) {
            if (mutex == null) {
                mutex = Mutex()
            }
            mutex?.withLock {
                // A full reload happens by default, or whenever both lists are empty, so
                // restoreData = false only skips the query when there is already data to redraw.
                if (restoreData || downloadingList.isEmpty() && completedList.isEmpty()) {
                    initDbList()
                }

                val list = ArrayList<AdapterDownloadItem>()

                // With nothing in either section, an empty list is posted and no titles or
                // placeholders appear.
                if (downloadingList.isEmpty() && completedList.isEmpty()) {

                } else {
                    list.add(
                        AdapterDownloadItem(
                            AdapterDownloadWrapType.TITLE,
                            downloadingSize = downloadingList.size
                        )
                    )
                    if (downloadingList.size == 0) {
                        list.add(AdapterDownloadItem(AdapterDownloadWrapType.EMPTY))
                    } else {
                        // Example with five downloading items, not in edit mode: collapsed gives
                        // three items plus EXPAND(false); expanded gives all five plus
                        // EXPAND(true); in edit mode all five show with no EXPAND row, so every
                        // item stays selectable.
                        if (downloadingList.size > 3 && !editMode) {
                            if (expanded) {
                                list.addAll(downloadingList)
                                list.add(
                                    AdapterDownloadItem(
                                        AdapterDownloadWrapType.EXPAND,
                                        expanded = true
                                    )
                                )
                            } else {
                                list.addAll(downloadingList.take(3))
                                list.add(
                                    AdapterDownloadItem(
                                        AdapterDownloadWrapType.EXPAND,
                                        expanded = false
                                    )
                                )
                            }
                        } else {
                            list.addAll(downloadingList)
                        }
                    }
                    list.add(
                        AdapterDownloadItem(
                            AdapterDownloadWrapType.TITLE,
                            size = completedList.size
                        )
                    )
                    if (completedList.size == 0) {
                        list.add(AdapterDownloadItem(AdapterDownloadWrapType.EMPTY))
                    } else {
                        list.addAll(completedList)
                    }
                }
                // postValue is used because this runs on the IO dispatcher.
                liveData.postValue(list)
            }
        }
    }

    /**
     * Must be called with the mutex held, since it clears and refills the shared lists.
     */
    private suspend fun initDbList() {
        val taskBeans = FenbeZaManager.getAllDownloadList()

        val completedSeries =
            DownloadEsHelper.getInstance().queryCompletedSeries()
        val downloadingSeries =
            DownloadEsHelper.getInstance().queryDownloadingSeries()

        // Selection is captured before the lists are cleared and reapplied after they are rebuilt;
        // otherwise a refresh in edit mode would drop every checked item.
        if (editMode) {
            collectSelectedIds()
        }
        downloadingList.clear()
        completedList.clear()

        if (taskBeans != null) {
            for (bean: FenbeZaBean in taskBeans) {
                // A chapter with a task that is not COMPLETED is downloading; one with a COMPLETED
                // task is grouped as completed; one with no task is skipped.
                if (bean.taskBean != null && bean.taskBean?.status != DownloadState.COMPLETED) {
                    downloadingList.add(
                        AdapterDownloadItem(
                            AdapterDownloadWrapType.DOWNLOADING,
                            novelBean = bean,
                            createTime = bean.createTime,
                            editMode = editMode
                        )
                    )
                    continue
                }
                if (bean.taskBean != null) {
                    addCompletedNovel(bean)
                }
            }
        }

        // Downloading series are never grouped: each bean becomes its own row.
        if (downloadingSeries != null) {
            for (bean: DownloadBean in downloadingSeries) {
                downloadingList.add(
                    AdapterDownloadItem(
                        AdapterDownloadWrapType.DOWNLOADING,
                        downloadBean = bean,
                        createTime = bean.createAt,
                        editMode = editMode
                    )
                )
            }
        }
        if (completedSeries != null) {
            for (bean: DownloadBean in completedSeries) {
                addCompletedSeries(bean)
            }
        }
        // Both sections end sorted by item id, descending, whatever order the grouping helpers
        // produced.
        if (downloadingList.size > 1) {
            downloadingList.sortByDescending { it.id }
        }
        if (completedList.size > 1) {
            completedList.sortByDescending { it.id }
        }
        if (editMode) {
            refreshSelection()
        }

    }

    /**
     * Uses the default restoreData = true, so expanding also re-queries both sources.
     */
    fun toggleExpanded() {
        expanded = !expanded
        initData()
    }

    /**
     * Matches by id because the item objects are new after each reload.
     */
    fun refreshSelection() {
        downloadingList.forEach { it.isSelected = selectedIds.contains(it.id) }
        completedList.forEach { it.isSelected = selectedIds.contains(it.id) }
    }

    fun collectSelectedIds() {
        selectedIds.clear()
        downloadingList.forEach { if (it.isSelected) selectedIds.add(it.id) }
        completedList.forEach { if (it.isSelected) selectedIds.add(it.id) }
    }

    /**
     * editMode is set at once so that any rebuild that starts later builds items in the new mode;
     * selection is always cleared in both directions.
     */
    fun setEditMode(enable: Boolean, fromEdit: Boolean) {
        editMode = enable
        viewModelScope.launch {
            mutex?.withLock {
                downloadingList.forEach {
                    it.editMode = enable
                    it.isSelected = false
                }
                completedList.forEach {
                    it.editMode = enable
                    it.isSelected = false
                }
            }
            // initData is called after the lock is released; Mutex is not reentrant, so calling it
            // inside withLock would still work only because it launches a separate coroutine.
            if (!fromEdit) {
                initData(restoreData = false)
            }
        }
    }

    /**
     * Passes each selected item to startDownload, which removes its downloads; the lists
     * themselves are not changed until the next initData reload.
     */
    fun downloadSelected() {
        viewModelScope.launch {
            mutex?.withLock {
                downloadingList.forEach { if (it.isSelected) startDownload(it) }
                completedList.forEach { if (it.isSelected) startDownload(it) }
            }
        }
    }
}
