/*
 * Shows one ranking tab as a paged list of novels. The rank title and tab id come from the
 * arguments set by newInstance, and the first page is requested through TrendingSubViewModel. Its
 * two LiveData streams either replace the adapter contents or append to them. Later pages come
 * from the adapter's auto load-more, which calls back into the view model. When offline, the page
 * shows a retry view that reports clicks for logging and reloads through reloadPage. Results only
 * reach the adapter after initViewModel has attached the observers.
 */
package com.transsion.home.trending

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.loadmore.LoadMoreStatus
import com.tn.lib.util.networkinfo.NetworkInfoUtil
import com.tn.lib.view.ContentNoNetworkBigView
import com.tn.lib.view.reportNoNetworkPage
import com.tn.lib.view.reportRetryClick
import com.tn.lib.view.reportSettingClick
import com.transsion.baselib.report.LogViewConfig
import com.transsion.baseui.fragment.PageStatusFragment
import com.transsion.home.operate.base.openNovelDetail
import com.transsion.home.operate.data.RankTitleBean
import com.transsion.moviedetailapi.bean.Subject
import app.home.binding.FragmentSubTrendingBinding
import app.home.binding.SubTrendingLoadingViewBinding

class TrendingSubFragment : PageStatusFragment<FragmentSubTrendingBinding>() {


    private var tabId: Int = 0
    private var adapter: NovelTrendingAdapter? = null
    private var rankTitle: RankTitleBean? = null
    private var viewModel: TrendingSubViewModel? = null

    private val pageTag: String
        get() = "TrendingSubPage"

    companion object {
        /**
         * Stores the rank title under "tabItem" and the tab id under "tabId". initView reads the
         * same keys back, so the two must stay in step.
         */
        fun newInstance(rankTitle: RankTitleBean?, tabId: Int): TrendingSubFragment {
            val fragment = TrendingSubFragment()
            val bundle = Bundle()
            bundle.putParcelable("tabItem", rankTitle)
            bundle.putInt("tabId", tabId)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getViewBinding(
        inflater: LayoutInflater
    ): FragmentSubTrendingBinding = FragmentSubTrendingBinding.inflate(inflater)

    override fun newLogViewConfig(): LogViewConfig {
        return LogViewConfig(pageTag)
    }

    override fun initData() {}

    fun getEmptyDescription(): String {
        return ""
    }

    override fun initView() {
        rankTitle = arguments?.getParcelable("tabItem")
        // A missing argument bundle leaves the tab id at 0.
        tabId = arguments?.getInt("tabId") ?: 0

        adapter = NovelTrendingAdapter("ranking_all_page")
        adapter?.loadMoreModule?.apply {
            isEnableLoadMore = true
            // With auto load-more on, the listener fires as the list nears its end. Every page
            // after the first therefore passes through retryLoad and its network check.
            isAutoLoadMore = true
            setOnLoadMoreListener { retryLoad() }
        }
        adapter?.setOnItemClickListener { adapter, _, position ->
            val item = adapter.getItem(position)
            // Only Subject items open the novel detail, tagged with this page's name for logging.
            if (item is Subject) {
                openNovelDetail(item, pageTag)
            }
        }
        mViewBinding?.run {
            trendingSubRecycler.run {
                layoutManager = LinearLayoutManager(context)
                adapter = this@TrendingSubFragment.adapter
            }
            // Pull-to-refresh is disabled, so reloads come only from the retry view and
            // reloadPage.
            subTrendingMainRefresh.isEnabled = false
        }
    }

    private fun setupListener() {
        viewModel?.listLiveData?.observe(this) {
            // A null result (a failed or data-less request) and an empty list both end in the
            // empty state. Otherwise the list replaces the adapter contents and the log config
            // records success and the ops value.
            if (!it?.list.isNullOrEmpty()) {
                hideLoading()
                adapter?.setList(it?.list)
                getLogViewConfig()?.loadSuccess = true
                getLogViewConfig()?.ops = it?.ops
            } else {
                showEmpty()
            }
        }
        viewModel?.loadMoreLiveData?.observe(this) {
            adapter?.loadMoreModule?.run {
                // Clear the load-more spinner on every result. The null posted after a failed
                // request marks the load-more as failed.
                if (isLoading) {
                    if (it == null) loadMoreFail() else loadMoreComplete()
                }
            }
            if (it?.list != null) {
                // A lastId of "-1" ends paging: loadMoreEnd(false) stops further triggers and
                // leaves the end view shown. The items of that last page are still appended below.
                if (it?.lastId == "-1") {
                    adapter?.loadMoreModule?.loadMoreEnd(false)
                }
                adapter?.addData(it.list!!)
                getLogViewConfig()?.loadSuccess = true
            }
        }
    }

    override fun initViewModel() {
        viewModel = ViewModelProvider(this)[TrendingSubViewModel::class.java]
        setupListener()
    }

    override fun isLazyLoad(): Boolean {
        return true
    }

    override fun loadData() {
        // When offline, nothing is requested here and no loading state starts. requestData handles
        // that case by showing the no-network view.
        if (NetworkInfoUtil.isNetworkConnected()) {
            startLoading()
            loadRank()
        }
    }

    private fun loadRank() {
        viewModel?.loadFirstPage(rankTitle?.rankId, tabId)
    }

    private fun retryLoad() {
        if (NetworkInfoUtil.isNetworkConnected()) {
            viewModel?.loadMore()
        } else {
            // Without network the load-more is marked as failed after a short delay
            mViewBinding?.trendingSubRecycler?.postDelayed({ triggerLoadMore() }, 300)
        }
    }

    private fun triggerLoadMore() {
        adapter?.loadMoreModule?.loadMoreFail()
    }

    override fun getLoadingView(): View {
        return SubTrendingLoadingViewBinding.inflate(
            LayoutInflater.from(context)
        ).root
    }

    override fun getNoNetworkView(): View {
        val contentNoNetworkBigView = ContentNoNetworkBigView(requireContext())
        contentNoNetworkBigView.showTitle(false)
        // Retry reloads only when connected, but the click is logged either way.
        contentNoNetworkBigView.retry {
            if (NetworkInfoUtil.isNetworkConnected()) {
                reloadPage()
            }
            getLogViewConfig()?.pageName?.let { reportRetryClick(it) }
        }
        contentNoNetworkBigView.goToSetting {
            getLogViewConfig()?.pageName?.let { reportSettingClick(it) }
        }
        // The no-network page is reported each time this view is built.
        getLogViewConfig()?.pageName?.let { reportNoNetworkPage(it) }
        return contentNoNetworkBigView
    }

    fun reloadPage() {
        // An empty adapter means the first page never arrived, so the whole load restarts. If
        // items are already shown, only a failed load-more is switched back to loading, which
        // requests the next page again.
        if (adapter?.data?.size == 0) {
            requestData()
        } else if (adapter?.loadMoreModule?.loadMoreStatus == LoadMoreStatus.Fail) {
            adapter?.loadMoreModule?.loadMoreToLoading()
        }
    }

    private fun requestData() {
        if (NetworkInfoUtil.isNetworkConnected()) {
            loadData()
        } else {
            // Offline, the page enters the loading state first and then switches to the no-network
            // view.
            startLoading()
            showNoNetwork()
        }
    }

}
