/*
 * Shows a paged list of recommended subjects for one tab. It also turns download taps into
 * download or open actions. initView reads the arguments and installs the adapter, and
 * initViewModel subscribes to playListLiveData, whose responses append rows and move the load-more
 * footer between loading, complete, end and fail. Auto load-more, the retry button and
 * resetLoadMore all check connectivity before calling requestData. A DownloadRefreshEvent from the
 * app-wide event bus redraws the row whose subjectId matches. The adapter field is assigned inside
 * createAdapter, so code that runs earlier sees null and skips its work through safe calls.
 */
package com.transsion.home.ui

import android.view.LayoutInflater
import android.view.View
import androidx.compose.runtime.internal.StabilityInferred
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.BarUtils
import com.chad.library.adapter.base.loadmore.LoadMoreStatus
import com.tn.lib.util.networkinfo.NetworkInfoUtil
import com.tn.lib.view.ContentNoNetworkBigView
import com.tn.lib.view.reportNoNetworkPage
import com.tn.lib.view.reportRetryClick
import com.tn.lib.view.reportSettingClick
import com.transsion.baselib.report.LogViewConfig
import com.transsion.baseui.fragment.PageStatusFragment
import com.transsion.baseui.util.ClickUtil
import com.transsion.home.R as HomeR
import com.transsion.home.adapter.RecommendListAdapter
import com.transsion.home.bean.NovelSubject
import com.transsion.home.bean.RecommendListResp
import com.transsion.home.operate.base.OperateParamsMapper
import com.transsion.home.operate.base.fillSubjectOps
import com.transsion.home.operate.base.openNovelDetail
import com.transsion.home.viewmodel.ContentRecommendViewModel
import com.transsion.moviedetailapi.SubjectType
import com.transsion.moviedetailapi.bean.Subject
import com.transsion.postdetail.R as PostDetailR
import com.galviza.downloader.DownloadManagerApi
import com.galviza.downloader.R as DownloaderR
import com.galviza.flow.event.AppScopeVMlProvider
import com.galviza.flow.event.FlowEventBus
import com.galviza.flow.event.sync.event.DownloadRefreshEvent
import app.home.binding.FragmentContentRecommendBinding
import kotlinx.coroutines.Dispatchers
import logging.Logger2
import org.json.JSONObject
import scroll.ListScrollHelper
import report.EventTracker

@StabilityInferred(parameters = 0)
class ContentRecommendFragment : PageStatusFragment<FragmentContentRecommendBinding>() {

    companion object {
        /**
         * Only tabId goes into the bundle; a null tabId is read back as 0 by getInt in
         * parseArguments.
         */
        fun newInstance(tabId: Int?): ContentRecommendFragment {
            val fragment = ContentRecommendFragment()
            fragment.arguments = bundleOf("tabId" to tabId)
            return fragment
        }

    }

    /**
     * Assigned in initViewModel; requestData throws if it runs before that.
     */
    private lateinit var viewModel: ContentRecommendViewModel
    private var label: String? = null
    private var category: String? = null
    private var recType: String? = null
    private var tabId = 0
    private var operateListener: ListScrollHelper? = null
    /**
     * Set as a side effect of createAdapter, so it stays null until initView has run.
     */
    private var adapter: RecommendListAdapter? = null

    /**
     * Every call passes the same tabId and no page cursor, so first loads, retries and load-more
     * all go through this one request.
     */
    private fun requestData() {
        viewModel.requestRecommendList(tabId)
    }

    private fun reload() {
        requestData()
    }


    /**
     * Subscribes while this fragment is at least CREATED and delivers on the main thread, so it
     * can touch the adapter directly. It rebinds only the first row with the event's subjectId,
     * which redraws that row's download state.
     */
    private fun observeAddToDownload() {
        AppScopeVMlProvider.getApplicationScopeViewModel(FlowEventBus::class.java).observeEvent(
            this@ContentRecommendFragment,
            DownloadRefreshEvent::class.java.name,
            Lifecycle.State.CREATED,
            Dispatchers.Main.immediate,
            false
        ) { value: DownloadRefreshEvent ->
            try {
                // Rows [A, B, C] with the event for B give index 1; no match, or no adapter, gives
                // -1, and nothing is redrawn.
                val index =
                    adapter?.data?.indexOfFirst { it.subjectId == value.subjectId }
                        ?: -1
                if (index >= 0) {
                    adapter?.notifyItemChanged(index)
                }
            } catch (e: Exception) {
                // A failed rebind is logged and swallowed, so one bad event does not end the
                // subscription.
                Logger2.log(" callback change data fail")
            }

        }
    }

