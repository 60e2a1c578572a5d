/*
 * Renders a home ranking card: a title, a horizontal strip of rank tabs, a horizontally scrolling
 * grid of novels, and an optional view-all link. The adapter framework calls onCreateViewHolder,
 * which creates the fragment-scoped view model and its observer once, then convert on each bind,
 * which rebuilds the rank and tab adapters. A tab tap either shows a list cached in rankDataMap or
 * asks the view model to refresh; the observer stores the result under rankId and fills the grid,
 * or shows an empty view. The provider's fields are shared by every row it binds, so the observer
 * updates whichever row was bound last. The nested adapter binds each novel and reports clicks and
 * impressions.
 */
package com.transsion.home.operate.provider

import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import decoration.SpacingItemDecoration
import com.blankj.utilcode.util.Utils
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.google.android.material.imageview.ShapeableImageView
import com.tn.lib.view.RankErrorView
import com.tn.lib.view.layoutmanager.NpaGridLayoutManager
import com.transsion.baseui.fragment.BaseFragment
import com.transsion.baseui.image.ImageHelper
import com.transsion.baseui.util.DisplayUtil
import com.transsion.home.R
import com.transsion.home.adapter.ContentTagAdapter
import com.transsion.home.bean.NovelSubject
import com.transsion.home.enum_.OptItemType
import com.transsion.home.operate.HomeRankSubTabViewModel
import com.transsion.home.operate.OperateTabFragment
import com.transsion.home.operate.adapter.RankTitleAdapter
import com.transsion.home.operate.base.OperateParamsMapper
import com.transsion.home.operate.base.OperateSpaceDecoration
import com.transsion.home.operate.base.navigateToUri
import com.transsion.home.operate.base.openNovelDetail
import com.transsion.home.operate.data.HomeRankGroup
import com.transsion.home.operate.data.OperateItem
import com.transsion.home.operate.enum_.OperateItemType
import extensions.gone
import extensions.hide
import extensions.visible
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import report.EventTracker
import java.util.ArrayList
import java.util.HashMap

/**
 * Span count of the horizontal grid, which is the number of rows per column: seven novels lay out
 * as columns of 3, 3 and 1.
 */
private const val INFO_NUM = 3
/**
 * Compared with the tabId given to the nested adapter; on a match, covers are resized to squares.
 */
private const val BUILT_IN = 2

/**
 * 运营位榜单
 */
