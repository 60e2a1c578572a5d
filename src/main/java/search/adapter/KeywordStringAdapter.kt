/*
 * Binds plain keyword strings into the keyword group row layout. Each string is set as the text of
 * tv_keyword, and the adapter also implements the load-more factory interface.
 */
package search.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.transsion.search.R
import adapter.module.LoadMoreHelperFactory

class KeywordStringAdapter(layoutResId: Int = R.layout.item_search_keyword_group) :
    BaseQuickAdapter<String, BaseViewHolder>(layoutResId), LoadMoreHelperFactory {

    override fun convert(holder: BaseViewHolder, item: String) = bindText(holder, item)

    private fun bindText(holder: BaseViewHolder, item: String) {
        holder.setText(R.id.tv_keyword, item)
    }
}
