/*
 * Binds view-type-1 header rows by putting a ShortTvMyListTimeItem's date string into the time
 * label. Any other item class given this type is left untouched.
 */
package com.galviza.downloader.adapter

import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.galviza.downloader.R
import com.galviza.downloader.viewmodel.ShortTvMyListTimeItem
import entity.ListItem

class ShortTvMyListTimeProvider : BaseItemProvider<ListItem>() {

    /**
     * Items reach this provider when their itemType is 1.
     */
    override val itemViewType: Int
        get() = 1
    override val layoutId: Int
        get() = R.layout.item_short_tv_my_list_time_layout

    override fun convert(helper: BaseViewHolder, item: ListItem) {
        helper.bindItem(item)
    }

    private fun BaseViewHolder.bindItem(item: ListItem) {
        (item as? ShortTvMyListTimeItem)?.let {
            setText(R.id.tvTime, it.date)
        }
    }

}
