/*
 * Shows tag strings, each in the tv_tag TextView of the item_short_tv_tag layout. When the list
 * uses FlexboxLayoutManager, each new item's layout params are set so the tag keeps its size and
 * is centered on its flex line.
 */
package com.transsion.postdetail.shorttv.adapter

import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.flexbox.AlignSelf
import com.google.android.flexbox.FlexboxLayoutManager
import com.transsion.postdetail.R

class ShortTvTagAdapter(
    dataList: MutableList<String>,
): BaseQuickAdapter<String, BaseViewHolder>(
    R.layout.item_short_tv_tag,
    dataList
) {

    override fun convert(
        holder: BaseViewHolder,
        item: String
    ) {
        holder.getView<TextView>(R.id.tv_tag).text = item
    }

    override fun createBaseViewHolder(view: View): BaseViewHolder {
        val lp = view.layoutParams
        // Layout params of any other type are left unchanged.
        if (lp is FlexboxLayoutManager.LayoutParams) {
            // A shrink factor of 0 keeps a tag at its measured width instead of squeezing it to
            // fit the line.
            lp.flexShrink = 0.0f
            lp.alignSelf = AlignSelf.CENTER
            view.layoutParams = lp
        }
        return super.createBaseViewHolder(view)
    }

}
