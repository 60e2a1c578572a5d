/*
 * Shows each tag string in the TextView of item_content_tag. When rows are created under a
 * FlexboxLayoutManager, each row is set never to shrink and to sit centred in its flex line, and
 * those params are written back before the base holder is built.
 */
package com.transsion.home.adapter

import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.FlexboxLayoutManager
import com.transsion.home.R

class ContentTagAdapter(dataList: MutableList<String>) :
    BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_content_tag, dataList) {

    override fun convert(
        holder: BaseViewHolder,
        item: String
    ) {

        holder.getView<TextView>(R.id.tv_tag).text = item
    }

    override fun createBaseViewHolder(view: View): BaseViewHolder {
        val layoutParams = view.layoutParams
        // Under any other layout manager the row's layout params are left as they are.
        if (layoutParams is FlexboxLayoutManager.LayoutParams) {
            layoutParams.flexShrink = 0F
            layoutParams.alignSelf = AlignItems.CENTER
            view.layoutParams = layoutParams
        }
        return super.createBaseViewHolder(view)
    }
}
