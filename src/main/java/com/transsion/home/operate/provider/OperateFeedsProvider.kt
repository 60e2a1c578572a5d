/*
 * Binds a featured novel card in the operate list and reports its browse and click events. convert
 * passes each item to bindFeeds. bindFeeds reports a browse on every bind and wires the card click
 * to open the novel detail and report a click. It also fills the title, view and chapter counts,
 * cover, summary, score and a wrapping tag list from the item's feedsSubject. Both reports go
 * through reportFeaturedEvent, which switches only the event type and the tracker call.
 */
package com.transsion.home.operate.provider

import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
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
import com.transsion.home.operate.base.buildViewsChaptersText
import com.transsion.home.operate.base.openNovelDetail
import com.transsion.home.operate.data.OperateItem
import com.transsion.home.operate.enum_.OperateItemType
import com.transsion.moviedetailapi.bean.Subject
import com.transsion.postdetail.R as PostDetailR
import decoration.SpacingItemDecoration
import extensions.ViewUtils
import report.EventTracker

class OperateFeedsProvider(private val tabId: Int) :
    BaseItemProvider<OperateItem>() {
    override val itemViewType: Int get() {
        return OperateItemType.SUBJECT.ordinal
    }

    override val layoutId: Int get() {
        return R.layout.operate_feeds
    }

    override fun convert(helper: BaseViewHolder, item: OperateItem) {
        bindFeeds(helper, item)
    }

    /**
     * 绑定 Feeds 数据与点击事件
     */
    fun bindFeeds(helper: BaseViewHolder, item: OperateItem) {
        val feedsSubject = item.feedsSubject
        // Reported on each bind, so a card scrolled back into view is counted again; the sequence
        // is the item's index in the adapter data, or -1 if the item is missing or there is no
        // adapter.
        feedsSubject?.let {
            val adapter = getAdapter()
            val data = adapter?.data
            val index = data?.indexOf(item) ?: -1
            reportFeaturedEvent(feedsSubject, index, true)
        }
        // The click reads feedsSubject at click time and does nothing when it is null.
        helper.itemView.setOnClickListener { v ->
            item.feedsSubject?.let { subject ->
                openNovelDetail(subject, "opt_sub_feeds")
                val adapter = getAdapter()
                val data = adapter?.data
                val index = data?.indexOf(item) ?: -1
                reportFeaturedEvent(subject, index, false)
            }
        }
        val feedsSubject1 = item.feedsSubject
        // 标题
        helper.getViewOrNull<AppCompatTextView>(PostDetailR.id.tv_title)?.text = feedsSubject1?.title
        // 统计：浏览量与章节
        helper.getViewOrNull<AppCompatTextView>(R.id.tv_novel_size)?.let { tv ->
            tv.text =
                buildViewsChaptersText(
                    feedsSubject1?.totalViews ?: "",
                    feedsSubject1?.totalChapters ?: ""
                )
        }
        // 封面
        helper.getViewOrNull<ShapeableImageView>(PostDetailR.id.iv_cover)
            ?.let { iv ->
                ImageHelper.loadImage(
                    iv.context,
                    iv,
                    feedsSubject1?.cover?.url ?: "",
                    thumbnail = feedsSubject1?.cover?.thumbnail ?: ""
                )
            }
        // 摘要
        helper.getViewOrNull<AppCompatTextView>(PostDetailR.id.tv_desc)?.text = feedsSubject1?.summary
        // 评分
        helper.getViewOrNull<AppCompatTextView>(PostDetailR.id.tv_score)?.text = feedsSubject1?.score
        // 标签列表
        val tagList: List<String> = feedsSubject1?.tags ?: arrayListOf()
        val rv = helper.getViewOrNull<RecyclerView>(PostDetailR.id.rv_list)
        rv?.let {
            // With no tags the list is set to gone, so a recycled card does not show the previous
            // item's tags.
            if (tagList.isEmpty()) {
                ViewUtils.gone(it)
            } else {
                val tagAdapter = ContentTagAdapter(tagList.toMutableList())
                // Tag taps are forwarded to the card, so they open the detail and report just like
                // a card click.
                tagAdapter.setOnItemClickListener { _, _, _ ->
                    helper.itemView.performClick()
                }
                val layoutManager = FlexboxLayoutManager(it.context)
                // Lays tags out in a row that wraps onto new lines, packed at the start.
                layoutManager.setFlexDirection(0)
                layoutManager.setFlexWrap(1)
                layoutManager.setJustifyContent(0)
                it.layoutManager = layoutManager
                // Bound views are reused, so the spacing decoration is added only once.
                if (it.itemDecorationCount <= 0) {
                    it.addItemDecoration(SpacingItemDecoration(SizeUtils.dp2px(4f)))
                }
                it.adapter = tagAdapter
                ViewUtils.visible(it)
            }
        }
    }

    private fun reportFeaturedEvent(feedsSubject: Subject?, index: Int, isBrowse: Boolean) {
        val pairs = HashMap<String?, String?>()
        pairs["event_type"] =
            if (isBrowse) "browse_featured_item" else "click_featured_item"
        pairs["ope_type"] = OptItemType.FEATURED.value
        pairs["item_type"] = "OPT"
        pairs["sequence"] = index.toString()
        pairs["tabId"] = tabId.toString()
        // Novel fields are added only for a NovelSubject; any other subject reports just the
        // common keys.
        if (feedsSubject is NovelSubject) {
            OperateParamsMapper.putNovelParams(feedsSubject, pairs)
        }
        if (isBrowse) {
            EventTracker.reportBrowse(
                OperateTabFragment.getPageName(tabId),
                pairs
            )
        } else {
            EventTracker.reportClick(
                OperateTabFragment.getPageName(tabId),
                pairs
            )
        }
    }
}
