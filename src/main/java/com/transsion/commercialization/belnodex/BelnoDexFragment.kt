/*
 * Shows a paged list of recommended app items in a grid or linear layout, mixes native icon ads
 * into it, and opens, shows or downloads an app when its button is tapped. lazyLoadData and
 * loadMoreData both call requestData, which clears dataLoaded and asks the view model for the
 * current pageIndex, and loadAd, which registers adCallback for the current scene. The observer
 * set up in initViewModel flattens each response, drops duplicates, merges cached ads and appends
 * the page. Ads that arrive while a page is loading wait in pendingAds for that page, and ads that
 * arrive later go straight into the adapter.
 */
package com.transsion.commercialization.belnodex

import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.tornetra.common.bean.TAdErrorCode
import com.tornetra.common.bean.TAdNativeInfo
import com.transsion.baselib.report.LogViewConfig
import com.transsion.baseui.fragment.BaseListFragment
import com.transsion.commercialization.R
import belnodex.adapter.GridMultiAdapter
import belnodex.adapter.LinearMultiAdapter
import com.transsion.wrapperad.hi.TorneTraAdManager
import com.transsion.wrapperad.hi.TorneTraNativeAdManager
import com.transsion.wrapperad.middle.AdSceneConfig
import com.transsion.wrapperad.middle.WrapperAdListener
import com.tn.lib.util.networkinfo.NetworkInfoUtil
import binding.FragmentPsLinkBinding
import binding.PsLinkHeaderBinding
import tracking.BonusTracker
import logging.Logger2 as Logger
import toast.ToastFacade
import scroll.ListScrollHelper
import exposure.ScrollCallback

class BelnoDexFragment : BaseListFragment<ItemInfo>() {
    private var scrollListener: ListScrollHelper? = null
    private val viewModel: BelnoDexViewModel by lazy { BelnoDexViewModel() }

    /**
     * Ads waiting for the page that is loading; emptied by mergeAds and again at the start of
     * loadAd.
     */
    private var pendingAds: MutableList<TAdNativeInfo>? = null

    /**
     * False from requestData until the observer runs, and insertAds reads it to decide between
     * caching and inserting; volatile so a write on one thread is seen by a read on another.
     */
    @Volatile
    private var dataLoaded = false

    private val adCallback: WrapperAdListener = object : WrapperAdListener() {
        override fun isIconAd() = true

        override fun onError(code: TAdErrorCode?) {
            super.onError(code)
            Logger.error("onError = $code")
        }

        override fun onIconAdReady(tAdNativeInfos: List<TAdNativeInfo>) {
            Logger.debug("onIconAdReady size = ${tAdNativeInfos.size}")
            // Each ad is tagged with the scene id before it becomes a list row.
            tAdNativeInfos.forEach { it.ext = getSceneId() }
            insertAds(tAdNativeInfos.toMutableList())
        }
    }