    override fun getViewBinding(inflater: LayoutInflater) =
        FragmentContentRecommendBinding.inflate(inflater)

    /**
     * Auto load-more fires when the list nears its end and goes through onRefresh, so extra pages
     * come from the same request and renderList appends them.
     */
    fun createAdapter() = RecommendListAdapter(arrayListOf(), operateListener, "top_pick_page").apply {
        loadMoreModule.apply {
            isEnableLoadMore = true
            isAutoLoadMore = true
            setOnLoadMoreListener {
                onRefresh()
            }
        }
        setOnItemClickListener { adapter, _, position ->
            val item = adapter.getItem(position)
            if (item is Subject) {
                openNovelDetail(item, "top_pick_page")
                trackItemClick(position, item)
            }
        }
        addChildClickViewIds(PostDetailR.id.ll_download)
        setOnItemChildClickListener { adapter, view, position ->
            if (ClickUtil.isFastClick(view.id, 2000L)) {
                return@setOnItemChildClickListener
            }
            // A row that is not a Subject reaches downloadSubject as null.
            val subject = adapter.getItem(position) as? Subject
            if (view.id == PostDetailR.id.ll_download) {
                downloadSubject(subject, position)
            }
        }
        adapter = this
    }

    private fun onRefresh() {
        if (NetworkInfoUtil.isNetworkConnected()) {
            // Online, the footer stays in loading until the observer in initViewModel completes
            // it.
            reload()
        } else {
            // Offline: fail the load-more shortly so the footer offers a retry
            mViewBinding?.rvContentList?.postDelayed({ adapter?.loadMoreModule?.loadMoreFail() }, 300)
        }
    }

    /**
     * Called only from resetLoadMore when the list is empty. Offline, it switches from the loading
     * state to the no-network page instead of requesting.
     */
    private fun loadOrShowStatus() {
        if (NetworkInfoUtil.isNetworkConnected()) {
            loadData()
        } else {
            startLoading()
            showNoNetwork()
        }
    }

    fun trackItemClick(position: Int, subject: Subject) {
        val map = HashMap<String, Any>()
        // sequence is the zero-based adapter position as text, so the third row reports "2".
        map["sequence"] = position.toString()
        if (subject is NovelSubject) {
            OperateParamsMapper.putNovelParams(subject, map)
        }
        EventTracker.reportClick("top_pick_page", map)
    }

    /**
     * Drops responses that arrive after the view is gone, so addData never runs against a
     * destroyed list.
     */
    private fun renderList(resp: RecommendListResp) {
        if (context == null) {
            return
        }
        if (mViewBinding == null) {
            return
        }
        resp.title
        // A null list appends nothing. Ops are filled before addData so the rows already carry
        // them, and the rank flag is set again on each page, so the latest page decides it.
        resp.list?.apply {
            fillSubjectOps(resp.ops)
            adapter?.setRankEnabled(resp.showRank ?: false)
            adapter?.addData(this)
        }
    }

    /**
     * Has three outcomes: a short-TV subject opens the short-TV download sheet; a subject already
     * downloaded opens its downloaded page, but only when subjectId is non-null; any other subject
     * opens the download dialog with its resource link, or an empty string if there is none.
     */
    fun downloadSubject(data: Subject?, position: Int) {
        val context = context ?: return
        if (data?.subjectType == SubjectType.SHORT_TV.value) {
            DownloadManagerApi.getInstance().showShortTvDownload(this@ContentRecommendFragment.context as FragmentActivity, "playlist", "", buildDownloadOps(data), "download_subject", true, data)
            return
        }

        if (DownloadManagerApi.getInstance().hasDownloaded(data?.subjectId, data?.resourceDetector?.resourceId, data?.isSeries == true)) {
            data?.subjectId?.apply {
                DownloadManagerApi.getInstance().openDownloadedPage(this, context, "playlist")
            }
            return
        }

        DownloadManagerApi.getInstance().showDownloadDialog(requireActivity(), data, "playlist", null, buildDownloadOps(data), data?.resourceDetector?.resourceLink
            ?: "")
    }

