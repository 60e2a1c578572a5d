/*
 * Binds one normal recommendation row: title, cover, summary, score, a views-and-chapters line, a
 * wrapping row of tags, an optional rank badge and an exposure event. The row's position in the
 * adapter drives both the badge, shown as rank i + 1, and the "sequence" value in the exposure
 * report. The report is sent on every bind. rankEnabled is set by the owning adapter and read at
 * each bind, so a change affects only rows bound after it.
 */
package com.transsion.home.adapter

import android.text.TextUtils
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import decoration.SpacingItemDecoration
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.google.android.material.imageview.ShapeableImageView
import com.transsion.baseui.image.ImageHelper
import com.transsion.home.bean.NovelSubject
import com.transsion.home.operate.base.OperateParamsMapper
import com.transsion.home.operate.base.buildViewsChaptersText
import com.transsion.moviedetailapi.bean.Subject
import com.transsion.postdetail.R
import extensions.ViewUtils
import report.EventTracker
import java.util.HashMap
import java.util.Locale

class RecommendListItemProvider(
    private val pageName: String
) : BaseItemProvider<NovelSubject>() {

    override val itemViewType: Int
        get() = RecommendListAdapter.TYPE_NORMAL

    override val layoutId: Int
        get() = com.transsion.home.R.layout.adapter_recommend_list_item

    /**
     * Row views are recycled between items, so each branch below shows or hides every view it
     * touches instead of relying on what an earlier bind left behind.
     */
    override fun convert(helper: BaseViewHolder, item: NovelSubject) {
        // 获取原始数据索引
        val i = getAdapter()?.getItemPosition(item) ?: 0
        
        // 设置标题
        helper.getViewOrNull<AppCompatTextView>(R.id.tv_title)?.text = item.title
        
        // 设置封面
        helper.getViewOrNull<ShapeableImageView>(R.id.iv_cover)?.let { ivCover ->
            ImageHelper.loadImage(
                ivCover.context,
                ivCover,
                item.cover?.url.orEmpty(),
                thumbnail = item.cover?.thumbnail.orEmpty()
            )
        }
        
        // 设置描述
        helper.getViewOrNull<AppCompatTextView>(R.id.tv_desc)?.text = item.summary
        
        // 设置评分
        helper.getViewOrNull<AppCompatTextView>(R.id.tv_score)?.text = item.score
        
        // 设置浏览量和章节数
        helper.getViewOrNull<AppCompatTextView>(com.transsion.home.R.id.tv_novel_size)?.text =
            buildViewsChaptersText(item.totalViews.orEmpty(), item.totalChapters.orEmpty())
        
        // 设置标签
        val dataList = item.tags ?: mutableListOf()
        // An empty tag list hides the tag RecyclerView. Otherwise a new ContentTagAdapter is built
        // on every bind from a copy of the tags.
        helper.getViewOrNull<RecyclerView>(R.id.rv_list)?.run {
            if (dataList.isEmpty()) {
                ViewUtils.hide(this)
            } else {
                val tagAdapter = ContentTagAdapter(dataList.toMutableList())
                // A tap on a tag is forwarded as a click on the whole row.
                tagAdapter.setOnItemClickListener { _, _, _ ->
                    helper.itemView.performClick()
                }

                val flexLayoutManager = FlexboxLayoutManager(context)
                flexLayoutManager.setFlexDirection(FlexDirection.ROW)
                flexLayoutManager.setFlexWrap(FlexWrap.WRAP)
                flexLayoutManager.setJustifyContent(JustifyContent.FLEX_START)
                layoutManager = flexLayoutManager
                // The same RecyclerView is reused across binds, so the spacing is added only once;
                // adding it on every bind would stack one more 4dp gap each time.
                if (itemDecorationCount <= 0) {
                    addItemDecoration(
                        SpacingItemDecoration(SizeUtils.dp2px(4.0f))
                    )
                }

                adapter = tagAdapter
                ViewUtils.show(this)
            }
        }
        
        // The rank is one-based: the row at i = 0 gets rank 1.
        bindRankBadge(helper, i + 1)
        trackItemExposure(i, item)
    }

    /**
     * Builds the exposure map with item type "OPT", the zero-based position as text and the novel
     * fields that OperateParamsMapper adds, then reports it under pageName. item is typed as
     * Subject, so the NovelSubject check decides whether the novel fields are added.
     */
    private fun trackItemExposure(i: Int, item: Subject) {
        val map = HashMap<String, Any>().apply {
            put("item_type", "OPT")
            put("sequence", i.toString())
            if (item is NovelSubject) {
                OperateParamsMapper.putNovelParams(item, this)
            }
        }
        EventTracker.reportShow(pageName, map)
    }


    /**
     * One flag serves every row this provider binds; it starts false, so no badge appears until
     * the adapter enables it.
     */
    private var rankEnabled: Boolean = false

    fun setRankEnabled(value: Boolean) {
        rankEnabled = value
    }

    private fun bindRankBadge(helper: BaseViewHolder, rank: Int) {
        helper.getViewOrNull<AppCompatImageView>(R.id.iv_tag)
            ?.also { ivTag ->
                if (!rankEnabled) {
                    // With ranking off, both the badge image and the rank text are hidden.
                    ViewUtils.hide(ivTag)
                    helper.getViewOrNull<AppCompatTextView>(R.id.tv_rank)
                        ?.also { rankView -> ViewUtils.hide(rankView) }
                } else {
                    ViewUtils.show(ivTag)
                    // The rotation is reset first because a recycled view may still be mirrored
                    // from an earlier right-to-left default badge.
                    ivTag.rotationY = 0f
                    // Ranks 1 to 3 use their own images and hide the text. Any other rank uses the
                    // default image with the number shown over it.
                    when (rank) {
                        1 -> {
                            ivTag.setImageResource(R.mipmap.ic_rank_01)
                            helper.getViewOrNull<AppCompatTextView>(R.id.tv_rank)
                                ?.also { rankView -> ViewUtils.hide(rankView) }
                        }
                        2 -> {
                            ivTag.setImageResource(R.mipmap.ic_rank_02)
                            helper.getViewOrNull<AppCompatTextView>(R.id.tv_rank)
                                ?.also { rankView -> ViewUtils.hide(rankView) }
                        }
                        3 -> {
                            ivTag.setImageResource(R.mipmap.ic_rank_03)
                            helper.getViewOrNull<AppCompatTextView>(R.id.tv_rank)
                                ?.also { rankView -> ViewUtils.hide(rankView) }
                        }
                        else -> {
                            ivTag.setImageResource(R.mipmap.ic_rank_defalut)
                            val isRtl =
                                TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL
                            // The default badge is mirrored in right-to-left locales.
                            ivTag.rotationY = if (isRtl) 180f else 0f
                            helper.getViewOrNull<AppCompatTextView>(R.id.tv_rank)
                                ?.also { rankView ->
                                    ViewUtils.show(rankView)
                                    // 确保rank视图可见并设置文本
                                    ViewUtils.show(rankView)
                                    rankView.text = buildString {
                                        // Ranks below 10 get a leading zero: rank 4 shows "04",
                                        // rank 12 shows "12".
                                        if (rank < 10) {
                                            append("0")
                                        }
                                        append(rank)
                                    }
                                }
                        }
                    }
                }
            }
    }

}
