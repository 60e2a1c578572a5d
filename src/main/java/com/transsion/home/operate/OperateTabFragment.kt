/*
 * Shows one operations tab as a grid list backed by OperateViewModel, and fills it from cache on
 * the first page before remote data arrives. onCreate reads the tab arguments and registers the
 * permission launcher; initView builds the list, the refresh listener and the network listener,
 * then shows the cache. initData observes four live data streams from the view model, and each
 * result either fills the list, sets the empty view, or changes the load-more state. Every result
 * clears the active loading indicator through hideLoading. The adapter asks for calendar
 * permissions through a callback, and the launcher answers that callback.
 */
package com.transsion.home.operate

import android.net.Network
import android.net.NetworkCapabilities
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import com.tn.lib.util.networkinfo.NetworkInfoUtil
import com.tn.lib.util.networkinfo.NetworkStateListener
import com.tn.lib.view.ContentNoNetworkBigView
import com.tn.lib.view.ContentStateView
import com.tn.lib.view.reportNoNetworkPage
import com.tn.lib.view.reportRetryClick
import com.tn.lib.view.reportSettingClick
import com.tn.lib.widget.R
import com.transsion.baselib.report.LogViewConfig
import com.transsion.baseui.fragment.BaseFragment
import com.transsion.home.operate.base.convertOperateOps
import com.transsion.home.operate.data.OperateData
import com.transsion.home.viewmodel.PreloadTrendingData
import com.transsion.home.widget.WhiteLoadMoreView
import com.transsion.moviedetailapi.bean.PostItemType
import app.home.binding.FragmentOperateBinding
import toast.ToastFacade
import extensions.gone
import extensions.visible

/**
 * 操作Tab Fragment
 * 
 */
class OperateTabFragment : BaseFragment<FragmentOperateBinding>() {

        /**
         * Registered in onCreate and launched by onPermissionsCall; its result goes to
         * currentPermissionCallback.
         */
        private var permissionLauncher: ActivityResultLauncher<Array<String>>? = null
        /**
         * Holds only the latest callback from the adapter, so only the most recent requester
         * receives the grant result.
         */
        private var currentPermissionCallback: ((Boolean) -> Unit)? = null

        /**
         * Read from the arguments in onCreate and 0 when absent; it keys the page name lookup and
         * every view model fetch.
         */
        private var tabId: Int = 0
        private var tabCode: String? = null
        /**
         * When true, showCachedData fills the list from the view model's cache before any network
         * result.
         */
        private var isFirstPage: Boolean = false

        /**
         * Created in initRecyclerView. Its data size decides whether lazy loading shows the
         * spinner, whether operateData is applied and whether a reconnect reloads.
         */
        private var operateAdapter: OperateTabAdapter? = null

        private var noNetworkView: View? = null

        private var operateViewModel: OperateViewModel? = null

        companion object {
                /**
                 * Process-wide map from tab id to page name, filled by getPageName; once a name is
                 * stored for a tab it is never looked up again.
                 */
                private val sTabNameCache = mutableMapOf<Int, String>()

                //获取Fragment实例
                fun newInstance(tabId: Int, tabCode: String?, isFirstPage: Boolean): OperateTabFragment {
                        val fragment = OperateTabFragment()
                        // The same keys are read back in onCreate, so the tab settings survive
                        // fragment recreation.
                        val bundle = Bundle()
                        bundle.putInt("tab_id", tabId)
                        bundle.putString("tab_code", tabCode)
                        bundle.putBoolean("isFirstPage", isFirstPage)
                        fragment.arguments = bundle
                        return fragment
                }

                fun getPageName(tabId: Int): String {
                        val cachedName = sTabNameCache[tabId]
                        if (!cachedName.isNullOrEmpty()) {
                                return cachedName
                        }
                        // Prefers the network tab list and falls back to the cached one; if both
                        // are null the loop is skipped and the fallback name is used.
                        val appTab = PreloadTrendingData.instance.appTabFromNetLiveData.value
                                ?: PreloadTrendingData.instance.appTabFromCacheLiveData.value
                        var pageName: String? = null
                        // The last matching tab wins
                        appTab?.homeAppTabs?.forEach { tabItem ->
                                if (tabItem != null && tabItem.tabId == tabId) {
                                        pageName = tabItem.pageName
                                }
                        }
                        // The fallback is cached as well, so a tab list that arrives later does
                        // not change the name. For example, tab 7 requested before any tab list
                        // loads stays "OperateFragment".
                        sTabNameCache[tabId] = pageName ?: "OperateFragment"
                        return pageName ?: "OperateFragment"
                }
        }

