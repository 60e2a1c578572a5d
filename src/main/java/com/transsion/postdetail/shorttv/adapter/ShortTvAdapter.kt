/*
 * Builds every page's view in code instead of from a layout, which is why the layout id is 0. Each
 * Episode is bound into its view together with the owning fragment and the holder's layout
 * position.
 */
package com.transsion.postdetail.shorttv.adapter

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.transsion.moviedetailapi.SubjectType
import com.transsion.postdetail.shorttv.widget.ShowTvVideoItemView
import episode.Episode

/** The short-TV pager's pages: one full-screen ShowTvVideoItemView per episode of the series. */
class ShortTvAdapter(private val fragment: Fragment) : BaseQuickAdapter<Episode, BaseViewHolder>(0), LoadMoreModule {

    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder =
        createBaseViewHolder(ShowTvVideoItemView(parent.context).apply {
            // MATCH_PARENT in both directions makes each episode fill the pager.
            layoutParams = RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.MATCH_PARENT)
        })

    /**
     * The item view is always a ShowTvVideoItemView, since onCreateDefViewHolder makes nothing
     * else; the type passed is the short-TV subject type's value as a string.
     */
    override fun convert(holder: BaseViewHolder, item: Episode) {
        (holder.itemView as ShowTvVideoItemView).setData(
            item, fragment, holder.layoutPosition, false, item.subjectId, SubjectType.SHORT_TV.value.toString()
        )
    }
}
