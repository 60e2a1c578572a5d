/*
 * Shows the user's library as a paged grid of NovelSubject items and lets them select and delete
 * entries in an edit mode. Loading runs through loadContent or onDataChanged into requestList,
 * which asks ContentLibraryViewModel for a page; the playListLiveData observer then replaces or
 * appends rows depending on isRefresh. Deleting goes from the select-all box and item callbacks,
 * through a confirm dialog and buildDeleteParams, to deleteNovels; the deleteResultLiveData
 * observer then drops the selected rows. The parent fragment is cast to ContentManagerFragment
 * throughout, so this fragment only works hosted there.
 */
package com.transsion.home.manager

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.Utils
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.loadmore.LoadMoreStatus
import com.tn.lib.util.networkinfo.NetworkInfoUtil
import com.tn.lib.view.ContentNoNetworkBigView
import com.tn.lib.view.layoutmanager.NpaGridLayoutManager
import com.tn.lib.view.reportNoNetworkPage
import com.tn.lib.view.reportRetryClick
import com.tn.lib.view.reportSettingClick
import com.transsion.baselib.report.LogViewConfig
import com.transsion.baselib.report.LogViewWriter
import com.transsion.baseui.fragment.PageStatusFragment
import com.transsion.home.R
import com.transsion.home.bean.NovelSubject
import com.transsion.home.bean.RecommendListResp
import com.transsion.home.operate.base.openNovelReader
import com.galviza.downloader.DownloadManagerApi
import com.galviza.flow.event.AppScopeVMlProvider
import com.galviza.flow.event.FlowEventBus
import app.home.binding.FragmentContentLibraryBinding
import logging.Logger2
import decoration.SpaceItemDecoration
import toast.ToastFacade
import kotlinx.coroutines.Dispatchers
import event.ContentChangeEvent
import report.EventTracker

