/*
 * Writes a section header that combines a localized title with an item count, choosing the
 * downloaded or downloading title from which count is non-negative.
 */
package com.transsion.novel.download.page.adapter

import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.transsion.novel.download.R
import com.transsion.novel.download.data.AdapterDownloadWrapType
import downloaditem.AdapterDownloadItem

class TitleItemProvider : BaseItemProvider<AdapterDownloadItem>() {

    override val itemViewType: Int
        get() = AdapterDownloadWrapType.TITLE.ordinal

    override val layoutId: Int
        get() = R.layout.provider_download_title

    override fun convert(helper: BaseViewHolder, item: AdapterDownloadItem) {
        bindTitle(helper, item)
    }

    private fun bindTitle(helper: BaseViewHolder, item: AdapterDownloadItem) {
        val builder = StringBuilder()
        // size is checked first, and any non-negative value, including 0, gives the downloaded
        // title. For example, size 3 gives "<downloaded title> (3)". downloadingSize is used only
        // when size is negative.
        if (item.size >= 0) {
            builder.append(context.getString(com.galviza.downloader.R.string.str_downloaded_title))
            builder.append(
                " (${item.size})"
            )
        } else if (item.downloadingSize >= 0) {
            builder.append(context.getString(com.galviza.downloader.R.string.str_downloading_title))
            builder.append(
                " (${item.downloadingSize})"
            )
        }
        // When both counts are negative, the builder stays empty and the header text is cleared.
        helper.setText(
            R.id.novel_downloading_text, builder.toString()
        )
    }
}
