/*
 * Binds a suggestion item of view type 2 to the cover layout. It loads the vertical rank's cover
 * image, builds the title through SuggestAdapter.highlight with the owning adapter's keyword, and
 * shows the rank's description.
 */
package com.transsion.search.adapter.provider

import search.adapter.SuggestAdapter
import android.widget.ImageView
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.transsion.baseui.image.ImageHelper
import com.transsion.search.R
import com.transsion.search.bean.SuggestEntity

class CoverSuggestProvider : BaseItemProvider<SuggestEntity>() {
    override fun convert(helper: BaseViewHolder, item: SuggestEntity) {
        bindCover(helper, item)
    }

    override val itemViewType: Int
        get() = 2

    override val layoutId: Int
        get() = R.layout.fragment_search_suggest_list_cover_layout

    private fun bindCover(helper: BaseViewHolder, item: SuggestEntity) {
        val cover = helper.getView<ImageView>(R.id.ivCover)
        // A missing verticalRank or cover gives an empty url, which is still handed to
        // ImageHelper.loadImage.
        val url = item.verticalRank?.cover?.url ?: ""
        ImageHelper.loadImage(context, cover, url, R.drawable.ic_list_cover)
        // Falls back to an empty keyword when the provider is attached to an adapter other than
        // SuggestAdapter.
        val keyword = (getAdapter() as? SuggestAdapter)?.keyword ?: ""
        val title = SuggestAdapter.highlight(keyword, item.verticalRank?.title)
        helper.setText(R.id.tvTitle, title)
        helper.setText(R.id.tvDes, item.verticalRank?.description)
    }
}
