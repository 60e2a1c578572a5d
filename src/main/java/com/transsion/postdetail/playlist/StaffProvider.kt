/*
 * Draws the type-1 Staff rows using the item_cast layout. It fills in the avatar, name, subject
 * count and a bullet-joined list of staff type names. It also styles the row differently depending
 * on whether it sits at adapter position 0.
 */
package com.transsion.postdetail.playlist

import android.annotation.SuppressLint
import android.view.View
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.material.imageview.ShapeableImageView
import com.transsion.baseui.image.ImageHelper
import com.transsion.moviedetailapi.bean.Staff
import com.transsion.postdetail.R
import extensions.gone
import extensions.visible

class StaffProvider : BaseItemProvider<Staff>() {
    override val itemViewType: Int
        get() = 1

    override val layoutId: Int
        get() {
            return R.layout.item_cast
        }

    @SuppressLint("SetTextI18n")
    override fun convert(helper: BaseViewHolder, item: Staff) {
        // This is null when no adapter is attached, and that case falls through to the non-first
        // styling below.
        val position = getAdapter()?.getItemPosition(item)

        helper.getViewOrNull<ShapeableImageView>(R.id.iv_cover)?.apply {
            // A null or empty URL shows the default avatar without a network load. The loader also
            // falls back to the same image on error.
            if (item.avatarUrl.isNullOrEmpty()) {
                setImageResource(com.transsion.moviedetailapi.R.mipmap.movie_staff_default_avatar)
            } else {
                ImageHelper.loadImage(
                    context = this.context,
                    target = this,
                    url = item.avatarUrl ?: "",
                    errorResId = com.transsion.moviedetailapi.R.mipmap.movie_staff_default_avatar
                )
            }
        }
        helper.setText(R.id.tv_title, item.name)
        helper.setText(R.id.tv_subject_num, String.format(context.getString(R.string.subject_num), item.subjectNum))

        // Each name is followed by a bullet and the last one is then trimmed. For example, types A
        // and B give "A•B•" and then "A•B". If staffTypes is null the text is empty.
        val builder = StringBuilder()
        item.staffTypes?.forEach { staffType ->
            builder.append(staffType.name).append("•")
        }
        helper.setText(R.id.tv_desc, builder.trimEnd('•'))

        // Both branches set every view explicitly because row views are recycled. Without the else
        // branch, a view that once showed the first row would keep its divider, gradient and
        // background.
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
    }
}