        override fun onCreate(savedInstanceState: Bundle?) {
                // Registered before super.onCreate, because the Activity Result API needs
                // registration before the fragment is started. all() over an empty result map
                // returns true, so an empty answer counts as granted.
                permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { permissions ->
                        val isAllGranted = permissions.entries.all { it.value }
                        currentPermissionCallback?.invoke(isAllGranted)
                }
                super.onCreate(savedInstanceState)
                tabCode = arguments?.getString("tab_code")
                // getInt returns 0 for a missing key, and the elvis operator covers null
                // arguments.
                tabId = arguments?.getInt("tab_id") ?: 0
                isFirstPage = arguments?.getBoolean("isFirstPage", false) ?: false
        }

        override fun getViewBinding(inflater: LayoutInflater): FragmentOperateBinding {
                return FragmentOperateBinding.inflate(inflater)
        }

        override fun newLogViewConfig(): LogViewConfig {
                return LogViewConfig(getPageName())
        }

        override fun initView(view: View, savedInstanceState: Bundle?) {
                // Scoped to this fragment, so the view model lives as long as the fragment.
                operateViewModel = ViewModelProvider(this).get(OperateViewModel::class.java)

                initRecyclerView()
                // Passes true as the second argument, unlike loadData, which passes false.
                mViewBinding?.subOperationMainRefresh?.setOnRefreshListener {
                        operateViewModel?.fetchOperateData(tabId, true)
                }
                initNetworkListener()

                // Must run after initRecyclerView, because it writes into the adapter created
                // there.
                showCachedData()
        }

        override fun initData(view: View, savedInstanceState: Bundle?) {
                // On success the log config is marked as loaded and given the ops before the list
                // is replaced.
                operateViewModel?.listData?.observe(viewLifecycleOwner) {
                        hideLoading()
                        // Only a remote result with no items shows the empty view. A refresh
                        // result with no items is ignored and leaves the list as it is.
                        if (it?.items.isNullOrEmpty()) {
                                updateEmptyView()
                        } else {
                                getLogViewConfig()?.loadSuccess = true
                                getLogViewConfig()?.ops = it?.ops
                                initViewWithData(it)
                        }
                }

                operateViewModel?.refreshData?.observe(viewLifecycleOwner) {
                        hideLoading()
                        // An empty refresh result only hides the spinner and leaves the current
                        // list.
                        if (!it?.items.isNullOrEmpty())
                                initViewWithData(it)
                }

                // Paging results: items are appended; no items with lastId "-1" ends paging; any
                // other empty result marks a failure so the footer can retry.
                operateViewModel?.trendingData?.observe(viewLifecycleOwner) {
                        if (!it?.transferData.isNullOrEmpty()) {
                                operateAdapter?.addData(it?.transferData ?: arrayListOf())

                                // The 300 ms delay gives the appended items time to lay out before
                                // the load-more state resets.
                                mViewBinding?.root?.postDelayed({
                                        operateAdapter?.loadMoreModule?.loadMoreComplete()
                                }, 300)

                        } else if (it?.lastId == "-1") {
                                operateAdapter?.loadMoreModule?.loadMoreEnd()
                        } else {
                                operateAdapter?.loadMoreModule?.loadMoreFail()
                        }
                }

                operateViewModel?.operateData?.observe(viewLifecycleOwner) {
                        hideLoading()
                        // Applies only to an empty list, so this result never overwrites data
                        // already shown from cache or from another stream.
                        if ((operateAdapter?.data?.size ?: 0) > 0)
                                return@observe
                        if (!it?.items.isNullOrEmpty())
                                initViewWithData(it)
                }
        }

