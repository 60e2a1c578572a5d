/*
 * Shows one tab's paged grid of movie items, with a header holding channel tabs, a filter panel
 * and lazily inflated loading, no-result and no-network views. requestFirstPage asks the view
 * model for the tab's filter items. The filter observer then picks a channel, rebuilds the
 * per-channel filter maps and builds the tabs. Selecting a tab seeds that channel's filters and
 * requests page 1, and the movie-list observer either replaces or appends adapter data. The shared
 * state includes the page counter, which each request advances, plus currentChannelId and
 * channelFilters, and it ties the tab, filter, refresh and load-more paths together. Exposures,
 * clicks, selections and stay times are reported through EventTracker.
 */
package com.transsion.postdetail.playlist

import android.graphics.Typeface
import android.net.Network
import android.net.NetworkCapabilities
import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.loadmore.LoadMoreStatus
import com.google.android.material.tabs.TabLayout
import com.tn.lib.util.networkinfo.NetworkInfoUtil
import com.tn.lib.util.networkinfo.NetworkStateListener
import com.tn.lib.view.NoNetworkBigView
import com.tn.lib.view.reportNoNetworkPage
import com.tn.lib.view.reportRetryClick
import com.tn.lib.view.reportSettingClick
import com.transsion.baselib.report.LogViewConfig
import com.transsion.baselib.report.LogViewWriter
import com.transsion.baseui.activity.LifecycleTracker
import com.transsion.home.view.filter.FilterView
import com.transsion.moviedetailapi.SubjectType
import com.transsion.moviedetailapi.bean.Subject
import com.transsion.postdetail.R
import app.postdetail.binding.MovieBinding2
import com.transsion.postdetail.playlist.bean.FilterItems
import com.transsion.postdetail.playlist.bean.Item
import com.transsion.postdetail.playlist.bean.LayoutStyle
import com.transsion.postdetail.playlist.bean.MovieBean
import com.transsion.postdetail.playlist.bean.MovieItem
import com.transsion.postdetail.playlist.layoutmanager.OffsetGridLayoutManager
import com.transsion.postdetail.playlist.viewmodel.MovieViewModel
import com.galviza.downloader.DownloadManagerApi
import decoration.GridSpaceDecoration
import extensions.gone
import androidx.core.view.isVisible
import logging.Logger2
import extensions.visible
import toast.ToastFacade
import exposure.ExposureCallback
import scroll.ListScrollHelper
import org.json.JSONObject
import report.EventTracker

/**
 * The binding is inflated by the base class, which calls initView, lazyLoadData, startLoading and
 * hideLoading at its own times.
 */
class MovieFragment : BasePlayListFragment<MovieBinding2>() {

