/*
 * Shows the user's saved short TV titles as a paged list under date headers, with pull-to-refresh,
 * share and download actions, and a recommendation grid when the list is empty. loadData asks
 * ShortTvMyListViewModel for the page at currentPage. The myListResultValue observer merges the
 * rows, advances the cursor and sets the adapter's load-more state, and resetPending makes the
 * next result replace the rows instead of appending. The empty block is built once and fills its
 * own grid from DownloadResourcesDetectorViewModel through the separate nextPage cursor. Deleting
 * from the share sheet goes through onDeleteClick and clearFavorite, and the favoriteResultValue
 * observer then removes the row and any date header left with no rows.
 */
package com.galviza.downloader.fragment

import android.net.Network
import android.net.NetworkCapabilities
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.Utils
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.loadmore.LoadMoreStatus
import com.tn.lib.util.networkinfo.NetworkInfoUtil
import com.tn.lib.view.NoNetworkBigView
import com.tn.lib.view.layoutmanager.NpaGridLayoutManager
import com.tn.lib.view.reportNoNetworkPage
import com.tn.lib.view.reportRetryClick
import com.tn.lib.view.reportSettingClick
import com.transsion.baselib.report.LogViewConfig
import com.transsion.baseui.activity.LifecycleTracker
import com.transsion.baseui.fragment.PageStatusFragment
import com.transsion.baseui.util.ClickUtil
import com.chad.library.adapter.base.loadmore.SimpleLoadMoreView
import com.transsion.moviedetailapi.bean.Subject
import com.transsion.user.action.bean.PostType
import com.transsion.user.action.enum_.ReportType
import com.transsion.user.action.share.ShareDialogFragment
import com.transsion.user.action.share.ShareItemCallback
import com.galviza.downloader.DownloadManagerApi
import com.galviza.downloader.R
import com.galviza.downloader.adapter.EmptyRecommendAdapter
import com.galviza.downloader.adapter.ShortTvMyListAdapter
import com.galviza.downloader.report.DownloadReport
import com.galviza.downloader.viewmodel.DownloadResourcesDetectorViewModel
import com.galviza.downloader.viewmodel.ShortTvMyListSubject
import com.galviza.downloader.viewmodel.ShortTvMyListTimeItem
import com.galviza.downloader.viewmodel.ShortTvMyListViewModel
import com.galviza.loginapi.ILoginApi
import entity.ListItem
import decoration.GridSpaceDecoration
import extensions.ViewUtils
import databinding.ContentHistoryCallback
import databinding.EmptyRecViewBinding
import downloader.view.EmptyStateBinding
import toast.ToastFacade
import exposure.ExposureCallback
import scroll.ListScrollHelper
import com.tn.lib.widget.R as WidgetR
import com.transsion.baseui.R as BaseUiR

