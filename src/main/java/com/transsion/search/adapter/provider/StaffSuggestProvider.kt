/*
 * Binds a suggestion item of view type 3 to the staff layout from item.staff. It sets the avatar
 * with a default avatar resource, the plain name as title, a line of the staff's roles prefixed
 * with a fixed staff icon, and a works count. Unlike the movie and cover providers it does not
 * read the adapter keyword, so the name is set without highlight.
 */
package com.transsion.search.adapter.provider

import android.os.Build
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.DynamicDrawableSpan
import android.text.style.ImageSpan
import androidx.appcompat.widget.AppCompatTextView
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.transsion.baseui.image.ImageHelper
import com.transsion.search.R
import com.transsion.search.bean.SuggestEntity
import android.widget.ImageView

class StaffSuggestProvider : BaseItemProvider<SuggestEntity>() {
    override fun convert(helper: BaseViewHolder, item: SuggestEntity) {
        bindStaff(helper, item)
    }

    override val itemViewType: Int
        get() = 3

    override val layoutId: Int
        get() = R.layout.fragment_search_suggest_staff_layout

    private fun bindStaff(helper: BaseViewHolder, item: SuggestEntity) {
        val cover = helper.getView<ImageView>(R.id.ivCover)
        val url = item.staff?.avatarUrl ?: ""
        ImageHelper.loadImage(
            context,
            cover,
            url,
            com.transsion.moviedetailapi.R.mipmap.movie_staff_default_avatar
        )
        helper.setText(R.id.tvTitle, item.staff?.name)
        helper.getViewOrNull<AppCompatTextView>(R.id.tvDes)?.apply {
            val spanDes = SpannableStringBuilder()
            // Roles are joined with " · " and no trailing separator, so [Actor, Director] becomes
            // "Actor · Director". A null or empty list leaves only the icon.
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

            // ALIGN_CENTER is available only from API 29 (Q), and earlier versions use baseline
            // alignment.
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
            // Only the first blank becomes the icon, and the second keeps a space before the
            // roles.
            builder.setSpan(
                imgSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE
            )
            text = builder
        }
        // The count is followed by a space and the search_works string, so subjectNum 12 gives "12
        // " plus that text.
        helper.setText(
            R.id.tvWorks,
            "${item.staff?.subjectNum} ${context.getString(R.string.search_works)}"
        )
    }

}