class RankListProvider(
    private val tabId: Int,
    private val fragment: BaseFragment<*>
) : BaseItemProvider<OperateItem>() {
    private var tabAdapter: RankTitleAdapter? = null
    private var rankAdapter: RankListAdapter? = null
    private var viewModel: HomeRankSubTabViewModel? = null
    private var progressBar: ProgressBar? = null
    private var layoutManager: NpaGridLayoutManager? = null
    private var recyclerView: RecyclerView? = null

    /**
     * Lists already fetched, keyed by rankId. Entries are only added or overwritten here, so a tab
     * that was shown once is not fetched again.
     */
    private val rankDataMap = HashMap<Int, List<NovelSubject>>()
    /**
     * Rank most recently requested. The observer stores its response under this key, and
     * scheduleEmptyView checks it to drop an empty state that is out of date.
     */
    private var rankId: Int = 0
    private var selectedTab = 0

    private var currentItem: OperateItem? = null

    override val layoutId: Int
        get() = R.layout.operate_rank_list

    override fun convert(holder: BaseViewHolder, item: OperateItem) {
        bindRankList(holder, item)
    }

    override val itemViewType: Int
        get() = OperateItemType.RANKING_LIST.ordinal

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        // The provider instance serves every view holder, so the view model is looked up and
        // observed only once. The observer is tied to the fragment's lifecycle.
        if (viewModel == null) {
            viewModel = ViewModelProvider(fragment)[HomeRankSubTabViewModel::class.java]
            observeRankData()
        }
        return super.onCreateViewHolder(parent, viewType)
    }

    private fun bindRankList(helper: BaseViewHolder, item: OperateItem) {
        currentItem = item
        helper.setText(R.id.sub_operation_ranklist_title_text, item.title)

        recyclerView = helper.getView(R.id.sub_operation_ranklist_recycler)
        val rankTabRecycler =
            helper.getView<RecyclerView>(R.id.sub_operation_ranklist_title_tab_recycler)

        progressBar = helper.getView(R.id.progress_bar)

        // setupRankList must run first, because the tab click handler and the cache seeding in
        // setupTabList use the rankAdapter and layoutManager it creates.
        setupRankList(recyclerView!!, rankTabRecycler, item)
        setupTabList(rankTabRecycler, recyclerView!!, item)

        val rankMore = helper.getView<TextView>(R.id.rank_more)

        // A non-empty link shows the view-all control, which navigates and reports. A null or
        // empty link hides the control.
        item.link?.takeIf { it.isNotEmpty() }?.let {
            rankMore.visible()
            rankMore.setOnClickListener { reportViewAll(item) }
        } ?: run {
            rankMore.hide()
        }
    }

    fun setupRankList(
        rankRecycler: RecyclerView,
        rankTabRecycler: RecyclerView,
        item: OperateItem
    ) {
        // Requires rankGroupList to be non-null; the `!!` throws otherwise. Each bind gets a fresh
        // adapter, so its selected rank starts at 0.
        rankAdapter = RankListAdapter(item.rankGroupList!!, tabId)
        rankRecycler.adapter = rankAdapter

        layoutManager = NpaGridLayoutManager(context, INFO_NUM, RecyclerView.HORIZONTAL, false)
        rankRecycler.layoutManager = layoutManager
    }

    fun setupTabList(
        tabRecycler: RecyclerView,
        rankRecycler: RecyclerView,
        item: OperateItem
    ) {
        tabRecycler.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)

        // The tab recycler is reused across binds, so the spacing decoration is added only once
        // rather than stacking up.
        if (tabRecycler.itemDecorationCount == 0) {
            tabRecycler.addItemDecoration(OperateSpaceDecoration(8F))
        }

        // Every bind resets the highlight to the first tab, matching the new rank adapter's
        // default selected rank.
        selectedTab = 0
        tabAdapter = RankTitleAdapter().apply {
            setSelectedPosition(selectedTab)
        }
        tabAdapter?.setList(item.rankGroupList?.ranks)

        tabAdapter?.setOnItemClickListener { _, _, position ->
            selectedTab = position
            rankAdapter?.setSelectedRank(selectedTab)
            tabAdapter?.setSelectedPosition(selectedTab)
            // Throws if the group has no ranks or the tapped rank has no id.
            rankId = item.rankGroupList?.ranks?.get(selectedTab)?.rankId!!

            if (rankDataMap.containsKey(rankId)) {
                // Restores three rows in case an empty view had set the span count to 1.
                layoutManager?.setSpanCount(INFO_NUM)
                rankAdapter?.setList(rankDataMap[rankId])
            } else {
                loadRankData(rankId, tabId)
            }
        }

        tabRecycler.adapter = tabAdapter
        tabRecycler.scrollToPosition(selectedTab)

        val rankItems = item.rankGroupList?.list ?: arrayListOf()
        rankAdapter?.setList(rankItems)
        // Seeds the cache with the list shipped with the item under the first tab's rankId, or 0
        // when there are no ranks (or an empty list of them).
        rankDataMap[item.rankGroupList?.ranks?.firstOrNull()?.rankId ?: 0] = rankItems.toMutableList()
    }

    private fun observeRankData() {
        viewModel?.trendingData?.observe(fragment) { trendingData ->
            hideLoading()
            val tabData = trendingData?.list
            // A null response, a null list or an empty list all lead to the delayed empty view.
            if (tabData.isNullOrEmpty()) {
                scheduleEmptyView()
            } else {
                // Restores the row count after any empty view, then replaces the grid and caches
                // the list for the rank that was requested.
                layoutManager?.setSpanCount(INFO_NUM)
                rankAdapter?.data?.clear()
                rankAdapter?.setList(trendingData?.list)
                rankDataMap[rankId] = trendingData?.list as List<NovelSubject>
            }
        }
    }

    private fun scheduleEmptyView() {
        // Records the rank being shown now. If the user switches tabs within the 200 ms delay, the
        // stale empty view is skipped.
        val expectedRankId = rankId
        Handler(Looper.getMainLooper()).postDelayed({
            if (rankId != expectedRankId) return@postDelayed
            val emptyView = createEmptyView()
            // Clears the grid and notifies the adapter before setting the empty view, so old rows
            // do not remain beside it.
            rankAdapter?.data?.clear()
            rankAdapter?.notifyDataSetChanged()
            rankAdapter?.setEmptyView(emptyView)
        }, 200)
    }

    private fun createEmptyView(): View {
        return RankErrorView(this.context).apply {
            // Width is the screen width less 40 dp, and height wraps the content.
            layoutParams =
                ViewGroup.LayoutParams(
                    DisplayUtil.getScreenWidth(context) - SizeUtils.dp2px(40.0F),
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            // One span lets the single empty view be laid out in one row instead of one of
            // INFO_NUM rows. The observer and the cached-tab path set it back to INFO_NUM.
            layoutManager?.setSpanCount(1)
        }
    }

    fun loadRankData(rankId: Int, tabId: Int) {
        // The progress bar stays visible until the observer runs, whether the result is full or
        // empty.
        showLoading()
        // The home tab's id goes as the filter: the sub-tab's titles of this tab's kind.
        viewModel?.refresh(rankId, tabId)
    }

    private fun showLoading() {
        progressBar?.let {
            it.visible()
        }
    }

    fun hideLoading() {
        progressBar?.let {
            it.gone()
        }
    }

    class RankListAdapter(
        private val rankGroup: HomeRankGroup,
        private val tabId: Int,
    ) :
        BaseQuickAdapter<NovelSubject, BaseViewHolder>(R.layout.item_rank_operation_adapter) {
        /**
         * Index into rankGroup.ranks used only to choose the groupTitle in reports. The tab click
         * handler updates it.
         */
        private var selectedRank = 0
        override fun convert(
            holder: BaseViewHolder,
            item: NovelSubject
        ) {
            // Uses the first equal element, so equal duplicates share a number. The third item
            // gives index 2, number 3, and the rank_03 badge.
            val rankIndex = data.indexOf(item)
            val rankNumber = rankIndex + 1
            val itemRankNumber = holder.getView<TextView>(R.id.item_rank_number)

            itemRankNumber.text = rankNumber.toString()
            itemRankNumber.background = getRankBadge(rankNumber)

            // Opens the detail page and reports the 0-based index as the click sequence.
            holder.itemView.setOnClickListener {
                openNovelDetail(item, OperateItemType.RANKING_LIST_NUMBER.value)
                reportItemClick(item, rankIndex)
            }

            holder.getViewOrNull<AppCompatTextView>(com.transsion.postdetail.R.id.tv_title)?.text =
                item.title
            val context = holder.getViewOrNull<AppCompatTextView>(R.id.tv_novel_size)?.context
            val views = "${context?.getString(R.string.str_views)}"
            // Shows the view count followed by the localised views label, with an empty count when
            // totalViews is null.
            holder.getViewOrNull<AppCompatTextView>(R.id.tv_novel_size)?.text =
                "I ${item.totalViews.orEmpty()} $views"

            holder.getViewOrNull<ShapeableImageView>(com.transsion.postdetail.R.id.iv_cover)?.let { iv ->
                if (tabId == BUILT_IN) {
                    val lp = iv.layoutParams
                    lp?.width = lp?.width ?: 0
                    lp?.height = lp?.width ?: 0
                    iv.layoutParams = lp
                }
                if (item.builtIn) {
                    // Built-in covers are bundled in assets
                    CoroutineScope(Dispatchers.IO).launch {
                        item.cover?.url?.let { url ->
                            val bitmap = iv.context?.assets?.open(url)?.use { input ->
                                BitmapFactory.decodeStream(input)
                            }
                            withContext(Dispatchers.Main) {
                                iv.setImageBitmap(bitmap)
                            }
                        }
                    }
                } else {
                    ImageHelper.loadImage(
                        iv.context,
                        iv,
                        item.cover?.url ?: "",
                        thumbnail = item.cover?.thumbnail ?: ""
                    )
                }
            }

            holder.getViewOrNull<AppCompatTextView>(com.transsion.postdetail.R.id.tv_desc)?.text =
                item.summary
            holder.getViewOrNull<AppCompatTextView>(com.transsion.postdetail.R.id.tv_score)?.text =
                item.score

            // Copies the tags so the tag adapter gets its own list. Null tags become an empty
            // list, and the tag row is hidden.
            var tags: ArrayList<String> = arrayListOf()
            val list = item.tags
            if (list != null) tags = ArrayList(list)

            holder.getViewOrNull<RecyclerView>(com.transsion.postdetail.R.id.rv_list)?.let { rv ->
                if (tags.isEmpty()) {
                    rv.gone()
                } else {
                    val adapter = ContentTagAdapter(tags.toMutableList())
                    // A tap on a tag acts as a tap on the whole novel row.
                    adapter.setOnItemClickListener { _, _, _ ->
                        holder.itemView.performClick()
                    }
                    rv.layoutManager = FlexboxLayoutManager(rv.context).apply {
                        justifyContent = JustifyContent.FLEX_START
                        flexDirection = FlexDirection.ROW
                        flexWrap = FlexWrap.WRAP
                    }
                    // Rows are recycled, so the spacing decoration is added only the first time.
                    if (rv.itemDecorationCount <= 0) {
                        rv.addItemDecoration(SpacingItemDecoration(SizeUtils.dp2px(4.0F)))
                    }
                    rv.adapter = adapter
                    rv.visible()
                }
            }

            // Sends a browse event each time the row is bound, including when it is rebound after
            // scrolling.
            reportItemBrowse(item, rankIndex)
        }

        private fun getRankBadge(rankNumber: Int): Drawable? {
            // Ranks 1 to 3 get their own badges; every other rank gets the default badge, loaded
            // through the application context.
            return when (rankNumber) {
                1 -> ContextCompat.getDrawable(Utils.getApp(), R.drawable.rank_01)
                2 -> ContextCompat.getDrawable(Utils.getApp(), R.drawable.rank_02)
                3 -> ContextCompat.getDrawable(Utils.getApp(), R.drawable.rank_03)
                else -> ContextCompat.getDrawable(Utils.getApp(), R.drawable.rank_default)
            }
        }


        fun setSelectedRank(index: Int) {
            selectedRank = index
        }

        fun reportItemClick(item: NovelSubject, sequence: Int) {
            val params = HashMap<String, String>().apply {
                put("event_type", "click_ranking_item")
                put("ope_type", OptItemType.RANKING.value)
                put("item_type", "OPT")
                // The title comes from the tab selected when the click happens, so it is empty if
                // the group has no ranks or no title.
                put("groupTitle", rankGroup.ranks?.get(selectedRank)?.title.orEmpty())
                put("sequence", sequence.toString())
                put("tabId", tabId.toString())
                if (item is NovelSubject) {
                    OperateParamsMapper.putNovelParams(item, this)
                }
            }
            EventTracker.trackClick(OperateTabFragment.getPageName(tabId), params)
        }

        fun reportItemBrowse(item: NovelSubject, sequence: Int) {
            // Only positions within the group's original list are reported; none if that list is
            // null.
            if (sequence < (rankGroup.list?.count() ?: 0)) {
                val params = HashMap<String, String>().apply {
                    put("event_type", "browse_ranking_item")
                    put("ope_type", OptItemType.RANKING.value)
                    put("item_type", "OPT")
                    put(
                        "groupTitle",
                        rankGroup.ranks?.get(selectedRank)?.title.orEmpty()
                    )
                    put("sequence", sequence.toString())
                    put("tabId", tabId.toString())
                    if (item is NovelSubject) {
                        OperateParamsMapper.putNovelParams(item, this)
                    }
                }
                // Uses the same page name and parameter layout as the click event, with the browse
                // event type.
                EventTracker.trackBrowse(OperateTabFragment.getPageName(tabId), params)
            }
        }
    }

    private fun reportViewAll(item: OperateItem) {
        // Navigates first, then reports the click.
        item.link?.navigateToUri()
        // The card's position in the outer adapter. It is -1 if the card is not found, and the
        // text "null" if there is no adapter.
        val sequence = getAdapter()?.data?.indexOf(item)
        val params = HashMap<String, String>().apply {
            put("event_type", "click_ranking_view_all")
            put("ope_type", OptItemType.RANKING.value + "_view_all")
            put("item_type", "OPT")
            put("sequence", "$sequence")
            put("deeplink", item.link.orEmpty())
            put("tabId", tabId.toString())
        }
        EventTracker.trackClick(
            OperateTabFragment.getPageName(tabId), params
        )
    }
}
