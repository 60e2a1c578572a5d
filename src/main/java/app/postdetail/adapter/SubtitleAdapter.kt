/*
 * Lists subtitle languages and marks the chosen one by setting the views' selected state.
 * Landscape and portrait use different layouts, and only the landscape layout carries the start
 * and end background views.
 */
package app.postdetail.adapter

import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.transsion.baselib.db.download.SubtitleBean
import com.transsion.postdetail.R

class SubtitleAdapter(private val landscape: Boolean, dataList: MutableList<SubtitleBean>) :
    BaseQuickAdapter<SubtitleBean, BaseViewHolder>(
        if (landscape) {
            R.layout.item_dialog_subtitle
        } else {
            R.layout.item_dialog_subtitle_protrait
        }, dataList
    ) {
    override fun convert(holder: BaseViewHolder, item: SubtitleBean) {
        val tvText = holder.getView<TextView>(R.id.tv_subtitle)
        tvText.text = item.lanName
        tvText.isSelected = item.isSelect
        // Each bind sets isSelected from item.isSelect, so a recycled row never keeps the previous
        // row's highlight.
        if (landscape) {
            val vStart = holder.getView<View>(R.id.v_bg_start)
            val vEnd = holder.getView<View>(R.id.v_bg_end)
            vStart.isSelected = item.isSelect
            vEnd.isSelected = item.isSelect
        }
    }
}
