/*
 * Binds a subject row of view type 2 in a mixed list. The cover loads at a fixed 99×132 dp. The
 * row also shows the title and a description of year, country and genres joined with " · ". Items
 * that are not ShortTvMyListSubject are left unbound, so the view keeps whatever it last showed.
 */
package com.galviza.downloader.adapter

import android.text.SpannableStringBuilder
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatTextView

import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.RegexUtils
import entity.ListItem
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.transsion.baseui.image.ImageHelper
import com.galviza.downloader.R
import com.galviza.downloader.viewmodel.ShortTvMyListSubject

import java.util.Calendar

class ShortTvMyListProvider : BaseItemProvider<ListItem>() {

    /**
     * Both dimensions are converted to pixels once per provider and reused for every cover load.
     */
    private val coverWidth = SizeUtils.dp2px(99f)
    private val coverHeight = SizeUtils.dp2px(132f)

    override val itemViewType: Int
        get() = 2
    override val layoutId: Int
        get() = R.layout.item_short_tv_my_list_layout

    override fun convert(helper: BaseViewHolder, item: ListItem) {
        helper.bindItem(item)
    }

    private fun BaseViewHolder.bindItem(item: ListItem) {
        (item as? ShortTvMyListSubject)?.let {
            bindSubject(it)
        }
    }

    private fun BaseViewHolder.bindSubject(subject: ShortTvMyListSubject) {
        val ivCover = getView<ImageView>(R.id.ivCover)
        // The cover is loaded at the cover width and height. A missing cover gives an empty URL.
        ImageHelper.loadImage(
            context = ivCover.context,
            target = ivCover,
            url = subject.cover?.url ?: "",
            width = coverWidth,
            height = coverHeight,
            thumbnail = subject.cover?.thumbnail ?: "",
        )
        setText(R.id.tvTitle, subject.title)
        val tvDesc = getView<AppCompatTextView>(R.id.tvDesc)
        val builder = SpannableStringBuilder()
        builder.append("")
        // The date must parse with yyyy-MM-dd; if it is absent or does not parse, no year is
        // written.
        val date = subject.releaseDate?.let { TimeUtils.string2Date(it, "yyyy-MM-dd") }
        if (date != null) {
            val calendar = Calendar.getInstance()
            calendar.time = date
            builder.append(calendar[Calendar.YEAR].toString())
        }
        // The separator is written before the country whether or not a year came first. A missing
        // date therefore gives a line that starts with " · ".
        if (!subject.countryName.isNullOrEmpty()) {
            builder.append(" · ").append(subject.countryName)
        }
        // The genre string is split on commas, and each part is appended after a separator. For
        // example, year 2020, country India and genre "Drama,Romance" give "2020 · India · Drama ·
        // Romance".
        RegexUtils.getSplits(subject.genre, ",")?.forEach {
            builder.append(" · ").append(it)
        }
        tvDesc.text = builder
    }

}