    /**
     * Merges the fragment's rec_type and label into the subject's ops JSON. For ops {"a":1} with
     * recType "x" and label null, the result is {"a":1,"rec_type":"x"}, since org.json drops a key
     * put with a null value. Malformed ops throw, and the raw ops string is returned as it was.
     */
    fun buildDownloadOps(data: Subject?): String? {
        return try {
            val opsJSON = if (data?.ops.isNullOrEmpty()) JSONObject() else data?.ops?.let {
                JSONObject(
                    it
                )
            } ?: JSONObject()
            opsJSON.put("rec_type", recType)
            opsJSON.put("label", label)
            opsJSON.toString()
        } catch (e: Exception) {
            e.printStackTrace()
            data?.ops
        }
    }

    override fun createEmptyView(): View {
        return LayoutInflater.from(requireContext()).inflate(DownloaderR.layout.adapter_empty_local_file_layout, null)
    }

    /**
     * Retry resets loading only when the network is back, but the retry click is reported either
     * way. The no-network page view is reported each time this view is built.
     */
    override fun getNoNetworkView(): View {
        return ContentNoNetworkBigView(requireContext()).apply {
            showTitle(true, getString(HomeR.string.top_picks_for_you))
            retry {
                if (NetworkInfoUtil.isNetworkConnected()) {
                    resetLoadMore()
                }
                getLogViewConfig()?.pageName?.let { reportRetryClick(it) }
            }
            goToSetting {
                getLogViewConfig()?.pageName?.let { reportSettingClick(it) }
            }
            getLogViewConfig()?.pageName?.let { reportNoNetworkPage(it) }
        }
    }

    override fun newLogViewConfig(): LogViewConfig {
        return LogViewConfig("top_pick_page")
    }

    override fun getPageTitle(): String {
        return getString(HomeR.string.top_picks_for_you)
    }

    override fun initData() {
        observeAddToDownload()
    }

    override fun initView() {
        // Must come first, so tabId is set before any request uses it.
        parseArguments()
        (mViewBinding?.titleLayout?.layoutParams as? ConstraintLayout.LayoutParams)?.apply {
            // Pushes the title below the status bar.
            topMargin = BarUtils.getStatusBarHeight()
        }
        mViewBinding?.titleBack?.setOnClickListener {
            activity?.finish()
        }
        mViewBinding?.rvContentList.apply {
            this?.layoutManager = LinearLayoutManager(this?.context)
            this?.adapter = createAdapter()
        }
    }

    override fun initViewModel() {
        viewModel = ViewModelProvider(this)[ContentRecommendViewModel::class.java]
        viewModel.setCurrentTab(1)
        with(viewModel) {
            // Hides the loading state and closes an open load-more spinner before the response is
            // checked, so neither stays spinning after a failure.
            playListLiveData.observe(this@ContentRecommendFragment) {
                hideLoading()
                if (adapter?.loadMoreModule?.isLoading == true) {
                    adapter?.loadMoreModule?.loadMoreComplete()
                }
                if (it == null) {
                    // A failed page with rows already shown leaves them in place; only an empty
                    // list switches to the no-network page.
                    if (adapter?.data?.isEmpty() == true) {
                        showNoNetwork()
                    }
                } else {
                    // "-1" marks the last page
                    if (it.lastId == "-1") {
                        // The footer is ended before renderList, so the last page's rows are still
                        // appended.
                        adapter?.loadMoreModule?.loadMoreEnd()
                    }
                    renderList(it)
                    getLogViewConfig()?.loadSuccess = true
                    getLogViewConfig()?.ops = it.ops
                }
            }
        }
    }

    fun isFirstResume(): Boolean {
        return true
    }

    override fun isLazyLoad(): Boolean {
        return true
    }

    /**
     * Does nothing offline; loadOrShowStatus is the path that shows the no-network page.
     */
    override fun loadData() {
        if (NetworkInfoUtil.isNetworkConnected()) {
            startLoading()
            requestData()
        }
    }

    fun parseArguments() {
        arguments?.let {
            label = it.getString("label")
            category = it.getString("category")
            recType = it.getString("recType")
            tabId = it.getInt("tabId")
        }
    }

    fun resetLoadMore() {
        // With nothing shown, it runs a full first load or shows the no-network page. With rows
        // shown, it only puts a failed footer back into loading and leaves other footer states
        // alone.
        if (adapter?.data?.isEmpty() == true) {
            loadOrShowStatus()
        } else if (adapter?.loadMoreModule?.loadMoreStatus == LoadMoreStatus.Fail) {
            adapter?.loadMoreModule?.loadMoreToLoading()
        }
    }
}
