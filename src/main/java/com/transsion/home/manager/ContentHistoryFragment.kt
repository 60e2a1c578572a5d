/*
 * Shows play-history records in a RecyclerView, lets the user select and delete them in an edit
 * mode, and opens a record when it is tapped. initView builds the adapter and subscribes to
 * HistoryChangedEvent on the application-scoped event bus. initViewModel observes the view model's
 * history and delete-result LiveData, and loadData asks the view model for the history, which then
 * either fills the adapter or puts in an empty view. Selection lives in each ShortTvPlayRecord's
 * isSelect flag inside the adapter data: the select-all checkbox, the selected-count label and
 * deletion all read or write that flag. The parent fragment must be a ContentManagerFragment,
 * because its edit icon and edit mode are switched from here.
 */
package com.transsion.home.manager

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.widget.CompoundButton
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.Utils
import com.tn.lib.util.networkinfo.NetworkInfoUtil
import com.tn.lib.view.ContentNoNetworkBigView
import com.tn.lib.view.reportNoNetworkPage
import com.tn.lib.view.reportRetryClick
import com.tn.lib.view.reportSettingClick
import com.transsion.baselib.report.LogViewConfig
import com.transsion.baselib.report.LogViewWriter
import com.transsion.baseui.fragment.PageStatusFragment
import com.transsion.home.R
import com.transsion.home.bean.NovelSubject
import com.transsion.home.operate.base.openNovelDetail
import com.transsion.moviedetailapi.bean.Cover
import com.transsion.moviedetailapi.bean.Media
import com.transsion.moviedetailapi.bean.ShortTVItem
import com.transsion.moviedetailapi.bean.Subject
import com.transsion.moviedetailapi.bean.Video
import com.galviza.downloader.DownloadManagerApi
import com.galviza.downloader.R as DownloaderR
import com.galviza.flow.event.AppScopeVMlProvider
import com.galviza.flow.event.FlowEventBus
import app.home.binding.FragmentContentHistoryLayoutBinding
import kotlinx.coroutines.Dispatchers
import report.EventTracker
import toast.ToastFacade
import event.HistoryChangedEvent

