/*
 * Binds a staff entry of view type 2 in the related-values list, using
 * SearchValuesRelatedCollectionEntity instead of SuggestEntity. Binding matches the staff suggest
 * provider, except that the name passes through SuggestAdapter.highlight with the keyword of the
 * owning SearchRelatedAdapter. A click is forwarded to SearchResultFragment.reportItemClick with
 * the staff id and position.
 */
package com.transsion.search.adapter.provider

import search.adapter.SearchRelatedAdapter
import search.adapter.SuggestAdapter
import android.os.Build
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.DynamicDrawableSpan
import android.text.style.ImageSpan
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.transsion.baseui.image.ImageHelper
import com.transsion.search.R
import com.transsion.search.bean.SearchValuesRelatedCollectionEntity
import com.transsion.search.fragment.SearchResultFragment

class StaffValuesProvider : BaseItemProvider<SearchValuesRelatedCollectionEntity>() {
    override fun convert(helper: BaseViewHolder, item: SearchValuesRelatedCollectionEntity) {
        bindStaff(helper, item)
    }

    /**
     * The owning adapter picks this provider for items of type 2, so the value must differ from
     * the other providers registered with it. TitleValuesProvider uses 0 and
     * VerticalRankValuesProvider uses 1.
     */
    override val itemViewType: Int
        get() = 2

    override val layoutId: Int
        get() = R.layout.item_search_values_staff_layout

    // Keyword of the owning adapter, used to highlight the match
    val query: String
        get() = (getAdapter() as? SearchRelatedAdapter)?.keyword ?: ""

    private fun bindStaff(helper: BaseViewHolder, item: SearchValuesRelatedCollectionEntity) {
        val cover = helper.getView<ImageView>(R.id.ivCover)
        val url = item.staff?.avatarUrl ?: ""
        ImageHelper.loadImage(
            context,
            cover,
            url,
            com.transsion.moviedetailapi.R.mipmap.movie_staff_default_avatar
        )
        // query is read on each bind, so a changed keyword takes effect when the row is rebound.
        helper.setText(R.id.tvTitle, SuggestAdapter.highlight(query, item.staff?.name))
        helper.getViewOrNull<AppCompatTextView>(R.id.tvDes)?.apply {
            val spanDes = SpannableStringBuilder()
            // Roles are joined with " · " between entries only, so [Writer, Actor] gives "Writer ·
            // Actor".
            item.staff?.staffTypes?.let { staffTypes ->
                staffTypes.forEachIndexed { i, staffType ->
                    spanDes.append(staffType.name.toString())
                    if (i < staffTypes.size - 1)
                        spanDes.append(" · ")
                }
            }
            // The leading blank is replaced by the staff icon
            val builder = SpannableStringBuilder()
            builder.append("  ")
            builder.append(spanDes.toString())

            // ALIGN_CENTER exists only from API 29 (Q), hence the baseline fallback.
            val imgSpan = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                ImageSpan(
                    context,
                    R.drawable.search_suggest_staff,
                    DynamicDrawableSpan.ALIGN_CENTER
                )
            } else {
                ImageSpan(
                    context,
                    R.drawable.search_suggest_staff,
                    DynamicDrawableSpan.ALIGN_BASELINE
                )
            }
            // The span covers index 0 alone, leaving the second blank as spacing before the roles.
            builder.setSpan(
                imgSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE
            )
            text = builder
        }
        // Shows subjectNum, a space and the search_works string.
        helper.setText(
            R.id.tvWorks,
            "${item.staff?.subjectNum} ${context.getString(R.string.search_works)}"
        )
    }

    /** Reports the click with the staff id, its position and 2, the same number as itemViewType. */
    override fun onClick(helper: BaseViewHolder, view: View, data: SearchValuesRelatedCollectionEntity, position: Int) {
        // The first, second and fourth arguments are passed as empty strings. Only the staff id,
        // the position and the type number vary.
        SearchResultFragment.reportItemClick(
            "",
            "",
            data.staff?.staffId,
            "",
            position,
            2
        )
    }

}