    companion object {
        private const val TAG = "MovieFragment"
        /**
         * Stores the four values under the keys that onCreate and initView read back; filterJson
         * and tabCode may be null.
         */
        fun newInstance(tabId: Int, hideHeaderBg: Boolean, filterJson: String?, tabCode: String?): MovieFragment {
            val fragment = MovieFragment()
            val bundle = Bundle()
            bundle.putInt("tab_id", tabId)
            bundle.putBoolean("hide_header_bg", hideHeaderBg)
            bundle.putString("filter_json", filterJson)
            bundle.putString("tab_code", tabCode)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Replaced by setupRecyclerView each time the grid's span count changes, so holders of an
     * older adapter reference see stale data.
     */
    private var adapter: MovieAdapter? = null
    private var viewModel: MovieViewModel? = null
    private var headerView: View? = null
    private var filterItems: FilterItems? = null
    /**
     * Null until switchTab runs after filter items arrive, so span count and layout style fall
     * back to defaults before then.
     */
    private var currentChannelId: String? = null
    /**
     * Used by switchTab only when it names a channel present in the loaded list, and cleared after
     * every switch.
     */
    private var pendingChannelId: String? = null
    private var filterJson: String? = null
    /**
     * Start of the current stay interval; it is reset on resume, on show and on tab selection.
     */
    private var visibleStartTime = 0L
    private var scrollListener: ListScrollHelper? = null
    private var tabId = 0
    private var tabCode: String? = null
    /**
     * Holds the same map instance passed to the last request, so later in-place edits to
     * channelFilters are visible through it too.
     */
    private var lastRequestFilters: HashMap<String?, String?>? = null
    private var noNetworkView: View? = null //缺省页
    /**
     * Inflated from a stub in the header on first use and reused after that.
     */
    private var loadingView: View? = null
    private var noResultView: View? = null //搜索不到结果

    /**
     * Next page to request. requestMovies post-increments it, so every refresh path sets it back
     * to 1 first.
     */
    private var page = 1
    /**
     * Overwritten by the server's perPage after each result, or by 10 when the pager is missing.
     */
    private var pageSize = 12

    /**
     * Lets initFilterView push channel items into the filter view at most once until something
     * sets it back to true.
     */
    private var needFilterInit = true

    //每个频道都只有一个filter参数
    private var channelFilters = HashMap<String?, HashMap<String?, String?>?>()
    /**
     * Starts as the last page name, and each tab selection replaces it with a channel title for
     * use in tab stay reports.
     */
    private var pageSource: String = LogViewWriter.lastPageName

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Falls back to 0 when no arguments were supplied.
        tabId = arguments?.getInt("tab_id") ?: 0
        filterJson = arguments?.getString("filter_json")
        tabCode = arguments?.getString("tab_code")
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun getViewBinding(inflater: LayoutInflater): MovieBinding2 =
        MovieBinding2.inflate(inflater)

    override fun initView(view: View, savedInstanceState: Bundle?) {
        // Sizes the header background to the base class's top content offset.
        val params = mViewBinding?.subMovieHeaderBackground?.layoutParams
        params?.height = getContentTopOffset()

        if (arguments?.getBoolean("hide_header_bg", false) == true) {
            mViewBinding?.subMovieHeaderBackground?.let {
                it.gone()
            }
        }

        // Scoped to this fragment, so the instance survives view recreation.
        viewModel = ViewModelProvider(this).get(MovieViewModel::class.java)

        // Inflated without a parent because it is handed to the adapter as a header, and it is
        // moved again whenever the recycler view is rebuilt.
        val headerView = LayoutInflater.from(context).inflate(R.layout.header_movie, null)
        this.headerView = headerView
        if (headerView != null) {
            // Order matters: the adapter built in setupRecyclerView receives scrollListener, and
            // addHeaderView needs that adapter to exist.
            setupScrollListener()
            setupRecyclerView()
            setupListeners(headerView)

            // 设置 Adapter 的头部
            adapter?.addHeaderView(headerView)
            observeViewModel()

            setNetListener(object : NetworkStateListener {
                override fun onDisconnected() {
                }

                override fun onConnected(network: Network, networkCapabilities: NetworkCapabilities) {
                    // Ignored unless resumed; onResume covers recovery when the fragment comes
                    // back.
                    if (!this@MovieFragment.isResumed) return
                    // With an empty list everything is reloaded from the filter request. Otherwise
                    // the last item decides: if its channelId and selectItems match the current
                    // channel and filters, the list still belongs to that request and load-more is
                    // retried; if not, the current channel is refreshed from page 1.
                    if (adapter?.data?.isEmpty() == true) {
                        noNetworkView?.gone()
                        requestFirstPage()
                    } else if ((adapter?.data?.size ?: 0) > 0) {
                        // Last adapter item, which the size check above guarantees exists.
                        val loadItem = adapter?.data?.get((adapter?.data?.size ?: 0) - 1)
                        if (currentChannelId == loadItem?.channelId && lastRequestFilters == loadItem?.selectItems) {
                            adapter?.loadMoreModule?.loadMoreToLoading()
                        } else {
                            page = 1
                            requestMovies(currentChannelId, lastRequestFilters, true)
                        }
                    } else {
                        page = 1
                        requestMovies(currentChannelId, lastRequestFilters, true)
                    }
                }

            })
        }

        // When hosted directly by MovieActivity, the sticky filter bar gets the module_01
        // background.
        if (context is MovieActivity) {
            val color = ContextCompat.getColor(requireContext(), com.tn.lib.widget.R.color.module_01)
            mViewBinding?.tabFilter?.llTabFilter?.setBackgroundColor(color)
        }
    }

    override fun hideLoading() {
        hideLoadingView()
    }

    override fun startLoading() {
        showLoadingView()
    }

    override fun lazyLoadData() {
        requestFirstPage()
    }

    override fun onResume() {
        super.onResume()
        // Restarts the stay timer that onPause and tab unselection measure against.
        visibleStartTime = SystemClock.elapsedRealtime()
        // Recovers from the no-network page on return, but only while the list is still empty.
        if (this.noNetworkView?.isVisible == true && NetworkInfoUtil.isNetworkConnected()) {
            if (adapter?.data?.isEmpty() == true) {
                this.noNetworkView?.gone()
                requestFirstPage()
            }
        }
        LifecycleTracker.onResume(fragment = this, msg = "tabId=$tabId visible=$isVisible")
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        LifecycleTracker.onHiddenChanged(fragment = this, hidden = hidden, msg = "tabId=$tabId")
        // Visibility changes count only while resumed. On showing again, the start time is reset,
        // so hidden time does not add to the next stay report.
        if (isResumed) {
            if (hidden) {
                logPause()
            } else {
                visibleStartTime = SystemClock.elapsedRealtime()
                logResume()
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // A stay report is sent on pause only when tabId is 2. It measures the time since the last
        // visibleStartTime reset.
        if (tabId == 2) {
            EventTracker.reportTabStay(
                resolveChannelTitle(currentChannelId, filterItems),
                LogViewWriter.lastPageName,
                (SystemClock.elapsedRealtime() - visibleStartTime).toString()
            )
        }
        // Stops the exposure helper so time off-screen is not counted.
        scrollListener?.pause()
        LifecycleTracker.onPause(fragment = this, msg = "tabId=$tabId")
    }

    /**
     * Clearing the LiveData values stops the observers re-registered on the next view from
     * replaying old results, since they return on null. The stub views belong to the header being
     * destroyed, so they are dropped.
     */
    override fun onDestroyView() {
        page = 1
        viewModel?.movieList()?.value = null
        viewModel?.filterItems()?.value = null
        noNetworkView = null
        loadingView = null
        noResultView = null
        scrollListener = null
        super.onDestroyView()
    }

    private fun setupListeners(v: View) {
        // Stays disabled until the first movie-list result enables it.
        mViewBinding?.swipeRefresh?.isEnabled = false
        mViewBinding?.swipeRefresh?.setOnRefreshListener {
            page = 1
            // Refreshes the current channel from page 1 with its stored filters.
            requestMovies(currentChannelId, channelFilters[currentChannelId], true)
            scrollListener?.pause()
        }

        // Height of the tab row, used below to decide when the sticky filter bar appears.
        val llTabMovie = v.findViewById<View>(R.id.ll_tab_movie)
        mViewBinding?.movieList?.addOnScrollListener(object : RecyclerView.OnScrollListener() {

            // Buffer of per-span positions, allocated once with the staggered manager's span
            // count.
            private var lastVisiblePositions: IntArray? = null
            private var lastVisibleItemPosition = 0

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                val layoutManager = recyclerView.layoutManager
                // Index of the last adapter item, header and footer included. For example, 20
                // items gives 19.
                val totalItemCount = layoutManager?.itemCount?.minus(1) ?: 0
                val itemCount = layoutManager?.childCount ?: 0

                // When scrolling stops at the bottom after a failed load-more, the load is
                // retried. With 20 items, a last completely visible position of 19 triggers the
                // retry.
                if (newState == RecyclerView.SCROLL_STATE_IDLE &&
                    itemCount > 0 &&
                    lastVisibleItemPosition >= totalItemCount
                ) {
                    if (adapter?.loadMoreModule?.loadMoreStatus == LoadMoreStatus.Fail) {
                        adapter?.loadMoreModule?.loadMoreToLoading()
                    }
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // The sticky filter bar shows once the scroll offset passes the header height
                // minus the tab row. For example, with an 800 px header and a 100 px row it shows
                // past 700 px.
                if (recyclerView.computeVerticalScrollOffset() > v.measuredHeight - llTabMovie.measuredHeight) {
                    mViewBinding?.tabFilter?.llTabFilter?.visible()
                    mViewBinding?.tabFilter?.let {
                        it.llTabFilter.visible()
                        updateFilterSummary()
                    }
                } else {
                    mViewBinding?.tabFilter?.llTabFilter?.gone()
                }

                // Keeps lastVisibleItemPosition current for the idle check in
                // onScrollStateChanged.
                computeLastVisible(recyclerView)
            }

            private fun computeLastVisible(recyclerView: RecyclerView) {
                val layoutManager = recyclerView.layoutManager
                // Grid is tested before Linear because GridLayoutManager extends
                // LinearLayoutManager. Any other manager type throws.
                if (layoutManager is StaggeredGridLayoutManager) {
                    if (lastVisiblePositions == null) {
                        lastVisiblePositions = IntArray(layoutManager.spanCount)
                    }
                    layoutManager.findLastCompletelyVisibleItemPositions(lastVisiblePositions)
                    lastVisibleItemPosition = findMax(lastVisiblePositions)
                } else if (layoutManager is GridLayoutManager) {
                    lastVisibleItemPosition =
                        (layoutManager.findLastCompletelyVisibleItemPosition())
                } else if (layoutManager is LinearLayoutManager) {
                    lastVisibleItemPosition = (layoutManager.findLastCompletelyVisibleItemPosition())
                } else {
                    throw RuntimeException("Unsupported layoutManager.")
                }
            }

            // 取各列中最大的位置，空数组时为 0
            private fun findMax(positions: IntArray?): Int {
                if (positions == null) return 0
                var max = 0
                // Entries of -1, meaning no completely visible item in that span, never exceed the
                // starting 0. For example, [3, 7, -1] gives 7.
                for (position in positions) {
                    if (position > max) {
                        max = position
                    }
                }
                return max
            }
        })
        // Tapping the sticky bar jumps back to the top, where the full filter panel is.
        mViewBinding?.tabFilter?.llTabFilter?.setOnClickListener {
            mViewBinding?.movieList?.scrollToPosition(0)
        }
    }

    private fun setupScrollListener() {
        // Created only once, so repeated calls do not add duplicate exposure listeners to the
        // list.
        if (this.scrollListener == null) {
            val scrollListener =
                ListScrollHelper(
                    0.6f,
                    object : ExposureCallback {
                        override fun onExposure(position: Int, stayTime: Long, ext: View?) {
                            adapter?.hasHeaderLayout()
                            val data = adapter?.data
                            // Bounds-checks the reported position against the data before reading
                            // the item; an item without a subjectId or ops sends empty strings.
                            if (data != null && position < data.size) {
                                val item = adapter?.getItem(position)
                                val params: MutableMap<String, String> = HashMap()
                                params["subject_id"] = item?.subjectId ?: ""
                                params["has_resource"] = "${item?.hasResource}"
                                params["sequence"] = "$position"
                                params["ops"] = item?.ops ?: ""
                                EventTracker.reportItemShow(
                                    resolveChannelTitle(
                                        currentChannelId,
                                        filterItems
                                    ), params
                                )
                            }
                        }
                    }
                )
            // Attached to the RecyclerView, not the adapter, so it survives adapter rebuilds in
            // setupRecyclerView.
            mViewBinding?.movieList?.addOnScrollListener(scrollListener)

            this.scrollListener = scrollListener
        }
    }

    /**
     * Builds a new layout manager and an empty adapter each time, so the previous list content is
     * discarded. It runs at init and whenever switchTab sees a different span count.
     */
    private fun setupRecyclerView() {
        // Depends on currentChannelId and filterItems, so before filters load the fallback rules
        // in getSpanCount2 apply.
        val spanCount = getSpanCount2()
        val layoutManager =
            OffsetGridLayoutManager(requireContext(), spanCount, GridLayoutManager.VERTICAL, false)
        mViewBinding?.movieList?.layoutManager = layoutManager

        adapter = MovieAdapter(
            ArrayList(),
            scrollListener,
            findLayoutStyle(currentChannelId)
        )

        adapter?.run {
            loadMoreModule.run {
                isEnableLoadMore = true
                isEnableLoadMoreIfNotFullPage = true
                // When online, requests the next page of the current channel. When offline, it
                // shows a toast and marks load-more failed after 500 ms, which lets the
                // idle-at-bottom check retry later.
                setOnLoadMoreListener {
                    if (NetworkInfoUtil.isNetworkConnected()) {
                        reloadCurrentChannel()
                    } else {
                        ToastFacade.show(com.tn.lib.widget.R.string.no_network_toast)
                        mViewBinding?.movieList?.postDelayed({
                            this@MovieFragment.adapter?.loadMoreModule?.loadMoreFail()
                        }, 500)
                    }
                }
            }
        }

        // Used when the adapter's list is replaced.
        adapter?.setDiffCallback(MovieItemDiffCallback())

        adapter?.setOnItemClickListener { adapter: BaseQuickAdapter<*, *>, view, position ->
            val item = adapter.getItem(position)
            if (item is MovieItem) {
                val itemClickChannel = resolveChannelTitle(currentChannelId, filterItems)
                item.subjectId?.let { subjectId ->
                    if (item.subjectType != SubjectType.SHORT_TV.value) {
                        ARouter.getInstance()
                            .build("/movie/detail")
                            .withInt("subject_type", item.subjectType ?: SubjectType.MOVIE.value)
                            .withString("id", subjectId)
                            .withString("ops", item.ops)
                            .navigation()
                    } else {
                        val subject = Subject(
                            subjectId = subjectId,
                            subjectType = item.subjectType,
                            title = item.title,
                            description = item.description,
                            genre = item.genre,
                            ops = item.ops
                        )
                        DownloadManagerApi.instance().startDownload(
                            adapter.context as FragmentActivity,
                            resolveChannelTitle(currentChannelId, filterItems),
                            "",
                            item.ops,
                            "download_subject",
                            false,
                            subject
                        )
                    }
                }
                // The click is reported even when subjectId is null, with an empty string in its
                // place.
                val params: MutableMap<String, String> = HashMap()
                params["subject_id"] = item.subjectId ?: ""
                params["sequence"] = "$position"
                params["ops"] = item.ops ?: ""
                EventTracker.reportItemClick(itemClickChannel, params)
            }
        }

        // Added only once, because setupRecyclerView runs again on channel switches and the
        // spacing would stack otherwise.
        mViewBinding?.movieList?.takeIf { it.itemDecorationCount < 1 }
            ?.addItemDecoration(
                GridSpaceDecoration(
                    SizeUtils.dp2px(12f),
                    SizeUtils.dp2px(4f),
                    SizeUtils.dp2px(16f),
                    SizeUtils.dp2px(16f)
                )
            )

        mViewBinding?.movieList?.adapter = this.adapter
    }

    /**
     * Appends the next page, because requestMovies already advanced page after the previous call.
     */
    private fun reloadCurrentChannel() {
        requestMovies(currentChannelId, channelFilters[currentChannelId], false)
    }

    /**
     * With no channels nothing happens. With one channel the tab row is hidden and that channel's
     * filters are seeded and requested directly. With several channels the tabs are rebuilt, and
     * the tab whose channelId equals currentChannelId is added as selected.
     */
    private fun setupTabs(v: View, triggerReq: Boolean) {
        val size = filterItems?.typeList?.size ?: 0
        if (size <= 0) return
        val tabLayout = v.findViewById<TabLayout>(R.id.tab_movie)
        val llTabMovie = v.findViewById<View>(R.id.ll_tab_movie)
        if (size == 1) {
            llTabMovie.gone()
            initChannelFilters(currentChannelId)
            bindFilterSelection(channelFilters[currentChannelId])
        } else {
            llTabMovie.visible()
            tabLayout.removeAllTabs()

            // Drops the listener from any earlier call so selections do not fire twice.
            tabLayout.clearOnTabSelectedListeners()

            tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabUnselected(tab: TabLayout.Tab?) {
                    tab?.let { it.updateTabTextStyle(false) }

                    // The stay time runs from the last tab selection, resume or show, since those
                    // reset visibleStartTime.
                    val visibleEndTime = SystemClock.elapsedRealtime()
                    val duration: String =
                        (visibleEndTime - visibleStartTime).toString()

                    // TabLayout dispatches unselection before selection, so currentChannelId still
                    // names the channel being left here.
                    EventTracker.reportTabStay(
                        resolveChannelTitle(currentChannelId, filterItems),
                        pageSource,
                        duration
                    )
                    Logger2.debug("MovieFragment", "unselected tab ${tab?.position}")
                }

                override fun onTabSelected(tab: TabLayout.Tab?) {
                    Logger2.debug("MovieFragment", "selected tab ${tab?.position}")
                    tab?.let { it.updateTabTextStyle(true) }
                    // Restarts the stay timer for the newly selected tab.
                    visibleStartTime = SystemClock.elapsedRealtime()
                    // Set before switchTab changes currentChannelId, so it names the previous
                    // channel, or tabCode when that is non-empty.
                    pageSource = resolveChannelTitle(currentChannelId, filterItems)
                    if (tab == null) return
                    // With triggerReq false, a selection only updates styling, the timer and
                    // pageSource.
                    if (!triggerReq) return
                    switchTab(tab.position)

                    val tabName = resolveChannelTitle(
                        currentChannelId,
                        filterItems
                    )
                    EventTracker.reportSelect(
                        tabName,
                        tabName
                    )

                    scrollListener?.pause()
                    // Seeds the new channel's filters and requests page 1, then pushes the
                    // selections into the filter view.
                    initChannelFilters(currentChannelId)
                    bindFilterSelection(channelFilters[currentChannelId])
                    mViewBinding?.movieList?.scrollToPosition(0)
                }

                override fun onTabReselected(tab: TabLayout.Tab?) {
                    Logger2.debug("MovieFragment", "release tab ${tab?.position}")
                }
            })
            // Adding the matching tab as selected runs onTabSelected above, which loads that
            // channel.
            filterItems?.typeList?.forEach {
                tabLayout.addTab(
                    tabLayout.newTab().setText(it.channelName),
                    it.channelId == currentChannelId
                )
            }
        }
    }

    private fun updateTabs(trigger: Boolean) {
        headerView?.let { setupTabs(it, trigger) }
    }

    /**
     * Marks the filter panel as initialised and attaches the view model once. It then pushes the
     * current channel's items together with the given selected values.
     */
    private fun bindFilterSelection(channelFilters: HashMap<String?, String?>?) {
        headerView?.let {
            needFilterInit = false
            val filterView = it.findViewById<FilterView>(R.id.filter_view)
            if (filterView.getMovieModel() == null) {
                filterView.setMovieModel(viewModel)
            }
            findChannelItems(currentChannelId)?.let { items ->
                filterView.updateSelectedFilterItems(items, channelFilters)
            }
        }
    }

    private fun clearChannelFilters(channelId: String?) {
        // Clears in place, so the map instance that lastRequestFilters may share stays the same.
        channelFilters[channelId]?.clear()
    }

    // 切换 Tab 的逻辑
    private fun switchTab(position: Int) {
        // When the list is missing, count is -1, so every position is rejected.
        val count = filterItems?.typeList?.size ?: -1
        if (position < 0 || position >= count) return
        // A valid pending channel overrides the tapped position.
        currentChannelId = if (hasPendingChannel()) {
            pendingChannelId
        } else {
            filterItems?.typeList?.get(position)?.channelId
        }
        pendingChannelId = null

        var fromSetting = false
        var headerView = this.headerView
        if (headerView != null) {
            val currentLayoutManager = mViewBinding?.movieList?.layoutManager
            // If the current manager's span count already matches the new channel's, the adapter
            // and its data are kept and the method returns before showing the loading view.
            fromSetting = (currentLayoutManager as? OffsetGridLayoutManager)?.spanCount == getSpanCount2()
            if (fromSetting) {
                Logger2.debug(TAG, "span count is same ${(currentLayoutManager as OffsetGridLayoutManager).spanCount}")
                return
            }

            setupRecyclerView()
            (headerView.parent as? ViewGroup)?.removeView(headerView)
            adapter?.addHeaderView(headerView)

            showLoadingView()
        }

    }

    /**
     * Only filter items are requested here; movies follow from the filter observer through tab
     * setup.
     */
    private fun requestFirstPage() {
        startLoading()
        viewModel?.getFilterItems(tabId)
    }

    private fun requestMovies(
        channelId: String?,
        filters2Request: HashMap<String?, String?>?,
        isRefresh: Boolean,
    ) {
        // Post-increment: with page 1 this requests page 1 and leaves the field at 2 for the next
        // load-more.
        viewModel?.getMovieList(page++, pageSize, channelId, filters2Request, isRefresh)
        lastRequestFilters = filters2Request
    }

    /**
     * Resets paging, then seeds the channel's map. Values come from filterJson, which is consumed
     * once, or otherwise from the first value of each filter type not yet set. Page 1 is then
     * requested. Nothing is requested if channelId is not in the loaded list.
     */
    private fun initChannelFilters(channelId: String?) {
        page = 1
        filterItems?.typeList?.forEach {
            if (it.channelId == channelId) {
                val filtersInit = channelFilters[channelId]
                var canParse = false
                if (!filterJson.isNullOrEmpty()) {
                    try {
                        // Each key's value is read as a string. If parsing fails partway, the keys
                        // already put remain and the defaults below fill the rest.
                        val jsonObject = JSONObject(filterJson!!)
                        val keys = jsonObject.keys()
                        while (keys.hasNext()) {
                            val key = keys.next()
                            val value = jsonObject.getString(key)
                            filtersInit?.put(key, value)
                        }
                        canParse = true
                    } catch (e: Exception) {
                        // 解析失败时使用默认筛选值
                    }
                }
                if (!canParse) {
                    it.items?.forEach { item ->
                        if (filtersInit?.get(item.filterType) == null) {
                            filtersInit?.put(item.filterType, item.filterVals[0])
                        }
                    }
                }
                // Cleared whether or not parsing succeeded, so later channels and resets use
                // defaults.
                filterJson = null
                requestMovies(channelId, filtersInit, true)
            }
        }
    }

    /**
     * Mutates the current channel's map in place and refreshes from page 1.
     */
    private fun applyFilterValue(key: String?, value: String?) {
        page = 1
        val filterValues = channelFilters[currentChannelId]
        filterValues?.put(key, value)
        requestMovies(currentChannelId, filterValues, true)
    }

    private fun initFilterView() {
        if (!needFilterInit) return
        headerView?.let {
            val filterView = it.findViewById<FilterView>(R.id.filter_view)
            // If the channel has no items, needFilterInit stays true and a later call tries again.
            findChannelItems(currentChannelId)?.let { items ->
                if (!filterView.hasInit) {
                    filterView.setDatas(items)
                } else {
                    filterView.updateDatas(items)
                }
                filterView.setMovieModel(viewModel)
                needFilterInit = false
            }
        }
    }

    /**
     * On refresh the list is replaced and the no-result view toggled. On append, only items not
     * already present, judged by MovieItem equality, are added. Load-more ends when nothing new
     * arrives, and in any case when the pager says there is no more.
     */
    private fun bindMovieBean(it: MovieBean?, isRefresh: Boolean) {
        it ?: return
        pageSize = it.pager?.perPage ?: 10
        if (isRefresh) {
            if (mViewBinding?.swipeRefresh?.isRefreshing == true) {
                mViewBinding?.swipeRefresh?.isRefreshing = false
            }
            adapter?.setList(it.items)
            if (it.items?.isEmpty() == true) {
                showNoResultView(getString(R.string.playlist_no_filter_result))
            } else {
                hideNoResultView()
            }
        } else {
            val previousItems: List<MovieItem>? = adapter?.data
            val uniqueItems = ArrayList<MovieItem>()
            val itemsToAdd: List<MovieItem> = it.items ?: emptyList()

            if (previousItems.isNullOrEmpty()) {
                uniqueItems.addAll(itemsToAdd)
            } else {
                itemsToAdd.forEach {
                    if (!previousItems.contains(it)) {
                        uniqueItems.add(it)
                    }
                }
            }

            // A page made up entirely of duplicates is treated as the end, and the early return
            // skips the hasMore check.
            if (uniqueItems.isEmpty()) {
                adapter?.loadMoreModule?.loadMoreEnd()
                return
            } else {
                adapter?.addData(uniqueItems)
                if (adapter?.loadMoreModule?.isLoading == true) {
                    // Completion is posted 300 ms later, after the appended items.
                    mViewBinding?.root?.postDelayed({
                        adapter?.loadMoreModule?.loadMoreComplete()
                    }, 300)
                }
            }
        }
        if (it.pager?.hasMore == false) {
            adapter?.loadMoreModule?.loadMoreEnd()
        }
    }

    /**
     * Reaches TabLayout.Tab's internal view field and its textView field by reflection. It sets 14
     * sp text, bold when selected and normal otherwise. Any failure only prints the stack trace
     * and leaves the style unchanged.
     */
    fun TabLayout.Tab.updateTabTextStyle(isSelected: Boolean) {
        try {
            // 通过反射取得 Tab 内部的 TextView
            val tabViewField = this.javaClass.getDeclaredField("view")
            tabViewField.setAccessible(true)
            val tabView = tabViewField.get(this)

            val textViewField = tabView.javaClass.getDeclaredField("textView")
            textViewField.setAccessible(true)
            val textView = textViewField.get(tabView) as TextView

            textView.setTextSize(14F)
            if (isSelected) {
                textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
            } else {
                textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun getSpanCount2(): Int {
        // The server's colNum wins. Without it, channel ids 5, 6, 1003 and 1004 get 2 columns and
        // all others get 3; a null channel id therefore gives 3.
        val spanCount = findLayoutStyle(currentChannelId)?.colNum ?: let {
            if (currentChannelId == "5" ||
                currentChannelId == "6" ||
                currentChannelId == "1003" ||
                currentChannelId == "1004"
            ) {
                2
            } else {
                3
            }
        }
        return spanCount
    }

    private fun findChannelItems(channelId: String?): List<Item>? {
        // Returns the first channel with a matching id, or null when filters are not loaded.
        return filterItems?.typeList?.find {
            it.channelId == channelId
        }?.items
    }

    private fun findLayoutStyle(channelId: String?): LayoutStyle? {
        return filterItems?.typeList?.find {
            it.channelId == channelId
        }?.style
    }

    private fun showNoResultView(content: String) {
        // The stub is inflated only once. The reset button clears the current channel's filters in
        // place, re-seeds them with defaults and requests page 1, then forces the filter view to
        // reload its items.
        headerView?.let { header ->
            val stub = header.findViewById<ViewStub>(R.id.no_result_stub)
            if (noResultView == null) {
                noResultView = stub.inflate()
            }
            noResultView?.run {
                visible()
                findViewById<TextView>(R.id.tv_no_result)?.let {
                    it.text = content
                }

                findViewById<View>(R.id.tv_reset)?.setOnClickListener {
                    clearChannelFilters(currentChannelId)
                    initChannelFilters(currentChannelId)

                    hideNoResultView()
                    startLoading()
                    needFilterInit = true
                    initFilterView()
                }
            }
        }
    }

    private fun loadingLayoutId() = R.layout.home_empty_view_loading

    /**
     * 显示加载页
     */
    private fun showLoadingView() {
        headerView?.let { header ->
            val stub = header.findViewById<ViewStub>(R.id.loading_stub)
            // Set on every call, but only the first inflate uses it.
            stub?.layoutResource = loadingLayoutId()
            if (loadingView == null) {
                loadingView = stub.inflate()
            }
            loadingView?.visible()
        }
    }

    private fun hideNoResultView() {
        noResultView?.gone()
    }

    private fun hideLoadingView() {
        loadingView?.gone()
    }

    private fun showNoNetworkView() {
        headerView?.let { header ->
            val stub = header.findViewById<ViewStub>(R.id.no_network_stub)
            if (this.noNetworkView == null) {
                // Inflated on first use; later calls only make it visible again and rebind the
                // callbacks.
                this.noNetworkView = stub.inflate()
            }
            this.noNetworkView?.run {
                this.visible()
                val state = findViewById<NoNetworkBigView?>(R.id.state_view)
                state?.run {
                    this.visible()
                    showTitle(false)
                    retry {
                        // Retry hides the state view and restarts from the filter request.
                        state.gone()
                        requestFirstPage()
                        reportRetryClick(getDefaultChannelName())
                    }
                    goToSetting {
                        reportSettingClick(getDefaultChannelName())
                    }
                }
                reportNoNetworkPage(getDefaultChannelName())
            }
        }
    }

    override fun newLogViewConfig(): LogViewConfig {
        return LogViewConfig(getDefaultChannelName())
    }

    fun getDefaultChannelName() = "ShortTv"

    /**
     * The observers are tied to the view lifecycle, which is why onDestroyView nulls the values
     * they would replay.
     */
    private fun observeViewModel() {
        viewModel?.run {
            filterItems().observe(viewLifecycleOwner) {
                it ?: return@observe
                // Any non-"0" code hides loading and shows the no-network view after 200 ms,
                // whatever the actual connectivity.
                if (it.code != "0") {
                    mViewBinding?.swipeRefresh?.postDelayed({
                        hideLoading()
                        showNoNetworkView()
                    }, 200)
                    return@observe
                }

                filterItems = it.data
                // Order matters. switchTab(0) sets currentChannelId and may rebuild the grid. The
                // maps are then rebuilt empty, and updateTabs selects the matching tab, which
                // seeds filters and requests movies.
                switchTab(0)
                resetChannelFilters()
                updateTabs(true)
                adapter?.setLayoutStyle(findLayoutStyle(currentChannelId))
            }

            movieList().observe(viewLifecycleOwner) {
                it ?: return@observe
                // Pull-to-refresh is enabled only after the first movie-list response.
                mViewBinding?.swipeRefresh?.isEnabled = true
                // On failure the refresh spinner is stopped or the running load-more is failed. An
                // empty list then shows the no-network or no-result view, and otherwise a toast
                // explains the error.
                if (it.code != "0") {
                    if (it.refresh) {
                        mViewBinding?.swipeRefresh?.let { swipeRefresh ->
                            if (swipeRefresh.isRefreshing) {
                                swipeRefresh.isRefreshing = false
                            }
                        }
                    } else {
                        adapter?.loadMoreModule?.let { loadMoreModule ->
                            if (loadMoreModule.isLoading) {
                                loadMoreModule.loadMoreFail()
                            }
                        }
                    }
                    if (adapter?.data?.size == 0) {
                        if (!NetworkInfoUtil.isNetworkConnected()) {
                            showNoNetworkView()
                        } else {
                            showNoResultView(
                                getString(R.string.playlist_no_network_content)
                            )
                        }
                        return@observe
                    }
                    if (!NetworkInfoUtil.isNetworkConnected()) {
                        ToastFacade.show(com.tn.lib.widget.R.string.no_network_toast)
                    } else {
                        ToastFacade.show(com.galviza.downloader.R.string.str_ad_video_error_tips)
                    }
                    return@observe
                }
                getLogViewConfig()?.loadSuccess = true
                it.data?.let { data ->
                    bindMovieBean(data, it.refresh)
                    // Runs after every successful result but acts only while needFilterInit is
                    // set.
                    initFilterView()
                    noNetworkView?.gone()
                }
                hideLoading()
            }
            getSelectFilterItem().observe(viewLifecycleOwner) {
                it ?: return@observe
                // A selection updates the current channel's map, refreshes page 1 and reports the
                // chosen value.
                applyFilterValue(it.filterType, it.filterValue)
                EventTracker.reportSelect(
                    resolveChannelTitle(currentChannelId, filterItems),
                    it.filterValue
                )
                scrollListener?.pause()
            }
        }
    }

    class MovieItemDiffCallback : DiffUtil.ItemCallback<MovieItem>() {
        override fun areItemsTheSame(oldItem: MovieItem, newItem: MovieItem): Boolean {
            // Items with the same subjectType count as the same item, and their contents match
            // when subjectId is equal.
            return oldItem.subjectType == newItem.subjectType
        }

        override fun areContentsTheSame(oldItem: MovieItem, newItem: MovieItem): Boolean {
            return oldItem.subjectId == newItem.subjectId
        }
    }

    private fun hasPendingChannel() =
        !pendingChannelId.isNullOrEmpty() && filterItems?.typeList?.any {
            it.channelId == pendingChannelId
        } == true

    private fun resetChannelFilters() {
        // Earlier selections for every channel are discarded whenever filter items are reloaded.
        channelFilters.clear()
        filterItems?.typeList?.forEach {
            channelFilters[it.channelId] = HashMap()
        }
    }

    fun resolveChannelTitle(channelId: String?, items: FilterItems?): String {
        (tabCode.takeIf { !it.isNullOrEmpty() } ?: items?.typeList?.firstOrNull {
            it.channelId == channelId
        }?.channelName)?.let {
            return it
        }
        return getDefaultChannelName()
    }

    private fun updateFilterSummary() {
        val summary = StringBuilder()
        val filterMap = channelFilters[currentChannelId]

        // Joins every value except "All" with a separator, in HashMap iteration order rather than
        // panel order.
        filterMap?.forEach { (_, value) ->
            if (value != "All") {
                summary.append(value).append(" • ")
            }
        }

        var summaryText = summary.toString()
        // Trims the tail of the trailing separator, for example after "Action • Hindi • ".
        if (summaryText.contains(" • ")) {
            summaryText = summary.substring(0, summary.length - 2)
        }

        // When no filter is narrowed, the summary reads "All".
        if (summaryText.isEmpty()) {
            summaryText = "All"
        }

        mViewBinding?.tabFilter?.let { binding ->
            binding.filterSummary?.let {
                it.text = summaryText
                it.visible()
            }
        }
    }

}