class ShortTvMyListFragment : PageStatusFragment<ContentHistoryCallback>(),
    ShareItemCallback {

    /**
     * Holds the saved-list paging results and the favorite-removal results that initViewModel
     * observes.
     */
    val mViewModel: ShortTvMyListViewModel by lazy {
        ShortTvMyListViewModel()
    }
    private var mainAdapter: ShortTvMyListAdapter? = null
    private var errorView: View? = null
    private var noNetworkView: View? = null
    private var emptyBinding: EmptyRecViewBinding? = null
    private var headerBinding: EmptyStateBinding? = null
    private var emptyStateAdapter: EmptyRecommendAdapter? = null
    private var detectorViewModel: DownloadResourcesDetectorViewModel? = null
    private val pageName = "ShortTvMyListFragment"
    /**
     * Page cursor for the recommendation grid only; it starts at "1" and is replaced by each grid
     * response's pager.nextPage.
     */
    private var nextPage = "1"
    /**
     * Page cursor for the saved list, where "0" marks the first page; loadData uses it to decide
     * on the loading view, and the result observer uses it to decide on the empty block.
     */
    private var currentPage = "0"
    /**
     * Cursor copied back into currentPage when a request fails; after each successful page it is
     * set equal to currentPage.
     */
    private var prevPage = "0"
    /**
     * Set by resetAndLoad so the next list result clears the rows before adding new ones, and so
     * loadData shows the no-network view offline even while rows are still visible.
     */
    private var resetPending = false
    private var pageCounter = 1

    override fun getPageTitle(): String {
        return ""
    }

    /**
     * Rewinds both cursors to the first page but leaves the old rows on screen; they are cleared
     * only when the result observer sees resetPending.
     */
    private fun resetAndLoad() {
        currentPage = "0"
        prevPage = "0"
        resetPending = true
        loadData()
    }

    /**
     * The first non-empty batch replaces the grid's empty data and later batches append, while an
     * empty or null batch is ignored once rows exist.
     */
    private fun updateList(hasMore: Boolean, subjects: MutableList<Subject>?) {
        if (emptyStateAdapter?.data.isNullOrEmpty()) {
            emptyStateAdapter?.setList(subjects)
        } else {
            if (!subjects.isNullOrEmpty()) {
                emptyStateAdapter?.addData(subjects)
            }
        }

        // With more pages, only a load already in progress is completed; without more, load more
        // is ended so the footer stops requesting.
        if (hasMore) {
            if (emptyStateAdapter?.loadMoreModule?.isLoading == true) {
                emptyStateAdapter?.loadMoreModule?.loadMoreComplete()
            }
        } else {
            emptyStateAdapter?.loadMoreModule?.loadMoreEnd()
        }
    }

    /**
     * Puts the empty block into flRoot beside the list rather than into the adapter, so any error
     * or no-network view set on the adapter is dropped first; the indexOfChild check keeps the
     * block from being added twice.
     */
    private fun showEmptyView() {
        val emptyView = createEmptyView()
        mainAdapter?.removeEmptyView()
        mViewBinding?.flRoot?.takeIf { it.indexOfChild(emptyView) == -1 }?.addView(emptyView)
    }

    private fun showErrorView() {
        val errorView = createErrorView()
        errorView?.let {
            mainAdapter?.setEmptyView(it)
        }
    }

    private fun showNoNetworkView() {
        val noNetworkView = getNonNetworkView()
        noNetworkView?.let {
            mainAdapter?.setEmptyView(it)
        }
    }

    /**
     * Load-more handler for the recommendation grid. Offline it shows a toast and marks the load
     * failed after 500 ms, which leaves a Fail status for onConnected to resume.
     */
    private fun loadMoreIfConnected() {
        if (NetworkInfoUtil.isNetworkConnected()) {
            emptyStateAdapter?.loadMoreModule?.loadMoreToLoading()
            emptyBinding?.rvList?.postDelayed({
                // The 300 ms delay lets the loading footer show first; the End check skips the
                // request if the grid reached its last page in the meantime, otherwise it asks for
                // 9 more items.
                if (emptyStateAdapter?.loadMoreModule?.loadMoreStatus != LoadMoreStatus.End) {
                    detectorViewModel?.loadShortTv(nextPage, 9)
                }
            }, 300L)
        } else {
            ToastFacade.show(WidgetR.string.no_network_toast)
            emptyBinding?.rvList?.postDelayed({
                emptyStateAdapter?.loadMoreModule?.loadMoreFail()
            }, 500L)
        }
    }

    /**
     * Builds the empty block only on the first call and returns the cached root after that. The
     * header explains the empty state and its button opens the main tab at index 0. The grid below
     * it shows recommendations with load more, click-to-download and exposure reporting.
     */
    override fun createEmptyView(): View {
        if (emptyBinding == null) {
            emptyBinding = EmptyRecViewBinding.bind(
                LayoutInflater.from(requireContext()).inflate(R.layout.layout_download_empty_default, null)
            )

            // Initialize the header view
            headerBinding = EmptyStateBinding.bind(
                LayoutInflater.from(requireContext())
                    .inflate(R.layout.layout_download_empty_default_header, null)
            )

            // Set up button click listener
            headerBinding?.tvBtn?.setOnClickListener {
                ARouter.getInstance().build("/main/tab")
                    .withInt("tabIndex", 0).navigation()
            }

            // Set tips text
            headerBinding?.tvTips?.text = Utils.getApp().getString(WidgetR.string.no_content)
            headerBinding?.tvEmptyTitle?.let { ViewUtils.show(it) }
            // Set up RecyclerView
            emptyBinding?.rvList?.let { recyclerView ->
                ViewUtils.show(recyclerView)
                // The first page of recommendations is requested as soon as the block is built,
                // using nextPage, which is still "1" at that point.
                detectorViewModel?.loadShortTv(nextPage, 9)

                val space = SizeUtils.dp2px(4F)
                recyclerView.layoutManager = NpaGridLayoutManager(recyclerView.context, 3)
                // Three columns with spacing from 4 dp, passed twice as 4 dp and twice as 8 dp;
                // the pixel values depend on screen density.
                recyclerView.addItemDecoration(GridSpaceDecoration(space, space, 2 * space, 2 * space))
                // Create adapter
                val adapter = EmptyRecommendAdapter(ArrayList())

                headerBinding?.let { binding ->
                    if (!adapter.hasHeaderLayout()) {
                        // The header view may still be attached to an earlier parent, and a view
                        // can have only one parent, so it is detached before being added as the
                        // adapter's header.
                        binding.root.parent?.let {
                            (it as ViewGroup).removeView(binding.root)
                        }
                        adapter.addHeaderView(binding.root)
                    }
                }

                adapter.loadMoreModule.loadMoreView = SimpleLoadMoreView()
                adapter.loadMoreModule.isEnableLoadMore = true
                adapter.loadMoreModule.isAutoLoadMore = true
                // With auto load on, the next page is requested when the user scrolls within 3
                // items of the end.
                adapter.loadMoreModule.preLoadNumber = 3
                adapter.loadMoreModule.setOnLoadMoreListener {
                    loadMoreIfConnected()
                }

                // Set up click listeners
                adapter.setOnItemClickListener { adapter, view, position ->
                    val subject = adapter.getItem(position)
                    // Only positions that hold a Subject open the download dialog and report a
                    // click.
                    if (subject is Subject) {
                        // downloadSubject inverts the flag, so a row tap passes false as the
                        // dialog's download argument while the download button passes true.
                        downloadSubject(subject, true)
                        downloadReport.reportClick(pageName, subject, position)
                    }
                }

                adapter.addChildClickViewIds(R.id.download)

                adapter.setOnItemChildClickListener { adapter, view, position ->
                    if (ClickUtil.isFastClick(view.id, 2000L)) {
                        return@setOnItemChildClickListener
                    }
                    val subject = adapter.getItem(position) as? Subject

                    when (view.id) {
                        R.id.download -> {
                            downloadSubject(subject, false)
                        }
                    }
                }

                // Set up exposure helper
                emptyStateAdapter = adapter
                recyclerView.adapter = adapter
                // Reports how long recommendation items stay visible while the grid scrolls.
                recyclerView.addOnScrollListener(exposureHelper)
            }
        }
        // Non-null here, because the first call fills emptyBinding in the block above.
        return emptyBinding!!.root
    }

    private fun createErrorView(): View? {
        if (errorView == null) {
            errorView = LayoutInflater.from(requireContext()).inflate(
                BaseUiR.layout.layout_search_list_error,
                null
            )
            val tvRetry = errorView?.findViewById<TextView>(BaseUiR.id.tvRetry)
            // Retry calls loadData with currentPage, which the failure path has already reset to
            // the last good cursor.
            tvRetry?.setOnClickListener { loadData() }
        }
        return errorView
    }

    private fun getNonNetworkView(): View? {
        if (noNetworkView == null) {
            noNetworkView = NoNetworkBigView(requireContext()).apply {
                setTopMargin(SizeUtils.dp2px(24f))
                showTitle(false)
                retry {
                    // onRetry reloads only when the list has no rows.
                    onRetry()
                    getLogViewConfig()?.pageName?.let {
                        reportRetryClick(
                            it
                        )
                    }
                }
                goToSetting {
                    getLogViewConfig()?.pageName?.let {
                        reportSettingClick(
                            it
                        )
                    }
                }
                // The no-network page view is reported once, when this view is first created;
                // later displays reuse the same view.
                getLogViewConfig()?.pageName?.let {
                    reportNoNetworkPage(
                        it
                    )
                }
            }
        }
        return noNetworkView
    }

    /**
     * Detaches the empty block from whatever holds it but keeps the binding cached, so
     * showEmptyView can add the same block again.
     */
    private fun removeEmptyView() {
        emptyBinding?.let { binding ->
            binding.root.parent?.let {
                (it as ViewGroup).removeView(binding.root)
            }
        }
    }

    private val downloadReport: DownloadReport by lazy { DownloadReport() }

    fun handleChildClick(view: View, position: Int) {
        // Only rows that are ShortTvMyListSubject react, so taps on date header rows do nothing.
        val subject = mainAdapter?.data?.get(position) as? ShortTvMyListSubject

        subject?.let {
            when (view.id) {
                // The download button passes true as the dialog's download flag.
                R.id.viewDownload -> {
                    downloadShortTvSubject(subject, true)
                }
                R.id.viewShare -> {
                    shareSubject(subject)
                }
                R.id.clRoot -> {
                    // A tap on the row itself passes false, so it opens the same dialog with the
                    // other mode.
                    downloadShortTvSubject(subject, false)
                }
            }
        }
    }

    fun downloadShortTvSubject(subject: ShortTvMyListSubject, download: Boolean) {
        val idm = DownloadManagerApi.getInstance()
        // The context is cast to FragmentActivity, so this is only called while the fragment is
        // attached to one.
        idm.showDownloadDialog(
            context as FragmentActivity,
            pageName,
            "",
            subject.ops,
            "download_subject",
            download,
            subject
        )
    }

    fun downloadSubject(subject: Subject?, isNotify: Boolean) {
        // Null subjects are ignored, and the dialog receives the inverse of isNotify as its
        // download flag.
        subject ?: return
        val idm = DownloadManagerApi.getInstance()
        idm.showDownloadDialog(
            context as FragmentActivity,
            pageName,
            "",
            subject?.ops,
            "download_subject",
            !isNotify,
            subject
        )
    }

    override fun getViewBinding(inflater: LayoutInflater): ContentHistoryCallback {
        return ContentHistoryCallback.inflate(inflater)
    }

    override fun initListener() {
        mViewBinding?.swipeRefresh?.apply {
            setColorSchemeResources(
                WidgetR.color.main,
                WidgetR.color.main_gradient_start,
                WidgetR.color.main_gradient_center
            )
            setOnRefreshListener {
                resetAndLoad()
            }
        }
    }

    /**
     * Turns a page of favorites into rows, with a ShortTvMyListTimeItem before each run of items
     * that share an MM/dd/yyyy date. Only consecutive items share a header, so the page is
     * expected in date order: items dated 05/02, 05/02, 05/01 become [header 05/02, a, b, header
     * 05/01, c]. A missing favoriteTime becomes 0 ms and is grouped under the epoch date.
     */
    fun groupSubjectsByDate(items: List<ShortTvMyListSubject>): List<ListItem> {
        var date = ""
        val grouped = mutableListOf<ListItem>()
        for (item in items) {
            val data = item.shortTVFavInfo?.favoriteTime?.toLong() ?: 0L
            val dateString = TimeUtils.millis2String(data, "MM/dd/yyyy")
            // date starts empty, so the first item always gets a header.
            if (TextUtils.equals(date, dateString)) {
                grouped.add(item)
            } else {
                grouped.add(ShortTvMyListTimeItem(dateString))
                date = dateString ?: ""
                grouped.add(item)
            }
        }
        if (grouped.isNotEmpty()) {
            // Drop the leading date header if the list already shows that date
            (grouped[0] as? ShortTvMyListTimeItem)?.apply {
                // On a later page, if the list already has a header with the first date of this
                // page, that header is dropped so the items follow the existing one; for example,
                // a list ending under 05/01 plus a page starting with header 05/01 keeps only one
                // 05/01 header.
                mainAdapter?.data?.let {
                    var existTimeBlock = false
                    for (e in it) {
                        if (e is ShortTvMyListTimeItem && e.date == this.date) {
                            existTimeBlock = true
                        }
                    }
                    if (existTimeBlock) {
                        grouped.removeAt(0)
                    }
                }
            }
        }
        return grouped
    }

    override fun initView() {
        mViewBinding?.rvList?.apply {
            layoutManager = LinearLayoutManager(requireContext())
            val adapter = ShortTvMyListAdapter().apply {
                // Each load more calls loadData, which asks for whatever page the last response
                // stored in currentPage.
                loadMoreModule.setOnLoadMoreListener {
                    loadData()
                }
                loadMoreModule.isAutoLoadMore = true
                // Lets load more fire even when the first page does not fill the screen.
                loadMoreModule.isEnableLoadMoreIfNotFullPage = true
                addChildClickViewIds(R.id.viewDownload, R.id.viewShare, R.id.clRoot)
                setOnItemChildClickListener { _, view, position ->
                    handleChildClick(view, position)
                }
            }
            addItemDecoration(ShortTvMyListItemDecoration())
            mainAdapter = adapter
            this@apply.adapter = adapter
        }
    }

    override fun initViewModel() {
        // Observe LiveData from ViewModel
        mViewModel.myListResultValue.observe(this) { response ->
            mViewBinding?.swipeRefresh?.isRefreshing = false
            mViewBinding?.viewLoading?.visibility = View.GONE
            if (resetPending) {
                resetPending = false
                // Clearing only now keeps the old rows visible until the refresh returns; a failed
                // refresh still empties the list, so the error view appears below.
                mainAdapter?.setList(null)
            }
            if (response == null) {
                // A failure rewinds the cursor, so the next load more asks for the same page
                // again.
                currentPage = prevPage
                if (mainAdapter?.data?.isEmpty() == true) {
                    // Show error view when list is empty
                    showErrorView()
                    return@observe
                }
                mainAdapter?.loadMoreModule?.loadMoreFail()
            } else {
                response.data?.items?.let {
                    // An empty page shows the empty block only when no rows exist or currentPage
                    // is still "0"; otherwise the rows are kept and the pager decides the
                    // load-more state.
                    if (it.isEmpty() && ((mainAdapter?.data?.isEmpty() == true) || currentPage == "0")) {
                        showEmptyView()
                    } else {
                        removeEmptyView()
                        mainAdapter?.addData(groupSubjectsByDate(it))
                    }
                }
                // A response without a pager is treated as a failed load more after the items have
                // been merged.
                response.data?.pager.let {
                    if (it != null) {
                        if (it.hasMore) {
                            mainAdapter?.loadMoreModule?.loadMoreComplete()
                        } else {
                            mainAdapter?.loadMoreModule?.loadMoreEnd(false)
                        }
                        // Both cursors move to the server's nextPage, so the next loadData asks
                        // for that page and a later failure falls back to it.
                        currentPage = it.nextPage
                        prevPage = currentPage
                        return@observe
                    }
                }
                mainAdapter?.loadMoreModule?.loadMoreFail()
            }
        }
        // The grid's ViewModel is scoped to this fragment through ViewModelProvider, and its
        // LiveData is observed with the fragment as owner.
        detectorViewModel = ViewModelProvider(this)[DownloadResourcesDetectorViewModel::class.java]
        detectorViewModel?.getShortTvLiveData()?.observe(this) { data ->
            if (data != null) {
                val pager = data.pager
                // A missing pager falls back to cursor "1" and hasMore true, so load more stays
                // on.
                nextPage = pager?.nextPage ?: "1"
                val hasMore = pager?.hasMore ?: true
                updateList(hasMore, data.items)
            } else {
                // A null recommendation result hides the whole empty block, header included.
                removeEmptyView()
            }
        }
        // The observer receives the removed subjectId, or null when the request failed.
        mViewModel.favoriteResultValue.observe(this) { subjectId ->
            if (subjectId == null) {
                // If the request fails, prompt the user
                ToastFacade.show(BaseUiR.string.base_net_err)
            } else {
                // Find the item that needs to be deleted locally
                var delPosition = -1
                mainAdapter?.data?.let {
                    for ((index, subject) in it.withIndex()) {
                        if (subject is ShortTvMyListSubject && subject.subjectId == subjectId) {
                            delPosition = index
                            break
                        }
                    }
                }
                // Delete the item at the specified position
                if (delPosition >= 0) {
                    val list = mainAdapter?.data
                    // One row is removed when the list has more than two rows or its first row's
                    // itemType is not 1; otherwise the list is emptied, redrawn and replaced by
                    // the empty block.
                    if (!list.isNullOrEmpty() && (list.size > 2 || list[0].itemType != 1)) {
                        mainAdapter?.removeAt(delPosition)
                        // After removeAt the data has shifted, so delPosition now points to the
                        // row that followed the deleted item. The preceding header goes when
                        // nothing of its date remains: deleting A from [H1, A, H2, B] leaves [H1,
                        // H2, B], position 0 is a header and position 1 is H2, so H1 is removed,
                        // giving [H2, B].
                        val headerPos = delPosition - 1
                        if (headerPos >= 0 && list[headerPos] is ShortTvMyListTimeItem &&
                            (delPosition >= list.size || list[delPosition] is ShortTvMyListTimeItem)
                        ) {
                            mainAdapter?.removeAt(headerPos)
                        }
                    } else {
                        list?.clear()
                        mainAdapter?.notifyDataSetChanged()
                        showEmptyView()
                        mainAdapter?.loadMoreModule?.loadMoreComplete()
                    }
                }
            }
        }
    }

    override fun newLogViewConfig(): LogViewConfig {
        return LogViewConfig(pageName)
    }

    override fun onDeleteClick(id: String) {
        // Offline, the delete is refused with a toast and the ViewModel is never called.
        if (NetworkInfoUtil.isNetworkConnected()) {
            mViewModel.clearFavorite(id)
        } else {
            ToastFacade.show(BaseUiR.string.base_net_err)
        }
    }

    override fun onReportClick(id: String, type: PostType?) {}

    override fun onDownloadClick(url: String, fileName: String, fileSize: String, fileImage: String) {}


    /**
     * load data
     */
    override fun loadData() {
        super.loadData()
        // Offline, the request is skipped only when nothing is shown or a refresh was asked for;
        // the list is then cleared and the no-network view takes its place. With rows visible, the
        // request is still issued.
        if (!NetworkInfoUtil.isNetworkConnected() && (mainAdapter?.data?.isEmpty() == true || resetPending)) {
            showNoNetworkView()
            mainAdapter?.setList(null)
            mViewBinding?.swipeRefresh?.isRefreshing = false
            return
        }
        // First page: show the loading view unless pull-to-refresh is already showing
        if (TextUtils.equals("0", currentPage)
            && mViewBinding?.swipeRefresh?.isRefreshing == false
        ) {
            mViewBinding?.viewLoading?.visibility = View.VISIBLE
        }
        // Asks for 10 items at the current cursor; the myListResultValue observer handles the
        // result.
        mViewModel.getMyList(currentPage, 10)
    }

    override fun onConnected(network: Network, networkCapabilities: NetworkCapabilities) {
        super.onConnected(network, networkCapabilities)
        // On reconnect, a failed load more on the saved list is set back to loading.
        if (mainAdapter?.loadMoreModule?.loadMoreStatus == LoadMoreStatus.Fail) {
            mainAdapter?.loadMoreModule?.loadMoreToLoading()
        }
        // The grid's first page is requested again only when the empty block exists but its grid
        // has no rows; otherwise only a failed grid load more is set back to loading.
        if (!emptyStateAdapter?.data.isNullOrEmpty() || emptyBinding == null) {
            if (emptyStateAdapter?.loadMoreModule?.loadMoreStatus == LoadMoreStatus.Fail) {
                emptyStateAdapter?.loadMoreModule?.loadMoreToLoading()
            }
        } else {
            detectorViewModel?.loadShortTv(nextPage, 9)
        }
    }

    override fun onRetry() {
        // Reloads only an empty list, so a retry never appends a second copy of visible rows.
        if (mainAdapter?.data.isNullOrEmpty()) {
            loadData()
        }
    }

    override fun isMonitorNetwork(): Boolean {
        return true
    }

    override fun isLazyLoad(): Boolean {
        return false
    }

    private val exposureHelper =
        ListScrollHelper(
            0.4f, object : ExposureCallback {
                override fun onExposure(position: Int, stayTime: Long, ext: View?) {
                    // Positions beyond the grid's data are ignored before the item is looked up.
                    if (position >= emptyStateAdapter?.data?.size ?: 0) return
                    val subject =
                        emptyStateAdapter?.data
                            ?.get(position)
                    subject?.let {
                        downloadReport.reportExposure(
                            pageName,
                            subject,
                            position,
                            stayTime
                        )
                    }
                }
            }
        )

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Showing the fragment again with an empty list starts a full reload from the first page.
        if (mainAdapter?.data?.isEmpty() == true && !hidden) {
            resetAndLoad()
        }
        // Exposure tracking and page logging follow the hidden state only while the fragment is
        // resumed.
        if (isResumed) {
            if (hidden) {
                exposureHelper.pause()
            }
        }
        if (isResumed) {
            if (hidden) {
                logPause()
            } else {
                logResume()
            }
        }
        LifecycleTracker.onHiddenChanged(this, hidden)
    }

    fun shareSubject(subject: ShortTvMyListSubject) {
        runCatching {
            // runCatching discards any exception from getting the login service or showing the
            // dialog, so a failed share does not reach the caller.
            val loginApi = ARouter.getInstance().navigation(ILoginApi::class.java)
            val dialogFragment = ShareDialogFragment.newInstance(
                PostType.SHORT_TV_TYPE,
                subject.subjectId,
                loginApi?.getUserInfo()?.userId,
                ReportType.USER,
                subject.title,
                "", false, true, fromPage = "usercenter"
            )
            // Deleting from the share sheet calls back into onDeleteClick, which removes the title from
            // the list.
            dialogFragment.setShareItemCallback(this)
            // The dialog is shown with the child fragment manager under the tag "share".
            dialogFragment.show(childFragmentManager, "share")
            dialogFragment
        }
    }

    companion object {
        fun newInstance(): ShortTvMyListFragment {
            return ShortTvMyListFragment()
        }
    }
}
