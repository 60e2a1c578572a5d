/*
 * Binds each MovieItem to R.layout.item_movie, setting the title text and loading the cover
 * through ImageHelper with its url and thumbnail. When a row is attached, it reports the row's
 * adapter position to the scroll helper, if one was given.
 */
package com.transsion.postdetail.playlist

import adapter.module.LoadMoreHelperFactory
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.transsion.baseui.image.ImageHelper
import com.transsion.postdetail.R
import com.transsion.postdetail.playlist.bean.LayoutStyle
import com.transsion.postdetail.playlist.bean.MovieItem
import scroll.ListScrollHelper

/** The category browser's grid of titles (cover and title), with load-more. */
class MovieAdapter(
    data: ArrayList<MovieItem>,
    private val scrollListener: ListScrollHelper?,
    private var layoutStyle: LayoutStyle?
) : BaseQuickAdapter<MovieItem, BaseViewHolder>(R.layout.item_movie, data), LoadMoreHelperFactory {

    /** The channel's grid style (its column count is the layout manager's span count). */
    fun setLayoutStyle(style: LayoutStyle?) {
        layoutStyle = style
    }

    override fun convert(holder: BaseViewHolder, item: MovieItem) {
        holder.setText(R.id.tv_title, item.title)
        // A null cover passes a null url and thumbnail to the loader.
        ImageHelper.loadImage(
            context = context,
            target = holder.getView<ImageView>(R.id.iv_cover),
            url = item.cover?.url,
            thumbnail = item.cover?.thumbnail
        )
    }

    override fun onViewAttachedToWindow(holder: BaseViewHolder) {
        super.onViewAttachedToWindow(holder)
        // Casts the layout manager to LinearLayoutManager, which a GridLayoutManager also is; a
        // missing scroll helper skips the report.
        scrollListener?.onItemAttached(recyclerView.layoutManager as LinearLayoutManager, holder.bindingAdapterPosition, true)
    }
}
