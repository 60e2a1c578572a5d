/*
 * Item provider for person rows in the multi-type search list, used when an item's type is
 * TYPE_WORK. convert fills the avatar, name and works label of item_search_values_staff_layout
 * from the item's staff.
 */
package com.transsion.search.adapter.provider

import android.widget.ImageView
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.transsion.baseui.image.ImageHelper
import com.transsion.search.R
import com.transsion.search.bean.SearchSubject

/** A person found by the search (viewType 1): avatar, name and the number of their works. */
class SearchWorkProvider : BaseItemProvider<SearchSubject>() {

    override val itemViewType: Int
        get() = SearchSubject.TYPE_WORK

    override val layoutId: Int
        get() = R.layout.item_search_values_staff_layout

    override fun convert(helper: BaseViewHolder, item: SearchSubject) {
        // A missing avatar url passes an empty string, and the default avatar from the movie
        // detail module is used as the fallback image.
        ImageHelper.loadImage(
            context, helper.getView<ImageView>(R.id.ivCover), item.staff?.avatarUrl ?: "",
            com.transsion.moviedetailapi.R.mipmap.movie_staff_default_avatar
        )
        helper.setText(R.id.tvTitle, item.staff?.name)
        // The count is put before the localized word: 12 gives "12" followed by the search_works
        // string.
        helper.setText(R.id.tvWorks, "${item.staff?.subjectNum} ${context.getString(R.string.search_works)}")
    }
}
