/*
 * Shows each string of the list as the title text of one row, and convert hands every row to
 * bindItem, which only sets that text.
 */
package com.galviza.downloader.dialog

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.galviza.downloader.R

class DownloadMoreAdapter(
    dataList: MutableList<String>,
) : BaseQuickAdapter<String, BaseViewHolder>(
    R.layout.adapter_download_more_dialog_item,
    dataList
) {

    fun bindItem(holder: BaseViewHolder, item: String) {
        holder.getView<TextView>(R.id.tv_title).text = item
    }

    override fun convert(holder: BaseViewHolder, item: String) {
        bindItem(holder, item)
    }
}