class ContentLibraryFragment : PageStatusFragment<FragmentContentLibraryBinding>(),
    ContentLibraryCallback {

    /**
     * Chooses how the next response is applied: true appends it as a load-more page, false
     * replaces the whole list. It must be set before each requestList call.
     */
    private var isRefresh: Boolean = false

    // 为 true 时取消勾选全选框不会清空条目的选中状态
    private var ignoreCheckChange: Boolean = false
    /**
     * Shared key for the adapter, click and show reports, the reader and the download dialog.
     */
    private val pageKey = "content_library_page"
    private lateinit var viewModel: ContentLibraryViewModel
    /**
     * Null until initView runs createAdapter, which is why every access uses safe calls.
     */
    private var adapter: ContentLibraryAdapter? = null

    override fun getViewBinding(inflater: LayoutInflater): FragmentContentLibraryBinding {
        return FragmentContentLibraryBinding.inflate(inflater)
    }

    override fun isLazyLoad(): Boolean {
        return true
    }

    override fun getPageName(): String {
        return ""
    }

    override fun loadData() = loadContent()

    /**
     * With no rows loaded this does a full reload; otherwise it only restarts load-more, and only
     * when load-more last failed. If the adapter is null both checks fail and nothing happens.
     */
    fun onLoadMoreRetry() {
        val list = getAdapter()?.data
        if (list != null && list.size == 0) {
            loadContent()
            return
        }
        getAdapter()?.let { adapter ->
            if (adapter.loadMoreModule.loadMoreStatus == LoadMoreStatus.Fail) {
                adapter.loadMoreModule.loadMoreToLoading()
            }
        }
    }

    /**
     * Resets to replace mode so the response overwrites the list. It does nothing offline;
     * loadContent covers that case.
     */
    fun reloadData() {
        isRefresh = false
        if (NetworkInfoUtil.isNetworkConnected()) {
            startLoading()
            requestList()
        }
    }

    /**
     * Building this view also hides the parent's edit icon and reports the no-network page. Retry
     * only acts when the network is back.
     */
    override fun getNoNetworkView(): View {
        return ContentNoNetworkBigView(requireContext()).apply {
            showTitle(false)
            (parentFragment as ContentManagerFragment).updateEditIcon(false)
            retry {
                if (NetworkInfoUtil.isNetworkConnected()) {
                    onLoadMoreRetry()
                }
                getLogViewConfig()?.pageName?.let { reportRetryClick(it) }
            }
            goToSetting {
                getLogViewConfig()?.pageName?.let { reportSettingClick(it) }
            }
            getLogViewConfig()?.pageName?.let { reportNoNetworkPage(it) }
        }
    }

    fun createEmptyLayoutView(): View? {
        return LayoutInflater.from(requireContext())
            .inflate(com.galviza.downloader.R.layout.adapter_empty_local_file_layout, null)
    }

    /**
     * The parent's edit icon is hidden only while its currentTab is 0. The explore button routes
     * to /main/tab with tabIndex 0.
     */
    override fun createEmptyView(): View {
        val fragment = (parentFragment as ContentManagerFragment)
        if (fragment.currentTab == 0) {
            fragment.updateEditIcon(false)
        }
        val view = LayoutInflater.from(requireContext()).inflate(R.layout.layout_library_list_empty, null)
        val exploreBtn = view.findViewById<TextView>(R.id.tv_explore)
        exploreBtn?.setOnClickListener {
            ARouter.getInstance()
                .build("/main/tab")
                .withInt("tabIndex", 0)
                .navigation()
        }
        return view
    }

    fun loadContent() {
        if (NetworkInfoUtil.isNetworkConnected()) {
            reloadData()
        } else {
            startLoading()
            showNoNetwork()
        }
    }

    override fun initViewModel() {
        viewModel = ViewModelProvider(this).get(ContentLibraryViewModel::class.java)
        // Each response clears loading and closes any pending load-more. A non-empty page with
        // lastId "-1" ends paging; any other lastId keeps it on. An empty or null page keeps
        // existing rows, shows the empty view only if no rows exist, and turns paging off.
        viewModel.playListLiveData.observe(this) {
            val recommendListResp = it as RecommendListResp?
            hideLoading()
            if (getAdapter()?.loadMoreModule?.isLoading == true) {
                getAdapter()?.loadMoreModule?.loadMoreComplete()
            }
            if (recommendListResp?.list?.isNotEmpty() == true) {
                // lastId 为 -1 表示没有更多数据
                if ("-1" == recommendListResp.lastId) {
                    getAdapter()?.loadMoreModule?.loadMoreEnd()
                    getAdapter()?.loadMoreModule?.isEnableLoadMore = false
                    getAdapter()?.loadMoreModule?.isAutoLoadMore = false
                } else {
                    getAdapter()?.loadMoreModule?.isEnableLoadMore = true
                    getAdapter()?.loadMoreModule?.isAutoLoadMore = true
                }
                handleRecommendList(recommendListResp)
            } else {
                if (getAdapter()?.data?.size == 0) {
                    createEmptyView()?.apply {
                        getAdapter()?.setEmptyView(this)
                    }
                }
                getAdapter()?.loadMoreModule?.isEnableLoadMore = false
                getAdapter()?.loadMoreModule?.isAutoLoadMore = false
            }

            // Marked as loaded even when the page was empty or null.
            getLogViewConfig()?.apply {
                loadSuccess = true
                ops = recommendListResp?.ops
            }
        }

        //delete
        viewModel.deleteResultLiveData.observe(this) {
            val deleteCode = it as String?
            if (deleteCode.isNullOrEmpty() || deleteCode != "0") {
                return@observe
            }

            ToastFacade.showText(context?.getString(R.string.library_delete_success))

            // Rows are removed by reading isSelect again when the response arrives, not from the
            // list that was sent with the request.
            val deleteListResult = getSelectedSubjects()
            deleteListResult.let { subjects ->
                for (item in subjects) {
                    getAdapter()?.data?.remove(item)
                }
                getAdapter()?.notifyDataSetChanged()
            }

            if (getAdapter()?.data?.size == 0) {
                createEmptyView()?.apply {
                    // The old empty view is removed before a new one is set.
                    getAdapter()?.removeEmptyView()
                    getAdapter()?.setEmptyView(this)
                }
            }
            updateSelectedText()
        }

        // Requires the context to be an AppCompatActivity. ContentChangeEvent from the app-wide
        // bus reloads the list while the activity is at least CREATED. Errors from onDataChanged
        // are logged and swallowed.
        val activity = context as AppCompatActivity
        AppScopeVMlProvider.getApplicationScopeViewModel(FlowEventBus::class.java).observeEvent(
            activity,
            ContentChangeEvent::class.java.name,
            Lifecycle.State.CREATED,
            Dispatchers.Main.immediate,
            false
        ) { _: ContentChangeEvent ->
            try {
                onDataChanged()
            } catch (ex: Exception) {
                Logger2.error(" callback change data fail")
            }
        }
    }


    override fun initView() {
        mViewBinding?.let { binding ->
            with(binding.rvContentList) {
                layoutManager = NpaGridLayoutManager(context, 3, 1, false)
                // Adds the 12dp spacing decoration only once, so running initView again does not
                // stack spacing.
                if (itemDecorationCount <= 0) {
                    val itemDecoration = SpaceItemDecoration(
                        SizeUtils.dp2px(0.0f),
                        SizeUtils.dp2px(0.0f),
                        SizeUtils.dp2px(12.0f),
                        0
                    )
                    addItemDecoration(itemDecoration)
                }
                // Sets the RecyclerView's adapter; createAdapter also stores it in the fragment
                // field.
                adapter = createAdapter()
                updateSelectedText()
            }
        }
    }

    fun createAdapter() = ContentLibraryAdapter(pageKey, this).apply {
        // Reaching the end of the list requests the next page through onPullRefresh.
        loadMoreModule.setOnLoadMoreListener {
            onPullRefresh()
        }
        loadMoreModule.isEnableLoadMore = true
        loadMoreModule.isAutoLoadMore = true
        this@ContentLibraryFragment.adapter = this
    }


    override fun initListener() {
        mViewBinding?.ivEditorClose?.setOnClickListener { onCancelClick(true) }
        // Setting isChecked in code also fires this listener, which is why onItemSelectChanged
        // uses ignoreCheckChange.
        mViewBinding?.cbSelectAll?.setOnCheckedChangeListener { buttonView, isChecked ->
            onSelectAllChanged(isChecked)
        }
        mViewBinding?.ivDelete?.setOnClickListener { onDeleteClick(true) }
    }

    /**
     * 加载更多回调
     */
    private fun onPullRefresh() {
        if (NetworkInfoUtil.isNetworkConnected()) {
            refreshList()
        } else {
            mViewBinding?.rvContentList?.postDelayed({
                getAdapter()?.loadMoreModule?.loadMoreFail()
            }, 300L)
        }
    }

    /**
     * Switches to replace mode and turns paging off until the response turns it back on. Offline
     * it neither scrolls nor requests anything.
     */
    fun onDataChanged() {
        isRefresh = false
        getAdapter()?.loadMoreModule?.isEnableLoadMore = false
        getAdapter()?.loadMoreModule?.isAutoLoadMore = false

        if (NetworkInfoUtil.isNetworkConnected()) {
            mViewBinding?.rvContentList?.smoothScrollToPosition(0)
            requestList()
        }
    }

    private fun refreshList() {
        isRefresh = true
        requestList()
    }

    private fun requestList() {
        viewModel.getLibraryList(isRefresh)
    }

    fun getAdapter() = adapter

    /**
     * Casts each row to NovelSubject, so any other row type would throw here.
     */
    private fun getSelectedCount(): Int {

        var selectCount = 0
        getAdapter()?.data?.let {
            for (item in it) {
                if ((item as NovelSubject).isSelect) {
                    selectCount += 1
                }
            }
        }
        return selectCount
    }

    private fun getSelectedSubjects(): List<NovelSubject> {
        val selectSubject = arrayListOf<NovelSubject>()
        getAdapter()?.data?.let {
            for (item in it) {
                if (item is NovelSubject && item.isSelect) {
                    selectSubject.add(item)
                }
            }
        }
        return selectSubject
    }

    //退出编辑模式
    private fun onCancelClick(isCacelClick: Boolean) {
        // Only acts when passed true; the parent and this fragment both leave edit mode.
        if (isCacelClick) {
            (parentFragment as ContentManagerFragment).setEditMode(false)
            setEditMode(false)
        }
    }

    /**
     * INVISIBLE keeps the editor bar's space in the layout. Leaving edit mode clears every
     * selection. Unchecking the box then fires onSelectAllChanged, which runs deselectAll because
     * ignoreCheckChange is false.
     */
    fun setEditMode(isEdit: Boolean) {
        mViewBinding?.llEditor?.visibility = if (isEdit) View.VISIBLE else View.INVISIBLE
        getAdapter()?.setSelectMode(isEdit)
        if (!isEdit) {
            getAdapter()?.data?.let {
                for (item in it) {
                    (item as NovelSubject).isSelect = false
                }
            }
            updateSelectedText()
            mViewBinding?.cbSelectAll?.isChecked = false
        }
    }

    /**
     * For example, two selected rows give "2 " followed by the selected string.
     */
    private fun updateSelectedText() {
        mViewBinding?.tvSelectNum?.text =
            getSelectedCount().toString() + " " + Utils.getApp().getString(R.string.selected)
    }

    /**
     * Checking selects every row and reports a "select all" click. Unchecking clears rows only
     * when the change did not come from onItemSelectChanged.
     */
    private fun onSelectAllChanged(isChecked: Boolean) {
        //全选
        if (isChecked) {
            selectAll()
            HashMap<String, String>().let {
                it["module_name"] = "select all"
                EventTracker.reportClick(pageKey, it)
            }
        } else {
            if (!ignoreCheckChange) {
                //取消全选
                deselectAll()
            }
        }
        updateSelectedText()
    }

    private fun selectAll() {
        getAdapter()?.let { adapter ->
            adapter.data?.let {
                for (item in it) {
                    (item as NovelSubject).isSelect = true
                }
            }
            adapter.notifyDataSetChanged()
        }
    }

    private fun deselectAll() {
        getAdapter()?.let { adapter ->
            adapter.data?.let {
                for (item in it) {
                    (item as NovelSubject).isSelect = false
                }
            }
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * Reports the delete click whether or not the dialog actually opens.
     */
    private fun onDeleteClick(isDeleteClick: Boolean) {
        if (isDeleteClick) {
            showDeleteConfirmDialog()
            HashMap<String, String>().let {
                it["module_name"] = "delete"
                EventTracker.reportClick(pageKey, it)
            }
        }
    }

    /**
     * With nothing selected, only a toast is shown. Otherwise the dialog show is reported and the
     * confirm listener reads the selection again when confirmed; only a true Boolean result
     * deletes.
     */
    private fun showDeleteConfirmDialog() {
        val list = getSelectedSubjects()

        if (list.isNotEmpty()) {
            LinkedHashMap<String, Any>().let {
                it["dialog_name"] = "dialog_library_delete"
                LogViewWriter.reportShow(pageKey, "dialog_show", it)
            }

            val confirm = requireContext().getString(com.galviza.downloader.R.string.cancel)
            val cancel = requireContext().getString(com.galviza.downloader.R.string.delete)
            val title = requireContext().getString(R.string.str_delete_title)
            val des = requireContext().getString(R.string.str_library_delete_tip)

            DeleteConfirmDialog.newInstance(confirm, cancel, title, des).apply {
                setOnConfirmListener {
                    if (it as Boolean) {
                        deleteSubjects(getSelectedSubjects())
                    }
                }
                showDialog(this@ContentLibraryFragment.context, "delete_confirm_Dialog")
            }
        } else {
            ToastFacade.showText(getString(R.string.library_delete_no_select))
        }
    }

    /**
     * 删除选中的条目
     */
    private fun deleteSubjects(list: List<NovelSubject>) {
        // runCatching swallows any failure while building or sending the request. The inline
        // lambda's return exits deleteSubjects itself.
        runCatching {
            if (list.isEmpty()) {
                return
            }
            viewModel.deleteNovels(buildDeleteParams(list))
        }
    }

    /**
     * 构造删除参数
     */
    fun buildDeleteParams(list: List<NovelSubject>): MutableMap<String, DeleteIdsEntity> {
        val deleteMap = mutableMapOf<String, DeleteIdsEntity>()
        val novelIdsList = ArrayList<String>()
        val movieIdsList = ArrayList<String>()
        val directIdsList = ArrayList<String>()
        list.forEach {
            if (it.isSelect) {
                val id = it.novelId.orEmpty()
                when (it.novelType) {
                    1 -> novelIdsList.add(id)
                    2 -> movieIdsList.add(id)
                    3 -> directIdsList.add(id)
                    else -> {}
                }
            }
        }

        if (novelIdsList.isNotEmpty()) {
            DeleteIdsEntity().let {
                it.ids = novelIdsList
                deleteMap["1"] = it
            }
        }
        if (movieIdsList.isNotEmpty()) {
            DeleteIdsEntity().let {
                it.ids = movieIdsList
                deleteMap["2"] = it
            }
        }
        if (directIdsList.isNotEmpty()) {
            DeleteIdsEntity().let {
                it.ids = directIdsList
                deleteMap["3"] = it
            }
        }
        return deleteMap
    }

    /**
     * Returns early once detached. In load-more mode the page is appended, otherwise it replaces
     * the list. The parent's edit icon is shown when rows exist and its currentTab is 0.
     */
    fun handleRecommendList(recommendListResp: RecommendListResp) {
        if (context == null) {
            return
        }
        if (mViewBinding != null) {
            recommendListResp.list?.let { subjectList ->
                if (isRefresh) {
                    adapter?.addData(subjectList)
                } else {
                    adapter?.setList(subjectList)
                }
            }
        }

        if (getAdapter()?.data?.isNotEmpty() == true) {
            val fragment = parentFragment as ContentManagerFragment
            if (fragment.currentTab == 0) {
                fragment.updateEditIcon(true)
            }
        }
    }

    /**
     * Type 3 items open the download dialog; all other types open the reader. An out-of-range
     * position makes get throw.
     */
    override fun onItemClick(position: Int) {
        (getAdapter()?.data?.get(position) as? NovelSubject)?.let { subject ->
            if (subject.novelType != 3) {
                openNovelReader(subject, pageKey)
            } else {
                downloadSubject(subject, true)
            }
        }
    }

    /**
     * Requires the context to be a FragmentActivity. isSinglePlay is passed negated, and the
     * subject's id and ops may be null.
     */
    fun downloadSubject(
        subject: NovelSubject?,
        isSinglePlay: Boolean
    ) {
        DownloadManagerApi.getInstance().showDownloadDialog(
            context as FragmentActivity, pageKey, "", subject?.ops,
            "download_subject", !isSinglePlay, subjectId = subject?.novelId
        )
    }

    /**
     * When every row is selected the box is checked. An empty list also counts, since 0 equals
     * size 0. Checking fires selectAll and a "select all" report. Otherwise the box is unchecked
     * with ignoreCheckChange set, so with 2 of 3 rows selected both stay selected.
     */
    override fun onItemSelectChanged(dataPosition: Int) {
        updateSelectedText()
        val list = getAdapter()?.data
        if (list != null && getSelectedCount() == list.size) {
            mViewBinding?.cbSelectAll?.isChecked = true
        } else {
            ignoreCheckChange = true
            mViewBinding?.cbSelectAll?.isChecked = false
            ignoreCheckChange = false
        }
    }

    /**
     * Log config for this page, keyed by pageKey.
     */
    override fun newLogViewConfig() = LogViewConfig(pageKey)

}
