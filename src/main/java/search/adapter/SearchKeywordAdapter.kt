/*
 * Shows hot search keywords in the same default row layout as KeywordStringAdapter. Only each
 * item's title is bound to tv_keyword, and no other field of the item is displayed.
 */
package search.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.transsion.search.R
import com.transsion.search.bean.HotSearchKeyWord
import adapter.module.LoadMoreHelperFactory

class SearchKeywordAdapter(layoutResId: Int = R.layout.item_search_keyword_group) :
    BaseQuickAdapter<HotSearchKeyWord, BaseViewHolder>(layoutResId), LoadMoreHelperFactory {

    override fun convert(holder: BaseViewHolder, item: HotSearchKeyWord) = bindKeyword(holder, item)

    private fun bindKeyword(holder: BaseViewHolder, item: HotSearchKeyWord) {
        holder.setText(R.id.tv_keyword, item.title)
    }
}
