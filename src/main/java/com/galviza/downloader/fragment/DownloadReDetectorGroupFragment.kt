/*
 * Shows one resolution tab of a subject's downloadable resources, appends each page of results to
 * a selectable list and reports selection state to the hosting screen through the listeners it
 * registers. Arguments are read in onCreate, initView builds the adapter, and observeViewModel
 * subscribes to the list manager's LiveData. loadData only sends requests, and the observers pass
 * each page to updateList, which merges it with locally stored beans. The selectAll flag,
 * totalSize, unableCount and the adapter's checkedItems are shared by updateList and the
 * select-all paths. Selection is reported as "all selected" when checked plus unable rows equal
 * the row count.
 */
package com.galviza.downloader.fragment

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import downloader.view.ReDetectorGroupBinding
import com.tn.lib.util.networkinfo.NetworkInfoUtil
import com.tn.lib.view.DefaultView
import com.tn.lib.widget.R
import com.transsion.baselib.db.download.DownloadBean
import com.transsion.moviedetailapi.bean.Subject
import com.galviza.downloader.adapter.DownloadAdapter
import com.galviza.downloader.manager.DownloadEsHelper
import com.galviza.downloader.util.DownloadUtil
import com.galviza.downloader.viewmodel.DownloadListManager
import util.FileSizeFormat
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.Logger2
import toast.ToastFacade

class DownloadReDetectorGroupFragment : DownloadReDetectorBaseFragment<ReDetectorGroupBinding>() {
    /**
     * Read from arguments; when null, load-more is disabled in initView and loadData sends a null
     * subjectId and title.
     */
    private var subject: Subject? = null

    private var groupId: String? = null
    private var ops = ""
    /**
     * A row whose resourceId equals this is checked and added to the checked items as soon as its
     * page arrives in updateList.
     */
    private var targetResourceId = ""
    /**
     * Passed to loadList and, when greater than 0, written onto every row that updateList adds.
     */
    private var resolution = 0
    /**
     * Selects which entry of the manager's tabLiveDataMap this fragment observes; tab 0 sends no
     * request from observeViewModel.
     */
    private var tabPosition = 0
    private var pageFrom = ""
    private var lastPageFrom = ""
    /**
     * Paging cursor sent with each request; updated from pager.nextPage and reset to "1" when the
     * response has no pager or nextPage.
     */
    private var page = "1"
    private var pageSize = 20
    private var sizeText = ""
    /**
     * Once true, rows from pages arriving later are checked in updateList as well, so select-all
     * also covers rows that are not loaded yet.
     */
    private var selectAll = false
    /**
     * Byte total of selected rows that are not unable; the select-all passes replace it and
     * updateList adds to it while selectAll is true.
     */
    private var totalSize = 0L
    /**
     * Counts rows whose stored bean is unable. "All selected" is unableCount + checked == data
     * size, e.g. 10 rows, 2 unable and 8 checked gives true.
     */
    private var unableCount = 0

    /**
     * Runs only the batched select-all pass, which switches to the main dispatcher; onDestroy
     * cancels it.
     */
    private val scope = CoroutineScope(Dispatchers.Default)

    /**
     * Called with the checked rows and whether every row that is not unable is checked.
     */
    private var selectionListener: ((List<DownloadBean>, Boolean) -> Unit)? = null
    private var sizeTextListener: ((String?) -> Unit)? = null
    private var loadingListener: ((Boolean) -> Unit)? = null
    private var processingListener: ((Boolean) -> Unit)? = null

