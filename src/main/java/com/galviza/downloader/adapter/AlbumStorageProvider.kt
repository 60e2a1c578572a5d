/*
 * Draws the view-type-2 storage row: a check icon and, only when built with showSave true, the
 * available size. When nothing is free, the size text uses the error color. A full bind sets both.
 * A partial bind whose last payload is a Boolean flips only the check icon, so a selection change
 * does not recompute the size text.
 */
package com.galviza.downloader.adapter

import android.widget.ImageView
import android.widget.TextView

import com.blankj.utilcode.util.Utils
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.galviza.downloader.R
import util.FileSizeFormat
import ui.ResPathItem

class AlbumStorageProvider(val showSave: Boolean) : BaseItemProvider<ResPathItem>() {
    /**
     * Resolved once per provider from the application context, then appended after the size text
     * on every bind.
     */
    private val availableText = Utils.getApp().getString(R.string.available)

    /**
     * Items reach this provider only when their ResPathItem.itemType equals this value, because
     * the adapter dispatches on itemType.
     */
    override val itemViewType: Int
        get() = 2

    override val layoutId: Int
        get() = if (showSave) R.layout.item_download_res_path_phone_storage_album_save else R.layout.item_download_res_path_phone_storage_album

    override fun convert(helper: BaseViewHolder, item: ResPathItem) {
        helper.bindItem(item)
    }

    override fun convert(helper: BaseViewHolder, item: ResPathItem, payloads: List<Any>) {
        helper.bindPayloads(item, payloads)
    }

    private fun BaseViewHolder.bindItem(item: ResPathItem) {
        if (showSave) {
            // A size of zero or below picks error_50 and the literal "0Mb". For example, size 0
            // shows "0Mb" followed by availableText in the error color, while a positive size is
            // formatted with two decimals in text_02.
            val colorId =
                if (item.size > 0) com.tn.lib.widget.R.color.text_02 else com.tn.lib.widget.R.color.error_50
            val color = Utils.getApp().resources.getColor(colorId)
            val mbSize = if (item.size > 0) "${FileSizeFormat.format(item.size, 2)}" else "0Mb"

            getView<TextView>(R.id.tv_phone_storage_available_size).also {
                it.text = "$mbSize $availableText"
                it.setTextColor(color)
            }
        }
        setCheckState(item.checked)
    }

    private fun BaseViewHolder.bindPayloads(item: ResPathItem, payloads: List<Any>) {
        super.convert(this, item, payloads)
        if (payloads.isNullOrEmpty()) {
            return
        }
        val payload = payloads.last()
        // Only the last payload is examined, and only a Boolean changes anything. Other payload
        // types leave the row as the super call left it.
        if (payload is Boolean) {
            setCheckState(payload)
        }
    }

    private fun BaseViewHolder.setCheckState(select: Boolean) {
        getView<ImageView>(R.id.iv_album_check).isSelected = select
    }
}
