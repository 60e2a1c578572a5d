/*
 * Binds the expand/collapse row of the download list. The row shows the bean's name, with a
 * down-more icon when isMore is set and an up-hide icon otherwise. Tapping it flips
 * DownloadListManager's shared expand flag.
 */
package com.galviza.downloader.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.tn.lib.widget.R.mipmap
import com.transsion.baselib.db.download.DownloadBean
import com.galviza.downloader.R
import com.galviza.downloader.viewmodel.DownloadListManager
import entity.ListItem

class DownHideMoreHolder(val rootView: View) : BaseViewHolder(rootView), ReportAdapter {
    override fun convert(id: Int, item: ListItem) {
        // Items that are not DownloadBean are skipped and the view keeps its previous content.
        if (item is DownloadBean) {
            val tvTitle = getView<TextView>(R.id.tv_title)
            val ivHideMore = getView<ImageView>(R.id.iv_hide_more)
            tvTitle.text = item.name
            ivHideMore.setImageDrawable(
                if (item.isMore) {
                    ContextCompat.getDrawable(ivHideMore.context, mipmap.libui_ic_down_more)
                } else {
                    ContextCompat.getDrawable(ivHideMore.context, mipmap.libui_ic_up_hide)
                }
            )
            // Reassigned on every bind, so a recycled row always uses the current listener.
            rootView.setOnClickListener {
                onHideMoreClick(it)
            }
        }
    }

    companion object {
        /**
         * Ignores the view. It reads isExpand and writes its negation, so two taps restore the
         * original state.
         */
        fun onHideMoreClick(view: View) {
            DownloadListManager.getInstance().setExpand(!DownloadListManager.getInstance().isExpand)
        }
    }
}