    private var adapter: DownloadAdapter? = null
    /**
     * Builds a fresh DefaultView on each call; its retry button restarts loading and hides the
     * view.
     */
    private fun createEmptyView(context: Context): View {
        return DefaultView(context).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            gravity = Gravity.CENTER
            setDefaultImageViewVisibility(View.VISIBLE)
            setDefaultImage(R.mipmap.ic_no_content)
            setDescText(context.getString(R.string.no_content))
            setStyle(DefaultView.DefaultViewStyle.STYLE_IMAGE_DESC_BTN)
            setBtnVisibility(View.VISIBLE)
            setBtnText(context.getString(com.transsion.baseui.R.string.retry_text))
            setBtnClickListener {
                startLoading()
                loadData()
                isVisible = false
            }
            isVisible = true
        }
    }

    private fun initView() {
        // Creates the list with an empty data set, and rows are appended later by updateList.
        mViewBinding?.recyclerView?.layoutManager = LinearLayoutManager(this@DownloadReDetectorGroupFragment.context)
        adapter = DownloadAdapter(
            arrayListOf(),
            pageFrom,
            subject?.subjectId,
            subject?.subjectType
        ).apply {
            // Paging is only possible with a subject, because the request is keyed by subject id.
            if (subject != null) {
                loadMoreModule.run {
                    isEnableLoadMore = true
                    isAutoLoadMore = true
                    preLoadNumber = 2
                    setOnLoadMoreListener {
                        if (NetworkInfoUtil.isNetworkConnected()) {
                            loadData()
                        } else {
                            ToastFacade.show(R.string.no_network_toast)
                            recyclerView.postDelayed({
                                loadMoreComplete()
                            }, 500)
                        }
                    }
                }
            }else{
                loadMoreModule.run {
                    isEnableLoadMore = false
                    isAutoLoadMore = false
                }
            }
            // Uses the item callback below to decide which rows need a redraw when the data
            // changes.
            setDiffCallback(DownloadBeanDiffCallback())
        }
        mViewBinding?.recyclerView?.adapter = adapter

        // Every checkbox change re-reports the whole checked list and the all-selected flag.
        adapter?.setOnCheckedChangeListener { _, _ ->
            adapter?.checkedItems?.run {
                selectionListener?.invoke(this, unableCount + this.size == adapter!!.data.size)
            }
        }
    }

    /**
     * Sends the request only; results reach updateList through the observers registered in
     * observeViewModel.
     */
    private fun loadData() {
        if (NetworkInfoUtil.isNetworkConnected()) {
            mViewBinding?.errorLayout?.isVisible = false
            DownloadListManager.getInstance().loadList(
                subjectId = subject?.subjectId,
                page = page,
                pageSize = pageSize,
                title = subject?.title,
                isTabRequest = tabPosition,
                resolution = resolution
            )
        } else {
            // Without a connection no request is sent and the error layout is shown instead.
            showErrorView()
        }
    }

    private fun showEmptyView() {
        // Each call installs a new empty view on the adapter.
        val emptyView = createEmptyView(requireContext())
        adapter?.setEmptyView(emptyView)
    }

    private fun showErrorView() {
        hideLoading()
        mViewBinding?.errorLayout?.isVisible = true
        // Retry does nothing while offline, so the error layout stays visible until a tap happens
        // with a connection.
        mViewBinding?.retryButton?.setOnClickListener {
            if (NetworkInfoUtil.isNetworkConnected()) {
                startLoading()
                loadData()
            }
        }
    }

    override fun getViewBinding(inflater: LayoutInflater): ReDetectorGroupBinding =
        ReDetectorGroupBinding.inflate(inflater)

    override fun getPageName(): String = ""

    override fun onLazyUnload() {}

    override fun onViewCreated() {
        initView()
    }

    override fun observeViewModel() {
        // Shows loading and reports an empty selection before any data has arrived.
        startLoading()
        selectionListener?.invoke(arrayListOf(), false)
        DownloadListManager.getInstance().also {
            // Web results are appended with hasMore false, so the load-more footer ends after
            // them.
            it.getWebLiveData()?.observe(this) { value ->
                Logger2.info(TAG, "get data from  web")
                hideLoading()
                updateList(value, false)
            }
        }
        // Only fragments hosted inside a parent observe the per-tab data.
        parentFragment?.also { parent ->
            DownloadListManager.getInstance().let { manager ->
                manager.tabPosition = tabPosition
                // This observer is bound to this fragment's lifecycle.
                manager.tabLiveDataMap[tabPosition]?.observe(this) {
                    hideLoading()
                    // A null value means no page came back: an empty list shows the empty view
                    // (only when online), otherwise the footer is moved to its end state.
                    if (it == null) {
                        if (adapter?.data?.size == 0) {
                            if (NetworkInfoUtil.isNetworkConnected()) {
                                showEmptyView()
                            }
                        } else {
                            adapter?.loadMoreModule?.run {
                                // A hidden footer is first completed so that loadMoreEnd can then
                                // show the end state.
                                if (isLoadEndMoreGone) {
                                    loadMoreComplete()
                                }
                                loadMoreEnd()
                            }
                        }
                        return@observe
                    }
                    Logger2.info(TAG, "get data from  net, size = ${it.items?.size}")
                    // Stores the next page cursor before converting, so the following loadData
                    // asks for the next page.
                    page = it.pager?.nextPage ?: "1"
                    // Converts the response into rows that carry the page and grouping data used
                    // for logging.
                    val list = DownloadUtil.toDownloadList(
                        listData = it,
                        groupId = groupId,
                        pageFrom = pageFrom,
                        lastPageFrom = lastPageFrom,
                        ops = ops,
                        subjectName = subject?.title ?: ""
                    )
                    updateList(list, it.pager?.hasMore ?: false)
                }
            }
        }
        // For tab 0 no request is sent here; only the observers are registered.
        if (tabPosition != 0) {
            loadData()
        }
    }

    override fun needLoadOnCreate(): Boolean = false

    override fun isLazyLoad(): Boolean = true

    /**
     * Reloads only when the adapter exists and holds no rows, which a new or failed tab would
     * have.
     */
    override fun reloadIfEmpty() {
        val listData = adapter?.data
        listData?.let {
            if (listData.isEmpty()) {
                startLoading()
                loadData()
            }
        }
    }

    /**
     * Rows are matched by url; a matched row is redrawn when its resourceId, status, progress or
     * update timestamp differs.
     */
    class DownloadBeanDiffCallback : DiffUtil.ItemCallback<DownloadBean>() {
        override fun areItemsTheSame(oldItem: DownloadBean, newItem: DownloadBean): Boolean {
            return oldItem.url == newItem.url
        }

        override fun areContentsTheSame(oldItem: DownloadBean, newItem: DownloadBean): Boolean {
            return oldItem.resourceId == newItem.resourceId
                    && oldItem.status == newItem.status
                    && oldItem.progress == newItem.progress
                    && oldItem.updateTimeStamp == newItem.updateTimeStamp
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keys match those written by newInstance; a missing or null int is read back as 0.
        resolution = arguments?.getInt("extra_resolution") ?: 0
        tabPosition = arguments?.getInt("extra_resolution_position") ?: 0
        pageFrom = arguments?.getString("extra_page_from") ?: ""
        lastPageFrom = arguments?.getString("extra_last_page_from") ?: ""
        // Null when no subject was passed, which turns off paging in initView.
        subject = arguments?.getSerializable("extra_subject") as Subject?
        ops = arguments?.getString("extra_ops") ?: ""
        targetResourceId = arguments?.getString("extra_target_resource_id") ?: ""
        groupId = arguments?.getString("extra_group_id")
        // Logging parameters for this page view; type is fixed to "2".
        logViewConfig?.params?.put("page_from", pageFrom)
        logViewConfig?.params?.put("last_page_from", lastPageFrom)
        logViewConfig?.params?.put("subject_id", subject?.subjectId ?: "")
        logViewConfig?.params?.put("ops", ops)
        logViewConfig?.params?.put("type", "2")
    }

    override fun onDestroy() {
        // Clears the manager's callback, and cancelling the scope stops a batched select-all that
        // is still running.
        DownloadListManager.getInstance().setCallback(null)
        scope.cancel()
        super.onDestroy()
    }

    /**
     * When the tab becomes visible again it re-sends its own selection, so the host shows this
     * tab's state.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            adapter?.checkedItems?.let { checkedItems ->
                Logger2.debug(
                    TAG,
                    "onHiddenChanged, resolutionTabPosition = $tabPosition,checkedSize = ${adapter?.checkedItems?.size},unableSize = $unableCount, dataSize = ${adapter?.data?.size}"
                )
                selectionListener?.invoke(
                    checkedItems,
                    unableCount + checkedItems.size == adapter!!.data.size
                )
            }
        }
    }

    /**
     * Merges each incoming row with its stored bean, found by resourceId or by url when resourceId
     * is null, then appends the result and updates paging and select-all totals.
     */
    private fun updateList(list: List<DownloadBean>?, hasMore: Boolean) {
        Logger2.info(TAG, "updateList , TabPosition = $tabPosition, size = ${list?.size}")
        if (!list.isNullOrEmpty()) {
            val temp = mutableListOf<DownloadBean>()
            list.forEach { item ->
                val bean =
                    DownloadEsHelper.getInstance().getBean(item.resourceId ?: item.url)
                // With select-all active, new rows arrive checked, and their sizes are added
                // unless the stored bean is unable.
                if (selectAll) {
                    bean?.check = true
                    item.check = true
                    if (bean?.isUnable != true) totalSize += item.size ?: 0
                }
                // With no stored bean the network row is used; otherwise the stored bean is shown
                // with uploadBy copied from the network row.
                if (bean == null) {
                    if (item.resourceId == targetResourceId) {
                        addCheckedItem(item)
                        item.check = true
                    }
                    if (resolution > 0) {
                        item.resolution = resolution
                    }
                    temp.add(item)
                } else {
                    if (bean.resourceId == targetResourceId) {
                        addCheckedItem(item)
                        bean.check = true
                    }
                    bean.uploadBy = item.uploadBy
                    if (resolution > 0) {
                        bean.resolution = resolution
                    }
                    temp.add(bean)
                }
                // A row only counts as unable through its stored bean, so rows that have no stored
                // bean never raise unableCount.
                if (bean?.isUnable == true) {
                    unableCount++
                    Logger2.debug(
                        TAG,
                        "tabPosition = $tabPosition, unableSize plus = $unableCount"
                    )
                }
            }
            // Renumbers every row after the append: for example, 20 existing and 5 new rows get
            // index 0..24 and resourcePosition 1..25.
            adapter?.addData(temp)
            adapter?.data?.forEachIndexed { index, it ->
                it.index = index
                it.resourcePosition = index + 1
            }

            logViewConfig?.loadSuccess = true
            logViewConfig?.params?.put("size", temp.size.toString())
            // A hidden footer is set back to loading so that further pages can still be requested.
            adapter?.loadMoreModule?.run {
                if (isLoadEndMoreGone) {
                    loadMoreToLoading()
                }
            }
            if (!hasMore) {
                adapter?.loadMoreModule?.loadMoreEnd()
            }
            if (selectAll) {
                // New rows that are not unable join the checked items, and the updated total is
                // formatted and sent to the host.
                adapter?.checkedItems?.addAll(temp.filter { !it.isUnable })
                sizeText = FileSizeFormat.format(totalSize, 1)
                sizeTextListener?.invoke(sizeText)
            }
        } else {
            // An empty or null page ends paging.
            adapter?.loadMoreModule?.loadMoreEnd()
        }
    }

    /**
     * Adds the row to the checked items and reports the new selection at once.
     */
    fun addCheckedItem(item: DownloadBean) {
        adapter?.checkedItems?.let { list ->
            list.add(item)
            selectionListener?.invoke(list, unableCount + list.size == adapter!!.data.size)
        }
    }

    private fun hideLoading() {
        loadingListener?.invoke(false)
    }

    private fun startLoading() {
        loadingListener?.invoke(true)
    }

    /**
     * True while at least one row is not unable, whatever the rows' check state.
     */
    fun hasUnselected(): Boolean {
        return unableCount < (adapter?.data?.size ?: 0)
    }

    fun selectAll(checked: Boolean) {
        // Returns at once when every row is unable or the list is empty, since 0 >= 0.
        if (unableCount >= (adapter?.data?.size ?: 0)) return

        Logger2.info(TAG, "selectAll click, selectAll = $checked ")
        selectAll = checked
        val listData = adapter?.data
        // More than 30 rows are updated in timed batches on the main thread. Smaller lists are
        // updated in one pass.
        if (listData != null && listData.size > 30) {
            selectAllInBackground(checked)
        } else {
            selectAllDirectly(checked)
        }
    }

    // Selects in batches of 30, refreshing the list on the main thread after each batch
    fun selectAllInBackground(isSelected: Boolean) {
        // Copies the rows so the pass iterates a fixed list, even if the adapter's data changes
        // during its delays.
        processingListener?.invoke(true)
        val list = mutableListOf<DownloadBean>().apply {
            adapter?.data?.let { addAll(it) }
        }
        val size = list.size
        // Checked items are rebuilt from scratch during the pass.
        adapter?.checkedItems?.clear()
        scope.launch(Dispatchers.Main) {
            var selectSize = 0L
            var lastIndex = 0
            // Notifies in batches of 30 with 100 ms pauses: 75 rows notify ranges (0,30), (30,30)
            // and (60,15). A multiple of 30, such as 60, ends on the first branch.
            list.forEachIndexed { index, downloadBean ->
                downloadBean.check = isSelected
                // Rows join the checked items only when the selectAll field is true; selectAll()
                // sets it before calling here.
                if (selectAll && !downloadBean.isUnable) {
                    selectSize += downloadBean.size ?: 0
                    adapter?.checkedItems?.add(downloadBean)
                }
                if ((index + 1) % 30 == 0) {
                    withContext(Dispatchers.Main) {
                        adapter?.notifyItemRangeChanged(lastIndex, 30)
                    }
                    delay(100)
                    lastIndex = index + 1
                } else if (index == size - 1) {
                    withContext(Dispatchers.Main) {
                        adapter?.notifyItemRangeChanged(lastIndex, size - lastIndex)
                    }
                    delay(100)
                }
            }
            // Replaces the running total with the freshly summed selection.
            totalSize = selectSize
            withContext(Dispatchers.Main) {
                // The coroutine scope is cancelled only at destroy, so listeners are only
                // called while the fragment is still added and not being removed.
                if (this@DownloadReDetectorGroupFragment.isAdded && !this@DownloadReDetectorGroupFragment.isDetached && !this@DownloadReDetectorGroupFragment.isRemoving) {
                    // A non-null size text is sent only for a selection; clearing sends null so
                    // the host drops the text.
                    if (isSelected) {
                        sizeText = FileSizeFormat.format(selectSize, 1)
                        sizeTextListener?.invoke(sizeText)
                    } else {
                        sizeTextListener?.invoke(null)
                    }
                    processingListener?.invoke(false)
                    adapter?.apply {
                        selectionListener?.invoke(
                            checkedItems,
                            unableCount + checkedItems.size == data.size
                        )
                    }
                }
            }
        }
    }

    /**
     * Checks or unchecks every row in one pass and redraws the whole list, then reports the totals
     * the same way as the batched pass.
     */
    fun selectAllDirectly(isSelected: Boolean) {
        adapter?.checkedItems?.clear()
        var selectSize = 0L
        adapter?.data?.forEach { downloadBean ->
            downloadBean.check = isSelected
            if (selectAll && !downloadBean.isUnable) {
                selectSize += downloadBean.size ?: 0
                adapter?.checkedItems?.add(downloadBean)
            }
        }
        adapter?.notifyDataSetChanged()
        totalSize = selectSize
        if (isSelected) {
            sizeText = FileSizeFormat.format(selectSize, 1)
            sizeTextListener?.invoke(sizeText)
        } else {
            sizeTextListener?.invoke(null)
        }
        adapter?.checkedItems?.let {
            selectionListener?.invoke(it, unableCount + it.size == adapter!!.data.size)
        }
    }

    /**
     * Each setter keeps a single listener, so a later call replaces the earlier one.
     */
    fun setOnSelectionListener(listener: (List<DownloadBean>, Boolean) -> Unit) {
        selectionListener = listener
    }

    fun setOnSizeTextListener(listener: (String?) -> Unit) {
        sizeTextListener = listener
    }

    fun setOnProcessingListener(listener: (Boolean) -> Unit) {
        processingListener = listener
    }

    fun setOnLoadingListener(listener: (Boolean) -> Unit) {
        loadingListener = listener
    }

    companion object {
        /**
         * Packs all inputs into arguments under the keys onCreate reads, so they are restored with
         * the fragment.
         */
        fun newInstance(
            pageFrom: String?, lastPageFrom: String?, subject: Subject?, groupId: String?,
            ops: String?, targetResourceId: String?, resolution: Int?, resolutionPosition: Int
        ): DownloadReDetectorGroupFragment {
            val fragment = DownloadReDetectorGroupFragment()
            fragment.arguments = bundleOf(
                "extra_page_from" to pageFrom,
                "extra_last_page_from" to lastPageFrom,
                "extra_subject" to subject,
                "extra_group_id" to groupId,
                "extra_ops" to ops,
                "extra_target_resource_id" to targetResourceId,
                "extra_resolution" to resolution,
                "extra_resolution_position" to resolutionPosition
            )
            return fragment
        }
    }
}
