/*
 * Draws Subject rows for the adapter_play_list layout: title, cover, description, score, a
 * download control and first-row styling. When showRank is set, it also draws a rank badge. The
 * rank is computed from the adapter position minus the number of entries with a nonAdDelegate that
 * come before it. bindRankIcon then maps that number to a medal image or a two-digit label.
 */
package com.transsion.postdetail.playlist

import android.annotation.SuppressLint
import android.text.TextUtils
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.material.imageview.ShapeableImageView
import com.transsion.baseui.image.ImageHelper
import com.transsion.moviedetailapi.SubjectType
import com.transsion.moviedetailapi.bean.Subject
import com.transsion.postdetail.R
import com.galviza.downloader.widget.DownloadView
import extensions.gone
import extensions.visible
import java.util.Locale

class SubjectRankProvider : BaseItemProvider<Subject>() {
    /**
     * This is read on every bind, so rows that are already bound keep their old badge state until
     * the adapter rebinds them.
     */
    var showRank = false
    override val itemViewType: Int
        get() = 1

    override val layoutId: Int
        get() {
            return R.layout.adapter_play_list
        }

    @SuppressLint("SetTextI18n")
    override fun convert(helper: BaseViewHolder, item: Subject) {
        // Falls back to 0 when no adapter is attached, so such a row gets first-row styling and a
        // starting rank of 1.
        val position = getAdapter()?.getItemPosition(item) ?: 0

        helper.getViewOrNull<AppCompatTextView>(R.id.tv_title)?.apply {
            text = item.title
        }
        // A missing cover passes empty strings for both the URL and the thumbnail.
        helper.getViewOrNull<ShapeableImageView>(R.id.iv_cover)?.let {
            ImageHelper.loadImage(
                context = it.context,
                target = it,
                url = item.cover?.url ?: "",
                thumbnail = item.cover?.thumbnail ?: ""
            )
        }
        helper.getViewOrNull<AppCompatTextView>(R.id.tv_desc)?.apply {
            text = item.description
        }
        helper.getViewOrNull<AppCompatTextView>(R.id.tv_score)?.apply {
            text = item.imdbRate
        }
        // SHORT_TV subjects always show the control without calling setShowType. Other subjects
        // show it only when hasResource is true, and a null value counts as false. setShowType is
        // called only when resourceDetector is present, with its third argument true when the type
        // is 1.
        helper.getViewOrNull<DownloadView>(R.id.ll_download)?.apply {
            if (item.subjectType == SubjectType.SHORT_TV.value) {
                visible()
            } else {
                if (item.hasResource == true) {
                    visible()
                    item.resourceDetector?.let {
                        setShowType(
                            item.subjectId, it.resourceId, it.type == 1
                        )
                    }
                } else {
                    helper.setGone(R.id.ll_download, true)
                }
            }
        }

        // Both branches reset the views explicitly because recycled views would otherwise keep the
        // first row's styling.
        if (position == 0) {
            helper.getViewOrNull<View>(R.id.divider)?.visible()
            helper.getViewOrNull<View>(R.id.bg_gradient)?.visible()
            helper.getViewOrNull<View>(R.id.item_root)?.setBackgroundResource(R.drawable.bg_category_first_item)
        } else {
            helper.getViewOrNull<View>(R.id.divider)?.gone()
            helper.getViewOrNull<View>(R.id.bg_gradient)?.gone()
            helper.getViewOrNull<View>(R.id.item_root)?.setBackgroundColor(
                ContextCompat.getColor(
                    context, com.tn.lib.widget.R.color.bg_01
                )
            )
        }

        // Ads placed before this item do not count towards its rank
        var nativeAd = 0
        // This scans the whole data list on every bind, so the cost grows with list length.
        getAdapter()?.data?.forEachIndexed { index, subject ->
            if (index < position && subject.nonAdDelegate != null) {
                nativeAd++
            }
        }
        // For example, at position 4 with ad entries at indices 1 and 3, the rank is 4 + 1 - 2 =
        // 3.
        bindRankIcon(helper, position + 1 - nativeAd)
    }

    @SuppressLint("SetTextI18n")
    private fun bindRankIcon(helper: BaseViewHolder, rank: Int) {
        helper.getViewOrNull<AppCompatImageView>(R.id.iv_tag)?.let {
            if (showRank) {
                it.visible()
                when (rank) {
                    1 -> {
                        it.setImageResource(R.mipmap.ic_rank_01)
                        helper.getViewOrNull<AppCompatTextView>(R.id.tv_rank)?.gone()
                    }

                    2 -> {
                        it.setImageResource(R.mipmap.ic_rank_02)
                        helper.getViewOrNull<AppCompatTextView>(R.id.tv_rank)?.gone()
                    }

                    3 -> {
                        it.setImageResource(R.mipmap.ic_rank_03)
                        helper.getViewOrNull<AppCompatTextView>(R.id.tv_rank)?.gone()
                    }

                    else -> {
                        it.setImageResource(R.mipmap.ic_rank_defalut)
                        // A layout direction of 1 is right-to-left, so the icon is mirrored there.
                        // It is reset to 0 otherwise because the view may be recycled.
                        it.rotationY =
                            if (TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == 1) 180f else 0f
                        helper.getViewOrNull<AppCompatTextView>(R.id.tv_rank)?.apply {
                            visible()
                            visible()
                            // Pads single digits to two characters, so 7 becomes "07" and 12 stays
                            // "12".
                            text = buildString {
                                if (rank < 10) {
                                    append("0")
                                    append(rank)
                                } else {
                                    append(rank)
                                }
                            }
                        }
                    }
                }
            } else {
                // With showRank off only the icon is hidden, so no rank is shown for the row.
                it.gone()
            }
        }
    }
}
