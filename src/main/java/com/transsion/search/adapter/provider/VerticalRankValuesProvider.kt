/*
 * Binds a vertical rank entry of view type 1 in the related-values list. The title goes through
 * SuggestAdapter.highlight with the SearchRelatedAdapter keyword, and the description becomes the
 * subtitle. The cover is loaded from a thumbnail URL sized to fixed pixel dimensions, and clicks
 * are reported through SearchResultFragment.reportItemClick.
 */
package com.transsion.search.adapter.provider

import android.view.View
import search.adapter.SearchRelatedAdapter
import search.adapter.SuggestAdapter
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.material.imageview.ShapeableImageView
import com.transsion.baseui.image.ImageHelper
import com.transsion.search.R
import com.transsion.search.bean.SearchValuesRelatedCollectionEntity
import com.transsion.search.fragment.SearchResultFragment

class VerticalRankValuesProvider : BaseItemProvider<SearchValuesRelatedCollectionEntity>() {
    /**
     * Pixel sizes are computed once per provider instance from 72 dp by 96 dp, using the display
     * density at construction.
     */
    @JvmField
    val coverWidth = SizeUtils.dp2px(72f)
    @JvmField
    val coverHeight = SizeUtils.dp2px(96f)
    override fun convert(helper: BaseViewHolder, item: SearchValuesRelatedCollectionEntity) {
        bindVerticalRank(helper, item)
    }

    override val itemViewType: Int
        get() = 1

    override val layoutId: Int
        get() = R.layout.item_search_values_vertical_rank_layout

    // Keyword of the owning adapter, used to highlight the match
    private val query: String
        get() = (getAdapter() as? SearchRelatedAdapter)?.keyword ?: ""

    private fun bindVerticalRank(
        helper: BaseViewHolder,
        item: SearchValuesRelatedCollectionEntity
    ) {
        // query falls back to an empty keyword when the adapter is not a SearchRelatedAdapter.
        val title = SuggestAdapter.highlight(query, item.verticalRank?.title)
        helper.setText(R.id.tvTitle, title)
        helper.setText(R.id.tvSubTitle, item.verticalRank?.description)
        val cover = helper.getView<ShapeableImageView>(R.id.ivCover)
        val url = item.verticalRank?.cover?.url ?: ""
        // A missing rank or cover gives an empty url, which is still passed to getThumbnailUrl
        // with the fixed width and height.
        val thumbnailUrl = ImageHelper.getThumbnailUrl(url, coverWidth, coverHeight)
        ImageHelper.loadImage(context, cover, thumbnailUrl)
    }

    /** Reports the click with its position and 1, matching itemViewType. */
    override fun onClick(helper: BaseViewHolder, view: View, data: SearchValuesRelatedCollectionEntity, position: Int) {
        SearchResultFragment.reportItemClick(
            "",
            "",
            data.staff?.staffId,
            "",
            position,
            1
        )
    }

}
