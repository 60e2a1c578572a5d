/*
 * Binds a section header for downloads, choosing between the downloading and downloaded variants
 * from isMore. It sizes a top spacer and writes the title with an item count.
 */
package com.galviza.downloader.adapter

import android.view.View
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.tn.lib.widget.TnTextView
import com.transsion.baselib.db.download.DownloadBean
import com.galviza.downloader.R
import com.galviza.downloader.viewmodel.DownloadListManager
import entity.ListItem

class DownTitleHolder(rootView: View) : BaseViewHolder(rootView), ReportAdapter {
    override fun convert(id: Int, item: ListItem) {
        if (item is DownloadBean) {
            val tvTitle = getView<TnTextView>(R.id.tv_title)
            val vTopSpace = getView<View>(R.id.v_top_space)
            val isDownMore = item.isMore
            val layoutLp = vTopSpace.layoutParams
            val space: Int
            val str: Int
            // The downloading header always gets 12dp. The downloaded header gets 8dp when
            // allFinish holds at least one entry; for example, 3 entries give 8dp. It gets 12dp
            // when the list is empty or its value is null.
            if (isDownMore) {
                space = SizeUtils.dp2px(12f)
                str = R.string.str_downloading_title
            } else {
                val allFinishNum =
                    DownloadListManager.getInstance().allFinish.value?.size
                space = if (allFinishNum != null && allFinishNum > 0) {
                    SizeUtils.dp2px(8f)
                } else {
                    SizeUtils.dp2px(12f)
                }
                str = R.string.str_downloaded_title
            }
            // The spacer's existing params are changed and reassigned so the new height triggers a
            // relayout.
            layoutLp.height = space
            vTopSpace.layoutParams = layoutLp
            // The title joins the section string, a space and str_count formatted with item.count.
            // For example, a count of 5 is passed as the format argument.
            if (item.count > 0) {
                tvTitle.setTextWithString(
                    "${itemView.resources.getString(str)} ${
                        itemView.context.getString(R.string.str_count).format(item.count)
                    }"
                )
            }
        }
    }
}
