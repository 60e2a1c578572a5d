/*
 * Item provider for the multi-type search list. The adapter uses this provider for rows whose type
 * matches TYPE_SUBJECT and inflates item_search_subject for them. convert loads the cover and
 * fills the title, highlighted with the list adapter's shared keyword, and the description.
 */
package com.transsion.search.adapter.provider

import android.widget.ImageView
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.transsion.baseui.image.ImageHelper
import com.transsion.search.R
import com.transsion.search.bean.SearchSubject
import search.adapter.SearchSubjectListAdapter
import search.adapter.SuggestAdapter

/** A subject found by the search (viewType 0): cover, title with the keyword marked, description. */
class SearchSubjectProvider : BaseItemProvider<SearchSubject>() {

    override val itemViewType: Int
        get() = SearchSubject.TYPE_SUBJECT

    override val layoutId: Int
        get() = R.layout.item_search_subject

    override fun convert(helper: BaseViewHolder, item: SearchSubject) {
        // A missing cover passes an empty url, and ic_list_cover serves as the fallback image.
        ImageHelper.loadImage(context, helper.getView<ImageView>(R.id.ivCover), item.cover?.url ?: "", R.drawable.ic_list_cover)
        // The keyword is read from a shared field when the row binds, so it must be set before the
        // list binds.
        helper.setText(R.id.tvTitle, SuggestAdapter.highlight(SearchSubjectListAdapter.keyword, item.title))
        helper.setText(R.id.tvDes, item.description)
    }
}