    override fun newLogViewConfig(): LogViewConfig {
        return LogViewConfig("app_center")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun getEmptyText(): String {
        return ""
    }

    override fun getTitleText(): String {
        return getString(R.string.app_center)
    }

    override fun getNavigationMode(): Boolean {
        return false
    }

    override fun getHeaderView(): View? {
        val headerBinding = PsLinkHeaderBinding.inflate(LayoutInflater.from(context))
        headerBinding.ivBack.setOnClickListener {
            requireActivity().finish()
        }
        return headerBinding.root
    }

    override fun initAdapter(): BaseQuickAdapter<ItemInfo, *> {
        return if (isGridLayout()) GridMultiAdapter(scrollListener) else
            LinearMultiAdapter(scrollListener)
    }

    override fun initLayoutManager(): RecyclerView.LayoutManager {
        if (isGridLayout()) {
            return GridLayoutManager(requireContext(), LayoutConfig.getSpanCount())
        }
        return super.initLayoutManager()
    }

    override fun lazyLoadData() {
        // The loading view shows only while the list is empty, so paging does not hide rows
        // already shown.
        if (getListAdapter()?.data?.isEmpty() == true) showLoading()
        requestData()
        loadAd()
    }

    override fun loadMoreData() {
        requestData()
        loadAd()
    }

    /**
     * A retry reloads both the page and the ads.
     */
    override fun retryLoadData() {
        lazyLoadData()
    }

    /**
     * Left empty so the base class's refresh setup does not run.
     */
    override fun initRefresh() {}

    override fun initData() {
        initViewModel()
        // The service is connected here once, and the click handler reconnects it if it has
        // dropped.
        BelnoDexServiceHelper.connect()
    }

    override fun initView() {
        super.initView()
        initRecyclerView()
        (mViewBinding as FragmentPsLinkBinding?)?.bgView?.background =
            ResourcesCompat.getDrawable(resources, R.drawable.ps_link_fragment_movie, null)
        (mViewBinding as FragmentPsLinkBinding?)?.recyclerView?.addItemDecoration(SpacingDecoration())
        initScrollListener()
    }

    override fun initListener() {
        super.initListener()
        // Only taps on the tvButton child reach onItemClickListener.
        getListAdapter()?.addChildClickViewIds(R.id.tvButton)
        getListAdapter()?.setOnItemChildClickListener { adapter, view, position ->
            onItemClickListener(adapter, view, position)
        }
    }

    private fun initViewModel() {
        viewModel.getRecommendLiveData().observe(this) { belnoDexDto: BelnoDexDto? ->
            dataLoaded = true
            hideLoading()
            // A null response or a non-zero code shows a full-screen error or offline view when
            // nothing is listed yet; otherwise the load-more fails and the existing rows stay.
            if (belnoDexDto == null || belnoDexDto.code != 0) {
                Logger.error("${simpleTag} --> initViewModel() --> belnoDexDto is null")
                if (getListAdapter()?.data?.isEmpty() == true) {
                    if (NetworkInfoUtil.isNetworkConnected()) {
                        showErrorView(true)
                    } else showNoNetworkView()
                    return@observe
                }
                loadMoreFail()
                return@observe
            }
            getLogViewConfig()?.loadSuccess = true
            if (belnoDexDto.data.isNullOrEmpty()) {
                if (getListAdapter()?.data?.isEmpty() == true) {
                    showEmptyView(true)
                    return@observe
                }
                loadMoreEnd()
                return@observe
            }
            // Each item takes its group's rankId, and items with a null or empty ID or an ID
            // already in the adapter are skipped; the check covers the adapter only, not items
            // added earlier from the same response.
            val resultList = arrayListOf<ItemInfo>().apply {
                belnoDexDto.data?.forEach { recommendInfo: RecommendInfo ->
                    val r1 = recommendInfo.rankId
                    recommendInfo.data?.forEach { r2 ->
                        r2.rankId = r1
                        if (containsRank(r2.itemID)) return@forEach
                        add(r2)
                    }
                }
            }
            Logger.debug("$simpleTag --> initViewModel() --> List<ItemInfo> --> ${resultList.size}")
            // A page whose items were all duplicates is handled like an empty page.
            if (resultList.isEmpty()) {
                if (getListAdapter()?.data?.isEmpty() == true) {
                    showEmptyView(true)
                    return@observe
                }
                loadMoreEnd()
                return@observe
            }
            // Ads are merged before addData, so their positions count within the new page only;
            // pageIndex advances only here, so a failed or empty page is requested again with the
            // same index.
            mergeAds(resultList)
            loadMoreComplete()
            pageIndex++
            getListAdapter()?.addData(resultList)
                ?: loadMoreEnd()
        }
    }

    private var pageIndex = 0
    private fun requestData() {
        dataLoaded = false
        viewModel.loadRecommendData(pageIndex)
    }

    private fun initScrollListener() {
        scrollListener = ListScrollHelper(0.6F, object : ScrollCallback() {
            override fun onItemExposure(position: Int, exposureTime: Long, view: View?) {
                // Positions beyond the current data are ignored, and ad rows, recognised by a
                // non-null tAdNativeInfo, are not reported.
                val size = getListAdapter()?.data?.size ?: 0
                if (position < size) {
                    val mData = getListAdapter()?.getItem(position)
                    if (mData?.tAdNativeInfo == null) BonusTracker.reportExposure(
                        position,
                        mData
                    )
                }
            }
        })
        scrollListener?.setThreshold(2)
        (mViewBinding as FragmentPsLinkBinding?)?.recyclerView?.addOnScrollListener(scrollListener!!)
    }

    override fun onPause() {
        super.onPause()
        scrollListener?.pause()
    }

    override fun onResume() {
        super.onResume()
        // An empty list while offline switches to the offline view on return to the screen.
        if (getListAdapter()?.data?.isEmpty() == true && !NetworkInfoUtil.isNetworkConnected()) {
            showOfflineView(false)
        }
    }

    /**
     * An installed app is launched, falling back to the detail page, and reported as "open"; an
     * uninstalled one opens the detail page or downloads directly and is reported as "install";
     * when offline a toast shows and no click is reported.
     */
    private fun onItemClickListener(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        if (BelnoDexServiceHelper.isDisconnected()) BelnoDexServiceHelper.connect()
        val item = adapter.data[position] as? ItemInfo
        val type: String
        if (PslManager.isInstalled(item?.packageName)) {
            if (!PslManager.launchApp(item?.packageName)) PslManager.startPsActivity(
                item,
                true
            )
            type = "open"
        } else {
            if (NetworkInfoUtil.isNetworkConnected()) {
                if (PslManager.useDetailPage()) PslManager.startPsActivity(
                    item,
                    true
                ) else PslManager.download(item)
                type = "install"
            } else {
                ToastFacade.show(com.tn.lib.widget.R.string.no_network_toast)
                return
            }
        }
        BonusTracker.reportClick(position, item, type)
    }

    private val simpleTag get() = BelnoDexFragment::class.java.simpleName

    // Ads that arrive before the page data are kept until the next page merges them
    private fun insertAds(adsList: MutableList<TAdNativeInfo>) {
        if (!dataLoaded) {
            pendingAds = adsList
            return
        }
        // The gap between ads is 1 row when more than five arrive, else 2. With no ads listed and
        // three arriving, findLastAdIndex is -1, so the first goes to index 2, then 5, then 8; any
        // index past the end appends instead.
        val maxAdCount = if (adsList.size > 5) 1 else 2
        adsList.forEach {
            val data = it.toItemInfo()
            val i = findLastAdIndex() + maxAdCount + 1
            if (i < (getListAdapter()?.data?.size ?: 0)) getListAdapter()?.addData(i, data) else getListAdapter()?.addData(data)
        }
    }

    private fun containsRank(resultId: String?): Boolean {
        // A null or empty ID counts as already present, so such items never enter the list.
        if (resultId.isNullOrEmpty()) return true
        return getListAdapter()?.data?.any { it.itemID == resultId } == true
    }

    // Spreads the cached ads through the new page, more sparsely when there are few of them
    private fun mergeAds(resultList: MutableList<ItemInfo>) {
        val adSize = pendingAds?.size ?: 0
        val dataSize = resultList.size
        if (adSize >
            0
        ) {
            // With few ads, each sits three slots after the previous one: ten items and three ads
            // give indices 2, 5 and 8, leaving two items between ads.
            if (adSize <= dataSize / 2) {
                pendingAds?.forEachIndexed { index, tAdNativeInfo ->
                    val adItem = tAdNativeInfo.toItemInfo()
                    val i = (index + 1) * 2 + index
                    if (i < resultList.size) resultList.add(i, adItem) else resultList.add(adItem)
                }
            } else {
                // With many ads, the indices 1, 3, 5 and onward make items and ads alternate; four
                // items and three ads give item, ad, item, ad, item, ad, item.
                pendingAds?.forEachIndexed { index, tAdNativeInfo ->
                    val adItem = tAdNativeInfo.toItemInfo()
                    val i = index * 2 + 1
                    if (i < resultList.size) resultList.add(i, adItem) else resultList.add(adItem)
                }
            }
        }
        // Cleared even when nothing was merged, so cached ads cannot be merged into two pages.
        pendingAds = null
    }

    /**
     * Wraps an ad as a list row; the non-null tAdNativeInfo is what marks the row as an ad for
     * findLastAdIndex and exposure tracking.
     */
    private fun TAdNativeInfo.toItemInfo(): ItemInfo {
        return ItemInfo().apply {
            this.tAdNativeInfo = this@toItemInfo
            placementId = this@BelnoDexFragment.getPlacementId()
            sceneId = this@BelnoDexFragment.getSceneId()
        }
    }

    /**
     * Returns -1 when the list holds no ad rows.
     */
    private fun findLastAdIndex(): Int {
        var index = -1
        getListAdapter()?.data?.forEachIndexed { i, item -> if (item.tAdNativeInfo != null) index = i }
        return index
    }

    /**
     * The scene name includes the layout type, so grid and linear layouts resolve to separate
     * placement and scene ids.
     */
    private fun getSceneName(): String {
        val layoutType = if (isGridLayout()) "Grid" else "Linear"
        return "BelnoDexListIcon${layoutType}Scene"
    }

    private fun getPlacementId(): String? {
        return AdSceneConfig.getHiIdForScene(getSceneName())
    }

    private fun getSceneId(): String? {
        return AdSceneConfig.getSceneId(AdSceneConfig.getSceneConfig(getSceneName()))
    }

    private fun isGridLayout(): Boolean {
        return LayoutConfig.getLayoutType() == "grid"
    }

    /**
     * Returns without requesting anything when the ad manager is not initialized, the scene id or
     * placement id is missing, or the scene is switched off; results come back through adCallback.
     */
    private fun loadAd() {
        if (!TorneTraAdManager.isInitialized("BelnoDex")) return
        // Ads cached for an earlier request are dropped so they do not land in the new page.
        pendingAds = null
        val sceneId = getSceneId() ?: return
        if (AdSceneConfig.isSceneOffForScene(sceneId) || AdSceneConfig.isHiOffForScene(sceneId)) {
            Logger.debug("$sceneId is off")
            return
        }
        Logger.debug("loadAd")
        val placementId = getPlacementId() ?: return
        TorneTraNativeAdManager.getOrCreate(placementId)?.addCallback(adCallback, sceneId)
    }

    /**
     * Puts a 12dp top offset on every row while the RecyclerView has an adapter.
     */
    class SpacingDecoration : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            super.getItemOffsets(outRect, view, parent, state)
            if (parent.adapter != null) outRect.top = SizeUtils.dp2px(12F)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The placement id is looked up again from the current layout setting to find the callback
        // to remove.
        getPlacementId()?.let {
            TorneTraNativeAdManager.getOrCreate(it)?.removerCallback(adCallback)
        }
    }

    companion object
}
