/*
 * Binds one cell of a two-column grid of feed subjects: a square cover, a title, optional tag
 * chips and a corner label. bindFeeds reads the cell's span index from the outer GridLayoutManager
 * to pad it as a left or right column. It sizes the cover from a width computed once from the
 * screen and reports a browse event on every bind. A tap opens the novel detail through
 * openFeedsItem and reports a click with the same position and tab id.
 */
package com.transsion.home.operate.provider

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import decoration.SpacingItemDecoration
import com.blankj.utilcode.util.Utils
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.material.imageview.ShapeableImageView
import com.transsion.baseui.image.ImageHelper
import com.transsion.home.R
import com.transsion.home.adapter.ContentTagAdapter
import com.transsion.home.bean.NovelSubject
import com.transsion.home.enum_.OptItemType
import com.transsion.home.operate.OperateTabFragment
import com.transsion.home.operate.base.OperateParamsMapper
import com.transsion.home.operate.base.openNovelDetail
import com.transsion.home.operate.data.OperateItem
import com.transsion.home.operate.enum_.OperateItemType
import com.transsion.home.operate.view.CornerTextView
import com.transsion.moviedetailapi.bean.Subject
import com.transsion.baseui.util.DisplayUtil as DensityUtil
import report.EventTracker

class FeedsGridProvider(private val tabId: Int) : BaseItemProvider<OperateItem>() {
    override fun convert(helper: BaseViewHolder, item: OperateItem) {
        bindFeeds(helper, item)
    }

    override val itemViewType: Int
        get() = OperateItemType.SUBJECT_GRID.ordinal
    override val layoutId: Int
        get() = R.layout.operate_grid_feeds

    private fun bindFeeds(helper: BaseViewHolder, item: OperateItem) {

        // Position in the outer adapter's data, or -1 when the item is not found; it is reported
        // as the sequence.
        val itemPosition = getAdapter()?.data?.indexOf(item) ?: -1
        val layoutManager = getAdapter()?.recyclerViewOrNull?.layoutManager
        if (layoutManager is GridLayoutManager) {
            val spanIndex = layoutManager.spanSizeLookup.getSpanIndex(
                itemPosition,
                layoutManager.spanCount
            )
            // Column 0 gets 12dp left and 4dp right padding, and column 1 the mirror, so the two
            // covers sit 8dp apart with 12dp outer edges. Other span indexes keep whatever padding
            // the view already had.
            when (spanIndex) {
                0 -> {
                    helper.itemView.setPadding(edgePaddingStart, 0, edgePaddingEnd, bottomPadding)
                }

                1 -> {
                    helper.itemView.setPadding(edgePaddingEnd, 0, edgePaddingStart, bottomPadding)
                }
            }
        }

        val iv = helper.getView<ShapeableImageView>(R.id.iv_cover)
        val lp = iv.layoutParams as ConstraintLayout.LayoutParams
        // Height equals itemWidth, which makes the cover square.
        lp.height = coverHeight
        iv.layoutParams = lp

        ImageHelper.loadImage(
            context,
            iv,
            item.feedsSubject?.cover?.url ?: "",
            com.tn.lib.widget.R.color.cl37,
            width = itemWidth,
            thumbnail = item.feedsSubject?.cover?.thumbnail ?: ""
        )
        helper.setText(R.id.tv_title, item.feedsSubject?.title)


        if (item.feedsSubject?.tags?.isNotEmpty() == true) {
            helper.setGone(R.id.rv_tag, false)
            val rvTags = helper.getView<RecyclerView>(R.id.rv_tag)
            val layoutManager = FlexboxLayoutManager(context)
            // Row direction with wrapping, so tags flow onto extra lines instead of scrolling.
            layoutManager.setFlexDirection(0)
            layoutManager.setFlexWrap(1)
            layoutManager.setJustifyContent(0)
            layoutManager.setAlignItems(1)
            rvTags.layoutManager = layoutManager
            // Recycled views keep their decoration, so it is added only once to avoid doubled
            // spacing.
            if (rvTags.itemDecorationCount <= 0) {
                val decorator = SpacingItemDecoration(SizeUtils.dp2px(4f))
                rvTags.addItemDecoration(decorator)
            }
            rvTags.adapter = ContentTagAdapter(item.feedsSubject?.tags?.toMutableList() ?: ArrayList())
        } else {
            helper.setGone(R.id.rv_tag, true)
        }
        val tvTips = helper.getView<CornerTextView>(R.id.tv_tips)
        tvTips.setTextWithType(item.feedsSubject?.corner, item.feedsSubject?.subjectType)
        // A browse event is sent on every bind, including when a recycled row scrolls back into
        // view.
        item.feedsSubject?.let { itemPosition.let { it1 -> trackFeaturedClick(it1, it, true) } }

        helper.itemView.setOnClickListener {
            openFeedsItem(item, this, itemPosition, it)
        }

    }

    companion object {
        /**
         * index is the position captured when the row was bound, not looked up again at click
         * time. Without a feeds subject, the tap does nothing.
         */
        fun openFeedsItem(item: OperateItem, provider: FeedsGridProvider, index: Int, it: View?) {
            val subject = item.feedsSubject
            if (subject != null) {
                openNovelDetail(subject, "opt_sub_feeds")
                provider.trackFeaturedClick(index, subject, false)
            }
        }


        /**
         * These values are computed once from the app's screen width. Padding per row totals
         * 12+4+4+12 = 32dp, matching gridSpacing, so itemWidth equals a cell's content width when
         * the grid spans the screen. On a 1080px screen at density 3, itemWidth = (1080 - 96) / 2
         * = 492, and a 540px cell minus 36 + 12 px of padding is also 492.
         */
        private val gridSpacing = SizeUtils.dp2px(32f)
        private val screenWidth = DensityUtil.getScreenWidth(Utils.getApp())
        private val itemWidth = (screenWidth - gridSpacing) / 2
        private val coverHeight = itemWidth
        private val edgePaddingStart = SizeUtils.dp2px(12f)
        private val edgePaddingEnd = SizeUtils.dp2px(8f) / 2
        private val bottomPadding = SizeUtils.dp2px(18f)
    }

    /**
     * Builds the featured-item parameters shared by browse and click. Novel subjects get extra
     * fields from OperateParamsMapper, and the page name comes from tabId.
     */
    private fun trackFeaturedClick(index: Int, data: Subject, isShow: Boolean) {
        val params = HashMap<String, String>()
        params["event_type"] =
            if (isShow) "browse_featured_item" else "click_featured_item"
        params["ope_type"] = OptItemType.FEATURED.value
        params["item_type"] = "OPT"
        params["sequence"] = index.toString()
        params["tabId"] = tabId.toString()
        if (data is NovelSubject) {
            OperateParamsMapper.putNovelParams(data, params)
        }
        if (isShow) {
            EventTracker.reportBrowse(OperateTabFragment.getPageName(tabId), params)
        } else {
            EventTracker.reportClick(OperateTabFragment.getPageName(tabId), params)
        }
    }
}