class ContentHistoryFragment:
    PageStatusFragment<FragmentContentHistoryLayoutBinding>(), ContentHistoryCallback {
    /**
     * Built directly on first use, so it belongs to this fragment object rather than to a
     * ViewModelStore.
     */
    private val viewModel by lazy {
        ContentHistoryViewModel()
    }

    /**
     * Inflated once by getEmptyView and reused for every later empty state.
     */
    private var emptyView: View? = null

    private var adapter: ContentHistoryAdapter? = null

    /**
     * Raised while the select-all box is unchecked from code, so onSelectAllChanged keeps the
     * remaining selections instead of clearing them all.
     */
    private var suppressCheckChange = false

    private val logTag: String = "ContentHistoryFragment"
    companion object

    /**
     * Called from initView. Events are delivered on Dispatchers.Main.immediate, so loadData runs
     * on the main thread, and the subscription is bound to this fragment's lifecycle at the
     * CREATED state.
     */
    private fun initVideoObserver() {
        // Every HistoryChangedEvent reloads the history. Errors are printed and kept from reaching
        // the event bus.
        val observer: (HistoryChangedEvent) -> Unit = {
            try {
                loadData()
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
        AppScopeVMlProvider.getApplicationScopeViewModel(FlowEventBus::class.java)
            .observeEvent(
                this@ContentHistoryFragment,
                HistoryChangedEvent::class.java.name,
                Lifecycle.State.CREATED,
                Dispatchers.Main.immediate,
                false,
                observer
            )
    }

    /**
     * Marks every ShortTvPlayRecord as selected and redraws all rows. The count label is refreshed
     * afterwards by onSelectAllChanged.
     */
    private fun selectAll() {
        val list = adapter?.data
        list?.forEach { item ->
            if (item is ShortTvPlayRecord) {
                item.isSelect = true
            }
        }
        adapter?.notifyDataSetChanged()
    }

    /**
     * Does nothing when the position holds no ShortTvPlayRecord or the record has no play bean. A
     * record with novelType 3 is rebuilt into a Subject with a first-episode ShortTVItem so the
     * download dialog can be shown for it. Any other type opens its detail page from id, type and
     * ops.
     */
    override fun onItemClick(position: Int) {
        val data = (adapter?.data?.get(position)) as? ShortTvPlayRecord
        data?.shortTVPlayBean?.let { playBean ->
            if(playBean.novelType == 3) {
                // The download dialog needs a FragmentActivity; if the context is not one, the
                // click is ignored.
                val activity = (context as? FragmentActivity)
                if(activity != null) {
                    val subject = Subject()
                    subject.title = playBean.title
                    subject.subjectId = playBean.subjectId
                    subject.description = playBean.description
                    subject.totalEpisode = playBean.totalEp
                    // The same Cover object is attached both to the subject and to the episode's
                    // Media below.
                    val cover = Cover(null, null, null, playBean.coverUrl, null, playBean.thumbnail, null, null)
                    subject.cover = cover
                    val shortTvItem = ShortTVItem()
                    shortTvItem.id = playBean.id
                    shortTvItem.ep = playBean.ep
                    shortTvItem.se = playBean.se
                    shortTvItem.playProgress = playBean.progress
                    val video = Video(null, null, null, null, null, null, playBean.videoUrl, null)
                    val mediaVideo = Media(null, cover, null, null, null, null, video)
                    shortTvItem.video = mediaVideo
                    subject.shortTVFirstEp = shortTvItem
                    DownloadManagerApi.getInstance().showDownloadDialog(activity, logTag, "", "", "download_subject", false, subject)
                }
            } else {
                val novelSubject = NovelSubject()
                novelSubject.novelId = playBean.subjectId
                novelSubject.novelType = playBean.novelType
                novelSubject.ops = playBean.ops
                openNovelDetail(novelSubject, logTag)
            }
        }
    }

    /**
     * Deletes each ShortTvPlayRecord through the view model and removes it from the adapter's
     * list; other entries are skipped. The body runs in runCatching, so an exception is swallowed
     * and the remaining steps are skipped. Because runCatching is inline, the early return leaves
     * deleteRecords itself when the list is null or empty.
     */
    fun deleteRecords(records: List<Any?>?) {
        runCatching {
            if (records.isNullOrEmpty()) return
            records.forEach {
                if (it is ShortTvPlayRecord) {
                    viewModel.deletePlayRecord(it.shortTVPlayBean)
                    adapter?.data?.remove(it)
                }
            }
            // The result code and the success toast are only applied while the fragment is
            // attached to an activity.
            activity?.let {
                it.setResult(Activity.RESULT_OK)
                ToastFacade.showText(context?.getString(DownloaderR.string.short_tv_download_delete_success))
            }
            adapter?.notifyDataSetChanged()
            // Once the last record is removed, the empty view replaces the list, and getEmptyView
            // also hides the parent's edit icon when the parent is on tab 1.
            if (adapter?.data.isNullOrEmpty()) {
                getEmptyView()?.let {
                    adapter?.setEmptyView(it)
                }
            }
            updateSelectedCount()
        }
    }

    /**
     * Counts the records whose isSelect is set and returns 0 when there is no adapter. Every item
     * is cast to ShortTvPlayRecord, so the adapter data must hold only that type.
     */
    fun getSelectedCount(): Int {
        val dataList = adapter?.data
        var count = 0
        dataList?.forEach { item ->
            if ((item as ShortTvPlayRecord).isSelect) {
                count++
            }
        }
        return count
    }

    /**
     * Returns a new list rather than a view of the adapter data. That lets deleteRecords remove
     * items from the adapter while it iterates this list.
     */
    fun getSelectedRecords(): List<Any?> {
        val dataList = adapter?.data
        val list = mutableListOf<Any?>()
        dataList?.forEach { item ->
            if ((item as ShortTvPlayRecord).isSelect) {
                list.add(item)
            }
        }
        return list
    }

    fun getAdapter(): ContentHistoryAdapter? {
        return adapter
    }

    /**
     * Recounts the selection itself. With 3 rows all selected, the box is checked, and through
     * onSelectAllChanged that reselects every row. With 2 of 3 selected, the box is unchecked with
     * suppressCheckChange raised, so those 2 stay selected. An empty list gives 0 == 0 and checks
     * the box.
     */
    override fun updateSelectAllState(selectedCount: Int) {
        updateSelectedCount()
        // 更新全选状态
        val dataSize = adapter?.data
        val cbSelectAll = mViewBinding?.cbSelectAll
        if (dataSize != null && getSelectedCount() == dataSize.size) {
            cbSelectAll?.isChecked = true
        } else {
            suppressCheckChange = true
            cbSelectAll?.isChecked = false
            suppressCheckChange = false
        }
    }

    override fun getViewBinding(inflater: LayoutInflater): FragmentContentHistoryLayoutBinding {
        return FragmentContentHistoryLayoutBinding.inflate(inflater)
    }

    /**
     * INVISIBLE keeps the editor bar's space in the layout. Leaving edit mode clears every
     * isSelect flag. Unchecking the box without suppressCheckChange then reaches clearSelection,
     * which redraws the rows.
     */
    fun setEditMode(isEditMode: Boolean) {
        mViewBinding?.llEditor?.visibility =
            if (isEditMode) View.VISIBLE else View.INVISIBLE
        adapter?.setEditMode(isEditMode)
        if (!isEditMode) {
            adapter?.data?.forEach { item ->
                (item as ShortTvPlayRecord).isSelect = false
            }
            updateSelectedCount()
            mViewBinding?.cbSelectAll?.isChecked = false
        }
    }

    /**
     * Shows the count followed by the localized R.string.selected text, read through the
     * application context.
     */
    fun updateSelectedCount() {
        mViewBinding?.tvSelectNum?.text =
            "${getSelectedCount()} ${Utils.getApp().getString(R.string.selected)}"
    }

    /**
     * With nothing selected, only a toast is shown. Otherwise the dialog show is reported, and on
     * confirm the selection is read again at that moment, so changes made while the dialog was
     * open are included.
     */
    fun showDeleteConfirmDialog() {
        val selectedRecords = getSelectedRecords()
        if (selectedRecords.isNotEmpty()) {
            LogViewWriter.reportShow(
                logTag, "dialog_show", linkedMapOf(
                    "dialog_name" to "dialog_history_delete"
                )
            )
            val dialog = DeleteConfirmDialog.Companion.newInstance(
                requireContext().getString(com.galviza.downloader.R.string.cancel),
                requireContext().getString(com.galviza.downloader.R.string.delete),
                requireContext().getString(R.string.str_delete_title),
                requireContext().getString(com.transsion.baseui.R.string.str_delete_tip)
            )
            dialog.setOnConfirmListener { confirm ->
                if (confirm) {
                    deleteRecords(getSelectedRecords())
                }
            }
            dialog.showDialog(
                context,
                "delete_confirm_Dialog"
            )
        } else {
            ToastFacade.showText(getString(R.string.library_delete_no_select))
        }
    }

    /**
     * Requires an attached context and a ContentManagerFragment parent. The view is inflated
     * without a parent and cached. The explore click listener is set again on each call, which
     * replaces the previous one. Every call also hides the parent's edit icon when the parent is
     * on tab 1, so showing the empty state disables editing.
     */
    fun getEmptyView(): View {
        if (emptyView == null) {
            emptyView = LayoutInflater.from(requireContext())
                .inflate(R.layout.layout_library_list_empty, null)
        }
        emptyView?.findViewById<TextView>(R.id.tv_explore)?.setOnClickListener {
            navigateToMainTab(it)
        }
        if ((getParentFragment() as ContentManagerFragment).currentTab ==1)
            (getParentFragment() as ContentManagerFragment).updateEditIcon(false)
        return emptyView!!
    }

    /**
     * Navigates through ARouter to the "/main/tab" route with tabIndex 0.
     */
    private fun navigateToMainTab(view: View) {
        ARouter.getInstance().build("/main/tab").withInt("tabIndex", 0).navigation()
    }

    /**
     * Counterpart of selectAll: clears isSelect on every record and redraws all rows.
     */
    fun clearSelection() {
        adapter?.data?.forEach { item ->
            if (item is ShortTvPlayRecord) {
                item.isSelect = false
            }
        }
        adapter?.notifyDataSetChanged()
    }

    /**
     * Inflates a fresh view on every call, without a parent.
     */
    fun getDownloadEmptyView(): View? {
        return LayoutInflater.from(requireContext()).inflate(com.galviza.downloader.R.layout.adapter_empty_local_file_layout, null)
    }

    fun retryNoNetwork() {
    }

    /**
     * Builds a new view on each call, hides its title and hides the parent's edit icon. Retry
     * calls retryNoNetwork only when the network is connected. The retry click, the settings click
     * and the page show are each reported only when a log config with a page name exists.
     */
    override fun getNoNetworkView(): View {
        val view = ContentNoNetworkBigView(requireContext())
        view.showTitle(false)
        (parentFragment as ContentManagerFragment).updateEditIcon(false)
        view.retry {
            if (NetworkInfoUtil.isNetworkConnected()) {
                retryNoNetwork()
            }
            getLogViewConfig()?.pageName?.let { reportRetryClick(it) }
        }
        view.goToSetting {
            getLogViewConfig()?.pageName?.let { reportSettingClick(it) }
        }
        getLogViewConfig()?.pageName?.let { reportNoNetworkPage(it) }
        return view
    }

    override fun getPageName(): String {
        return ""
    }

    /**
     * Wires the close icon, the select-all checkbox and the delete icon to the handlers below.
     */
    override fun initListener() {
        mViewBinding?.ivEditorClose?.setOnClickListener(this::onCancelEditClick)
        // 全选按钮监听
        mViewBinding?.cbSelectAll?.setOnCheckedChangeListener(::onSelectAllChanged)
        // 删除按钮
        mViewBinding?.ivDelete?.setOnClickListener(::onDeleteClick)
    }

    /**
     * Leaves edit mode in the parent fragment first and then in this one.
     */
    private fun onCancelEditClick(view: View) {
        (parentFragment as ContentManagerFragment).setEditMode(false)
        setEditMode(false)
    }

    /**
     * Checking the box selects every record and reports a click. Unchecking clears the selection
     * only when suppressCheckChange is not raised. The label is refreshed in every case.
     */
    private fun onSelectAllChanged(button: CompoundButton, isChecked: Boolean) {
        if (isChecked) {
            selectAll()
            EventTracker.reportClick(logTag, hashMapOf("module_name" to "select all"))
        } else if (!suppressCheckChange) {
            // Only a user uncheck clears the selection, not a programmatic one
            clearSelection()
        }
        updateSelectedCount()
    }

    /**
     * The delete click is reported even when nothing is selected and only the toast appears.
     */
    private fun onDeleteClick(view: View) {
        showDeleteConfirmDialog()
        EventTracker.reportClick(logTag, hashMapOf("module_name" to "delete"))
    }

    /**
     * The adapter receives this fragment as its ContentHistoryCallback. The event observer is
     * registered last, so the adapter already exists when the first reload arrives.
     */
    override fun initView() {
        mViewBinding?.playRecordRv?.let { recyclerview ->
            recyclerview.layoutManager = LinearLayoutManager(recyclerview.context)
            adapter = ContentHistoryAdapter(this).also {
                recyclerview.adapter = it
            }
        }
        // Shows an initial count of 0, since the new adapter has no data yet.
        mViewBinding?.tvSelectNum?.let {
            updateSelectedCount()
        }
        initVideoObserver()
    }

    override fun newLogViewConfig(): LogViewConfig {
        return LogViewConfig(logTag)
    }

    /**
     * The history observer hides loading, then fills the adapter or swaps in the empty view. When
     * rows exist and the parent is on tab 1, it shows the parent's edit icon. Finally it marks the
     * load as successful.
     */
    override fun initViewModel() {
        viewModel.getPlayHistory().observe(this, Observer(
            {
                hideLoading()
                if (!it.isNullOrEmpty()) {
                    adapter?.setList(it)
                } else {
                    getEmptyView()?.let {
                        // The earlier empty view is removed before this one is set.
                        adapter?.removeEmptyView()
                        adapter?.setEmptyView(it)
                    }
                }
                // 内容大于0，编辑可显示
                adapter?.data?.let {
                    if (it.isNotEmpty()) {
                        if ((getParentFragment() as ContentManagerFragment).currentTab ==1)
                            (getParentFragment() as ContentManagerFragment).updateEditIcon(true)
                    }
                }
                getLogViewConfig()?.loadSuccess = true
            }
        ))
        viewModel.getDeleteResult().observe(this, Observer(
            {
                // A toast appears only when the result string is exactly "0"; null, empty or any
                // other value shows nothing.
                if (!it.isNullOrEmpty() && it == "0") {
                    ToastFacade.showText(context?.getString(R.string.library_delete_success))
                }
            }
        ))
    }

    fun enableStatusLoad(): Boolean {
        // 需要加载状态页
        return true
    }

    /**
     * Also called from the HistoryChangedEvent observer, so each event repeats the super call and
     * requests the history again with Int.MAX_VALUE as the argument.
     */
    override fun loadData() {
        super.loadData()
        viewModel.loadPlayHistory(Int.MAX_VALUE)
    }

}
