/*
 * Binds recommended titles on an empty page, one row per item. Each row shows a cover, an optional
 * score, the title, and a short line built from the release year and the country. The score view
 * is hidden when the rate is null or empty. The description line joins only the parts that are
 * present.
 */
package com.galviza.downloader.adapter

import android.widget.TextView

import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.material.imageview.ShapeableImageView
import com.transsion.baseui.image.ImageHelper
import com.transsion.moviedetailapi.bean.Subject
import com.galviza.downloader.R
import extensions.ViewUtils
import adapter.module.LoadMoreHelperFactory

import java.util.Calendar

/**
 * @Description 空页面推荐列表
 */
class EmptyRecommendAdapter(datas: MutableList<Subject>) :
    BaseQuickAdapter<Subject, BaseViewHolder>(R.layout.item_download_empty_recommend, datas),
    LoadMoreHelperFactory {
    /**
     * 99 dp converted to pixels once per adapter and passed as the target width for every cover
     * load.
     */
    private var coverWidth = SizeUtils.dp2px(99f)

    override fun convert(holder: BaseViewHolder, item: Subject) {
        // The cover view is looked up as optional; if the layout lacks it, no image is loaded and
        // the rest of the row still binds.
        val ivCover = holder.getViewOrNull<ShapeableImageView>(R.id.iv_cover)
        ivCover?.apply {
            ImageHelper.loadImage(
                context,
                this,
                item.cover?.url ?: "",
                width = coverWidth,
                thumbnail = item.cover?.thumbnail ?: ""
            )
        }

        val tvScore = holder.getView<TextView>(R.id.tv_score)
        if (!item.imdbRate.isNullOrEmpty()) {
            ViewUtils.show(tvScore)
            tvScore.text = item.imdbRate
        } else {
            ViewUtils.hide(tvScore)
        }
        holder.setText(R.id.tv_title, item.title)
        val descStrBuffer = StringBuffer()
        // The release date must parse with the pattern yyyy-MM-dd. If it is absent or parses to no
        // date, the year is left out.
        val date = item.releaseDate?.let { TimeUtils.string2Date(it, "yyyy-MM-dd") }
        if (date != null) {
            val calendar = Calendar.getInstance()
            calendar.time = date
            descStrBuffer.append(calendar[Calendar.YEAR].toString())
        }
        if (!item.countryName.isNullOrEmpty()) {
            // The bullet goes in only when a year was already written. For example, 2021 with
            // France gives "2021 • France", and no date with France gives just "France".
            if (descStrBuffer.isNotEmpty()) {
                descStrBuffer.append(" • ")
            }
            descStrBuffer.append(item.countryName)
        }
        holder.setText(R.id.tv_genre, descStrBuffer)
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
    }
}