    /**
     * Clears one indicator per call: the pull-to-refresh spinner if it is refreshing, otherwise
     * the full loading view.
     */
    override fun hideLoading() {
            if (mViewBinding?.subOperationMainRefresh?.isRefreshing == true) {
                    mViewBinding?.subOperationMainRefresh?.isRefreshing = false
            } else {
                    mViewBinding?.subOperationLoading?.contentRoot?.gone()
            }
    }

    override fun lazyLoadData() {
            // A null adapter or an empty list gives false, so the loading view is shown.
            loadData(operateAdapter?.data?.size?.let { it > 0 } ?: false)
    }

    /**
     * The default of false lets retry and reconnect callers show the loading view.
     */
    private fun loadData(hasCache: Boolean = false) {
            // Show the loading view only when there is nothing on screen yet
            if (!hasCache)
                    startLoading()
            operateViewModel?.fetchOperateData(tabId, false)
    }

    private fun initRecyclerView() {
            // Keeps the farthest position scrolled to for reporting
            val onScrollStateChanged: (Int) -> Unit = { state ->
                    val lastPosition = getLogViewConfig()?.params?.get("scrollPosition")?.toIntOrNull() ?: 0
                    getLogViewConfig()?.params?.put("scrollPosition", lastPosition.coerceAtLeast(state).toString())
            }

            // onPermissionsCall is a property initialised when the fragment is constructed, so it
            // is already set here even though it is declared below.
            operateAdapter = OperateTabAdapter(mutableListOf(), onPermissionsCall, this@OperateTabFragment, tabId, onScrollStateChanged)
            mViewBinding?.subOperationMainRecycler?.adapter = operateAdapter
            mViewBinding?.subOperationMainRecycler?.run {
                    layoutManager = createGridLayoutManager()
                    // Without an item animator, replacing or extending the list runs no item
                    // animations.
                    itemAnimator = null
            }
            operateAdapter?.apply {
                    loadMoreModule.isEnableLoadMore = true
                    loadMoreModule.isEnableLoadMore = true
                    loadMoreModule.isAutoLoadMore = true
                    loadMoreModule.loadMoreView = WhiteLoadMoreView()
                    loadMoreModule.setOnLoadMoreListener {
                            // When offline, shows a toast and marks the load as failed after 500
                            // ms, so the footer stays retryable.
                            if (NetworkInfoUtil.isNetworkConnected())
                                    operateViewModel?.getTrendingList(tabId, false, arrayListOf())
                            else {
                                    ToastFacade.show(R.string.no_network_toast)
                                    mViewBinding?.subOperationMainRecycler?.postDelayed({
                                            operateAdapter?.loadMoreModule?.loadMoreFail()
                                    }, 500)
                            }
                    }
            }
    }

    /**
     * Stores the callback, then asks for both calendar permissions; the launcher's result in
     * onCreate invokes the callback with true only if every requested permission was granted.
     */
    private val onPermissionsCall: ((Boolean) -> Unit) -> Unit = { callback ->
            currentPermissionCallback = callback
            permissionLauncher?.launch(
                arrayOf("android.permission.READ_CALENDAR", "android.permission.WRITE_CALENDAR")
            )
    }

    private fun initNetworkListener() {
            setNetListener(object : NetworkStateListener {
                    override fun onConnected(
                                network: Network,
                                networkCapabilities: NetworkCapabilities,
                    ) {
                            // Connection events are ignored while the fragment is not resumed.
                            if (!isResumed) {
                                    return
                            }
                            // Reloads only when the list is empty; a list with data, or a null
                            // adapter, is left alone.
                            operateAdapter?.data?.let { list ->
                                    if (list.isEmpty()) {
                                            loadData()
                                    }
                            }
                    }

                    override fun onDisconnected() {
                    }

                }
            )
    }

