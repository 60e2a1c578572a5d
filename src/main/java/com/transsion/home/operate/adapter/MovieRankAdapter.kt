/*
 * Shows a ranked list of novel subjects as cards and reports a browse event each time a card is
 * bound. Each card shows a cover, a row of wrapping tag chips, a title and a corner label. Covers
 * of built-in subjects are decoded from the app's assets on the IO dispatcher; all other covers go
 * through ImageHelper. The last position gets view type 100, which inflates a separate "more"
 * layout, while convert casts every item it receives to NovelSubject.
 */
package com.transsion.home.operate.adapter

import android.graphics.BitmapFactory
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import decoration.SpacingItemDecoration

import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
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
import com.transsion.home.operate.base.indexOfIdentity
import com.transsion.home.operate.data.OperateItem
import com.transsion.moviedetailapi.bean.Subject

import extensions.ViewUtils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

import report.EventTracker

class MovieRankAdapter(
    layoutResId: Int = R.layout.item_main_operation_movie_rank,
    private val operateItem: OperateItem,
    private val tabId: Int
) :
    BaseQuickAdapter<Any, BaseViewHolder>(layoutResId) {

    private fun bindMovieRank(holder: BaseViewHolder, subject: NovelSubject) {
        // This position is only used as the "sequence" value in the browse report sent at the end
        // of binding.
        val index = data.indexOfIdentity(subject)
        // 处理封面
        val image = holder.getViewOrNull<ShapeableImageView>(R.id.main_op_movie_rank_image)
        image?.let {
            if (subject.builtIn) {
                // 内置数据的封面从 assets 中读取
                CoroutineScope(Dispatchers.Main).launch {
                    // A value is emitted only when the cover URL is non-null, and that URL is used
                    // as an asset path. flowOn moves the stream opening and decoding onto IO, and
                    // the empty catch drops errors such as a missing asset, leaving the image
                    // unchanged.
                    flow {
                        subject.cover?.url?.let { path ->
                            val bitmap = image.context?.assets?.open(path)?.use { stream ->
                                BitmapFactory.decodeStream(stream)
                            }
                            // The bitmap can be null if the stream could not be opened or decoded,
                            // and setImageBitmap then clears the image.
                            emit(bitmap)
                        }
                    }.flowOn(Dispatchers.IO)
                        .catch { }
                        .collect { bitmap ->
                            image.setImageBitmap(bitmap)
                        }
                }
            } else {
                // A missing cover URL or thumbnail is passed as an empty string rather than null.
                ImageHelper.loadImage(
                    image.context,
                    image,
                    subject.cover?.url ?: "",
                    thumbnail = subject.cover?.thumbnail ?: ""
                )
            }

        }
        // 处理标签列表
        val tags = subject.tags ?: ArrayList()
        val rv = holder.getViewOrNull<RecyclerView>(R.id.rv_list)
        rv?.also { list ->
            if (tags.isEmpty()) {
                // Hiding the list when there are no tags stops a recycled holder from showing
                // chips left over from an earlier subject.
                ViewUtils.hide(list)
            } else {
                val adapter = ContentTagAdapter(tags.toMutableList())
                // Tapping a chip is forwarded to the card's own click, so tags behave like the
                // rest of the card.
                adapter.setOnItemClickListener { _, _, _ ->
                    holder.itemView.performClick()
                }
                val flexboxLayoutManager = FlexboxLayoutManager(list.context)
                flexboxLayoutManager.setFlexDirection(0) // 子元素横向排列
                flexboxLayoutManager.setFlexWrap(1) // 子元素换行
                flexboxLayoutManager.setJustifyContent(0) // 子元素从左侧开始排列
                list.layoutManager = flexboxLayoutManager
                // Holders are reused, so this guard adds the 4dp spacing only once instead of once
                // more on every bind.
                if (list.itemDecorationCount <= 0) {
                    list.addItemDecoration(SpacingItemDecoration(SizeUtils.dp2px(4.0f)))
                }
                list.adapter = adapter
                ViewUtils.show(list)
            }
        }
        // 处理其他文本属性
        holder.getViewOrNull<TextView>(R.id.main_op_movie_rank_title)?.also { tv ->
            tv.text = subject.title
        }
        holder.setText(R.id.main_op_movie_rank_corner, subject.corner)

        reportBrowse(subject, index)
    }

    override fun getDefItemViewType(position: Int): Int {
        // With five items, position 4 returns 100 and positions 0 to 3 use the default type.
        if (position == itemCount - 1) {
            // 查看更多
            return 100
        }
        return super.getDefItemViewType(position)
    }

    /**
     * The event type, operation type and item type are fixed, so only the sequence, the tab and
     * any novel fields differ between reports.
     */
    private fun reportBrowse(subject: Subject, index: Int) {
        val map = HashMap<String, String>()
        map["event_type"] = "browse_top_picks_item"
        map["ope_type"] = OptItemType.TOP_PICK.value
        map["item_type"] = "OPT"

        map["sequence"] = index.toString()
        map["tabId"] = tabId.toString()

        // Novel-specific fields are added only when the subject is a NovelSubject.
        if (subject is NovelSubject) {
            OperateParamsMapper.putNovelParams(subject, map)
        }
        EventTracker.report(
            OperateTabFragment.getPageName(tabId),
            map
        )

    }

    override fun onCreateDefViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseViewHolder {
        // This matches the type returned for the last position in getDefItemViewType.
        if (viewType == 100) {
            val view = LayoutInflater.from(parent.context).inflate(
                R.layout.item_main_operation_movie_rank_more, parent, false
            )
            return BaseViewHolder(view)
        }
        return super.onCreateDefViewHolder(parent, viewType)
    }

    override fun convert(
        holder: BaseViewHolder,
        item: Any
    ) {
        bindMovieRank(holder, item as NovelSubject)
    }
}
