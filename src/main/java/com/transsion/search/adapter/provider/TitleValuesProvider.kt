/*
 * Binds a section header of view type 0 in the related-values list by setting item.title on
 * tvTopTitle. It has no click handling of its own.
 */
package com.transsion.search.adapter.provider

import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.transsion.search.R
import com.transsion.search.bean.SearchValuesRelatedCollectionEntity

class TitleValuesProvider : BaseItemProvider<SearchValuesRelatedCollectionEntity>() {
    override fun convert(helper: BaseViewHolder, item: SearchValuesRelatedCollectionEntity) {
        bindTitle(helper, item)
    }

    /**
     * Type 0 sets it apart from the vertical rank (1) and staff (2) providers of the same list.
     */
    override val itemViewType: Int
        get() = 0

    override val layoutId: Int
        get() = R.layout.item_search_values_title_layout

    private fun bindTitle(helper: BaseViewHolder, item: SearchValuesRelatedCollectionEntity) {
        val title = item.title
        helper.setText(R.id.tvTopTitle, title)
    }
}