    private fun showCachedData() {
            // 读缓存数据，如果rv没数据显示缓存数据
            if (isFirstPage) {
                    // Cache is applied only if the list is still empty and the cache has items;
                    // ops are converted before setList, the same as in initViewWithData.
                    operateViewModel?.loadCachedOperateData()?.let { operateData ->
                            if (operateAdapter?.data.isNullOrEmpty() && !operateData.items.isNullOrEmpty()) {
                                    operateData.items.convertOperateOps(operateData.ops)
                                    operateAdapter?.setList(operateData.items)
                                    hideLoading()
                            }
                    }
            }
    }

    override fun startLoading() {
            mViewBinding?.subOperationLoading?.contentRoot?.visible()
    }

    private fun getPageName(): String = getPageName(tabId)

    private fun updateEmptyView() {
            // Runs 200 ms later on the main thread. The check returns early if the fragment was
            // removed meanwhile, since the view builders call requireContext.
            Handler(Looper.getMainLooper()).postDelayed({
                    if (isDetached || !isAdded || context == null) {
                            return@postDelayed
                    }
                    // Connected means the remote call failed, so the error view with retry is
                    // shown; offline gets the no-network view.
                    val view = if (NetworkInfoUtil.isNetworkConnected()) {
                            createErrorView()
                    } else {
                            createNoNetworkView()
                    }
                    operateAdapter?.setEmptyView(view)
                    // Pull to refresh stays off while the list is empty; initViewWithData turns it
                    // back on.
                    if (operateAdapter?.data.isNullOrEmpty())
                            mViewBinding?.subOperationMainRefresh?.isEnabled = false
            }, 200)
    }

    private fun initViewWithData(data: OperateData?) {
            // Re-enables pull to refresh, which updateEmptyView turns off for an empty list.
            mViewBinding?.subOperationMainRefresh?.isEnabled = true
            operateAdapter?.loadMoreModule?.isEnableLoadMore = true
            // Ops are converted on the items before the adapter receives them.
            data?.items.convertOperateOps(data?.ops)
            operateAdapter?.setList(data?.items)

    }

    private fun createErrorView(): View =
            ContentStateView(requireContext()).apply {
                    showData(3, 1, false, "", "")
                    retry {
                            // Retry calls loadData with its default, so the loading view is shown
                            // again.
                            loadData()
                    }
            }

    private fun createGridLayoutManager(): GridLayoutManager {
            val gridLayoutManager = OperateGridLayoutManager(requireContext())
            // Subject items take one column, everything else spans the full row
            gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    // When isGridFeeds is false, every row returns 2. When it is true, a SUBJECT
                    // item at position 3 returns 1 and other items return 2. Positions at or past
                    // the data size, such as rows after the data, also return 2.
                    override fun getSpanSize(position: Int): Int {
                            return if (operateAdapter?.isGridFeeds() == false) {
                                    2
                            } else {
                                    if (position >= (operateAdapter?.data?.size ?: 0)) {
                                            2
                                    } else {
                                            when (operateAdapter?.getItem(position)?.type) {
                                                    PostItemType.SUBJECT.value -> 1

                                                    else -> 2
                                            }
                                    }
                            }
                    }
            }
            return gridLayoutManager
    }

    private fun createNoNetworkView(): View {
            return ContentNoNetworkBigView(requireContext())
                    .apply {
                            layoutParams = ViewGroup.LayoutParams(
                                            ViewGroup.LayoutParams.MATCH_PARENT,
                                            ViewGroup.LayoutParams.MATCH_PARENT
                            )
                            showTitle(false)
                            // Reloads only when connected, otherwise shows a toast; the retry
                            // click is reported in both cases.
                            retry {
                                    if (NetworkInfoUtil.isNetworkConnected()) {
                                            loadData()
                                    } else {
                                            ToastFacade.show(R.string.no_network_toast)
                                    }
                                    reportRetryClick(getPageName())
                            }
                            goToSetting {
                                    reportSettingClick(getPageName())
                            }
                            //页面曝光
                            reportNoNetworkPage(getPageName())
                    }
                    .also {
                            // Keeps the most recently built no-network view.
                            noNetworkView = it
                    }
    }
}
