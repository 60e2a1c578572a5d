/*
 * Binds ranked novel entries into trending list rows and reports how they are seen and tapped. For
 * each row, convert takes a one-based rank from the item's index in the adapter data and styles
 * the rank badge through getRankTextSize and getRankBackground. It also loads the cover, fills the
 * text fields and sets up a tag list. Clicking the row opens the novel detail for the page name
 * given at construction. Both click and exposure events carry the zero-based index as "sequence",
 * plus fields added by OperateParamsMapper.
 */
package com.transsion.home.trending

import android.graphics.drawable.Drawable
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import decoration.SpacingItemDecoration
import com.blankj.utilcode.util.Utils
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.flexbox.FlexboxLayoutManager
import com.transsion.baseui.image.ImageHelper
import com.transsion.home.R
import com.transsion.home.adapter.ContentTagAdapter
import com.transsion.home.bean.NovelSubject
import com.transsion.home.operate.base.OperateParamsMapper
import com.transsion.home.operate.base.buildViewsChaptersText
import com.transsion.home.operate.base.openNovelDetail
import com.transsion.moviedetailapi.bean.Subject
import com.chad.library.adapter.base.module.LoadMoreModule
import extensions.ViewUtils
import report.EventTracker

class NovelTrendingAdapter(private val pageName: String) :
    BaseQuickAdapter<NovelSubject, BaseViewHolder>(R.layout.item_sub_trending),
    LoadMoreModule {

    override fun convert(holder: BaseViewHolder, item: NovelSubject) {
        // indexOf compares with equals, so an item equal to an earlier entry gets that earlier
        // index, and an item that is not found gives -1, which shows as rank 0.
        val position = data.indexOf(item)
        // The rank shown on screen is one-based, so index 0 shows "1", while the reports below
        // send the zero-based index.
        val realPosition = position + 1
        with(holder.getView<TextView>(R.id.item_sub_trending_number)) {
            text = realPosition.toString()
            setTextSize(getRankTextSize(realPosition))
            background = getRankBackground(realPosition)
        }
        with(holder.getView<ImageView>(R.id.item_sub_trending_image)) {
            ImageHelper.loadImage(
                this@NovelTrendingAdapter.context,
                this,
                item.cover?.url.orEmpty(),
                width = SizeUtils.dp2px(50f),
                thumbnail = item.cover?.thumbnail.orEmpty()
            )
        }
        holder.setText(R.id.item_sub_trending_title_text, item.title)
        holder.getView<AppCompatTextView>(R.id.item_sub_trending_info_text).text = item.summary
        holder.getView<AppCompatTextView>(R.id.tv_score).text = item.score
        holder.getView<AppCompatTextView>(R.id.tv_novel_size).text =
            buildViewsChaptersText(item.totalViews.orEmpty(), item.totalChapters.orEmpty())
        // Null tags are handled the same as an empty list.
        val tags = item.tags ?: mutableListOf()
        // The tag list is looked up by an id from another module's R and may be absent from this
        // layout, in which case tags are skipped.
        holder.getViewOrNull<RecyclerView>(com.transsion.postdetail.R.id.rv_list)?.let {
            // Rows are recycled, so the list has to be hidden explicitly or the previous item's
            // tags would stay visible.
            if (tags.isEmpty()) {
                //不显示标签
                ViewUtils.hide(it)
            } else {
                val adapter = ContentTagAdapter(tags.toMutableList()).apply {
                    // Tapping a tag forwards to the row's own click listener, so it opens the
                    // detail and reports a click just like tapping the row.
                    setOnItemClickListener { _, _, _ ->
                        holder.itemView.performClick()
                    }
                }
                val layoutManager = FlexboxLayoutManager(it.context).apply {
                    setFlexDirection(0)
                    setFlexWrap(1)
                    setJustifyContent(0)
                }
                it.layoutManager = layoutManager
                // A recycled view keeps its decorations, so adding one only when none exist stops
                // the 4dp spacing from stacking up on every bind.
                if (it.itemDecorationCount <= 0) {
                    it.addItemDecoration(SpacingItemDecoration(SizeUtils.dp2px(4f)))
                }
                it.adapter = adapter
                ViewUtils.show(it)
            }
        }

        // This replaces any listener from an earlier bind, so the captured item and position
        // always match the row's current content.
        holder.itemView.setOnClickListener {
            openNovelDetail(item, pageName)
            reportClick(position, item)
        }
        // Exposure is sent on every bind, so a row scrolled away and back is reported again.
        reportExposure(position, item)
    }

    /**
     * Wider numbers get smaller text: rank 7 gives 14, rank 42 gives 12 and rank 150 gives 8, and
     * TextView.setTextSize(Float) reads the value in sp.
     */
    fun getRankTextSize(rank: Int): Float {
        return when {
            rank < 10 -> 14F
            rank < 100 -> 12F
            else -> 8F
        }
    }

    /**
     * Ranks 1 to 3 get their own badge drawables, and every other rank, including 0, gets the
     * default one, loaded from the application context.
     */
    fun getRankBackground(rank: Int): Drawable? {
        return when (rank) {
            1 -> ContextCompat.getDrawable(Utils.getApp(), R.drawable.rank_01)
            2 -> ContextCompat.getDrawable(Utils.getApp(), R.drawable.rank_02)
            3 -> ContextCompat.getDrawable(Utils.getApp(), R.drawable.rank_03)
            else -> ContextCompat.getDrawable(Utils.getApp(), R.drawable.rank_default)
        }
    }

    /**
     * A fresh map is built on each call, and putNovelParams adds the subject's fields only when it
     * is a NovelSubject, which is what this adapter passes.
     */
    private fun reportExposure(position: Int, subject: Subject) {
        val params = HashMap<String, String>().apply {
            put("sequence", position.toString())
            if (subject is NovelSubject) {
                OperateParamsMapper.putNovelParams(subject, this)
            }
        }
        EventTracker.trackExposure(pageName, params)
    }

    /**
     * Sends the same parameters as reportExposure, tracked as a click under the page name.
     */
    private fun reportClick(position: Int, subject: Subject) {
        val params = HashMap<String, String>().apply {
            put("sequence", position.toString())
            if (subject is NovelSubject) {
                OperateParamsMapper.putNovelParams(subject, this)
            }
        }
        EventTracker.trackClick(pageName, params)
    }
}
