/*
 * Binds the feeds title row (the FEEDS_TITLE ordinal view type) by putting the item's title into
 * the title text and tagging the row's root view with "TrendingTitle".
 */
package com.transsion.home.operate.provider

import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.transsion.home.R
import com.transsion.home.operate.data.OperateItem
import com.transsion.home.operate.enum_.OperateItemType

class TrendingTitleProvider : BaseItemProvider<OperateItem>() {

    override val itemViewType: Int get() = OperateItemType.FEEDS_TITLE.ordinal

    override val layoutId: Int get() = R.layout.operate_title

    override fun convert(holder: BaseViewHolder, item: OperateItem) {
        holder.apply {
            itemView.tag = "TrendingTitle"
            setText(R.id.sub_operation_title_text, item.title)
        }
    }
}
