/*
 * Binds a suggestion item of view type 1 to the movie layout from item.subject. The cover and the
 * keyword-based title follow the same path as the other suggest providers. The description line is
 * built from release year, genres and country, then prefixed with an icon that
 * SubjectTypeIconMapper picks from the subject type. The IMDb rate goes to tvScore.
 */
package com.transsion.search.adapter.provider

import search.adapter.SuggestAdapter
import android.os.Build
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.DynamicDrawableSpan
import android.text.style.ImageSpan
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.RegexUtils
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.transsion.baseui.image.ImageHelper
import com.transsion.search.R
import com.transsion.search.bean.SuggestEntity
import subject.SubjectTypeIconMapper
import java.util.Calendar

class MovieSuggestProvider : BaseItemProvider<SuggestEntity>() {
    override fun convert(helper: BaseViewHolder, item: SuggestEntity) {
        bindMovie(helper, item)
    }
    override val itemViewType: Int
        get() = 1

    override val layoutId: Int
        get() = R.layout.fragment_search_suggest_movie_layout

    private fun bindMovie(helper: BaseViewHolder, item: SuggestEntity) {
        val cover = helper.getView<ImageView>(R.id.ivCover)
        val url = item.subject?.cover?.url ?: ""
        ImageHelper.loadImage(context, cover, url)
        val keyword = (getAdapter() as? SuggestAdapter)?.keyword ?: ""
        val title = SuggestAdapter.highlight(keyword, item.subject?.title)
        helper.setText(R.id.tvTitle, title)
        // getViewOrNull lets a layout without tvDes skip the whole description block.
        helper.getViewOrNull<AppCompatTextView>(R.id.tvDes)?.apply {
            // A missing releaseDate leaves date null, so no year is written.
            val date = item.subject?.releaseDate?.let { TimeUtils.string2Date(it, "yyyy-MM-dd") }
            val calendar = Calendar.getInstance()
            val spanDes = SpannableStringBuilder()
            if (date != null) {
                calendar.time = date
                spanDes.append(calendar.get(Calendar.YEAR).toString())
            }
            // Each comma-separated genre is appended after a " · " separator. For releaseDate
            // 2019-05-03, genre "Action,Drama" and countryName "US", the line reads "2019 · Action
            // · Drama · US".
            RegexUtils.getSplits(item.subject?.genre, ",")?.forEach {
                spanDes.append(" · ").append(it)
            }
            if (!TextUtils.isEmpty(item.subject?.countryName)) {
                spanDes.append(" · ")
                spanDes.append(item.subject?.countryName)
            }
            // The leading blank is replaced by the subject type icon
            val builder = SpannableStringBuilder()
            builder.append("  ")
            builder.append(spanDes.toString())

            // DynamicDrawableSpan.ALIGN_CENTER exists only from API 29 (Q), so older releases fall
            // back to baseline alignment.
            val imgSpan = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                ImageSpan(
                    context,
                    SubjectTypeIconMapper.iconFor(item.subject?.subjectType),
                    DynamicDrawableSpan.ALIGN_CENTER
                )
            } else {
                ImageSpan(
                    context,
                    SubjectTypeIconMapper.iconFor(item.subject?.subjectType),
                    DynamicDrawableSpan.ALIGN_BASELINE
                )
            }
            // The span covers only index 0, the first of the two blanks, so the second blank stays
            // as a gap between icon and text.
            builder.setSpan(
                imgSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE
            )
            text = builder
        }
        // orEmpty turns a null imdbRate into an empty score text.
        helper.setText(R.id.tvScore, item.subject?.imdbRate.orEmpty())
    }

}
