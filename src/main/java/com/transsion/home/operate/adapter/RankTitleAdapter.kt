/*
 * Shows ranking tab titles as pills and highlights the one whose position in data equals
 * selectedPosition. setSelectedPosition stores the index and redraws every row. convertTitle then
 * picks white text on the rank tab color for the selected title, and the normal title color on a
 * light background for the others.
 */
package com.transsion.home.operate.adapter

import android.content.res.ColorStateList
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.transsion.home.R
import com.transsion.home.operate.data.RankTitleBean

class RankTitleAdapter(@LayoutRes layoutId: Int = R.layout.item_provider_ranklist_tab) :
    BaseQuickAdapter<Any, BaseViewHolder>(layoutId, null) {
    /**
     * Starts at 0, so the first tab is selected. Writing the field directly does not redraw the
     * rows.
     */
    @JvmField
    var selectedPosition = 0

    fun setSelectedPosition(position: Int) {
        selectedPosition = position
        // A full refresh is needed so that both the old and the new selected rows change style.
        notifyDataSetChanged()
    }

    override fun convert(helper: BaseViewHolder, item: Any) {
        convertTitle(helper, item as RankTitleBean)
    }

    fun convertTitle(helper: BaseViewHolder, item: RankTitleBean) {
        val titleText = helper.getView<TextView>(R.id.sub_operation_rankinglist_tab_text)
        titleText.text = item.title
        // Position comes from data.indexOf, so an item counts as selected only if its first equal
        // entry sits at selectedPosition.
        if (data.indexOf(item) == selectedPosition) {
            titleText.setTextColor(
                ContextCompat.getColor(
                    context,
                    com.tn.lib.widget.R.color.white
                )
            )
            titleText.backgroundTintList = ColorStateList.valueOf(
                ContextCompat.getColor(
                    context,
                    R.color.rank_tab_title_bg_color
                )
            )
        } else {
            titleText.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.operation_title_color
                )
            )
            titleText.backgroundTintList =
                ColorStateList.valueOf(ContextCompat.getColor(context, R.color.color_EDF0F5))
        }
    }
}
