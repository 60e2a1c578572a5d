/*
 * Binds the "all episodes" button row by showing the bean's name in tv_all_episodes. Other
 * ListItem types are ignored.
 */
package com.galviza.downloader.adapter

import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.transsion.baselib.db.download.DownloadBean
import com.galviza.downloader.R
import entity.ListItem

class DownloadAllEpBtnHolder(view: View) : BaseViewHolder(view), ReportAdapter {
    override fun convert(id: Int, item: ListItem) {
        if (item is DownloadBean) {
            getView<TextView>(R.id.tv_all_episodes).text = item.name
        }
    }
}
