/*
 * Provides the fold/more row, routed by the EXPAND ordinal and inflated from the "downloading
 * more" layout. One bind path sets the text, the icon and a fresh click listener every time.
 */
package com.transsion.novel.download.page.adapter

import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.transsion.novel.download.R
import com.transsion.novel.download.data.AdapterDownloadWrapType
import downloaditem.AdapterDownloadItem

/**
 * Toggle row. The label and arrow reflect item.expanded, but the click only calls onExpandClick;
 * changing the list and the flag is left to the caller.
 */
class ExpandItemProvider(val onExpandClick: () -> Unit) : BaseItemProvider<AdapterDownloadItem>() {

    override val itemViewType: Int
        get() = AdapterDownloadWrapType.EXPAND.ordinal

    override val layoutId: Int
        get() = R.layout.provider_downloading_more

    override fun convert(helper: BaseViewHolder, item: AdapterDownloadItem) {
        bindExpand(helper, item)
    }

    private fun bindExpand(helper: BaseViewHolder, item: AdapterDownloadItem) {
        // Both branches set the text and the icon, so a recycled row never keeps the other state's
        // look.
        if (item.expanded) {
            helper.setText(R.id.tv_title, com.galviza.downloader.R.string.str_fold_up)
            helper.setImageResource(
                R.id.iv_hide_more,
                com.tn.lib.widget.R.mipmap.libui_ic_up_hide
            )
        } else {
            helper.setText(R.id.tv_title, com.galviza.downloader.R.string.str_more)
            helper.setImageResource(
                R.id.iv_hide_more,
                com.tn.lib.widget.R.mipmap.libui_ic_down_more
            )
        }
        // The listener is replaced on each bind and passes no item or position. The owner must
        // track which section to expand or fold.
        helper.itemView.setOnClickListener {
            onExpandClick.invoke()
        }
    }
}
