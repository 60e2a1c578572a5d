/*
 * Draws the view-type-3 storage row. Its title joins titlePrefix and titleSuffix. Its
 * available-size text uses the same zero-or-less error coloring as the phone rows. A check icon
 * uses iv_sdcard_check. A partial bind with a Boolean last payload refreshes only that icon.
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

class SdCardStorageProvider : BaseItemProvider<ResPathItem>() {
    private val availableText = Utils.getApp().getString(R.string.available)

    /**
     * Matches ResPathItem.itemType 3 in the adapter's dispatch.
     */
    override val itemViewType: Int
        get() = 3

    override val layoutId: Int
        get() = R.layout.item_download_res_path_sdcard

    override fun convert(helper: BaseViewHolder, item: ResPathItem) {
        helper.bindItem(item)
    }

    override fun convert(helper: BaseViewHolder, item: ResPathItem, payloads: List<Any>) {
        helper.bindPayloads(item,payloads)
    }

    private fun BaseViewHolder.bindItem(item: ResPathItem) {
        getView<TextView>(R.id.tv_sd_title).also {
            // Prefix and suffix are joined with no separator, so any spacing must already be
            // inside them.
            it.text = StringBuilder().append(item.titlePrefix).append(item.titleSuffix).toString()
        }

        val colorId =
            if (item.size > 0) com.tn.lib.widget.R.color.text_02 else com.tn.lib.widget.R.color.error_50
        val color = Utils.getApp().resources.getColor(colorId)
        // For example, size 0 gives "0Mb" in error_50, and a positive size gives the two-decimal
        // formatted value in text_02.
        val mbSize = if (item.size > 0) "${FileSizeFormat.format(item.size, 2)}" else "0Mb"
        getView<TextView>(R.id.tv_sd_size).also {
            it.text = "$mbSize $availableText"
            it.setTextColor(color)
        }
        getView<ImageView>(R.id.iv_sdcard_check).isSelected = item.checked

        setCheckState(item.checked)
    }

    private fun BaseViewHolder.bindPayloads(item: ResPathItem, payloads: List<Any>) {
        super.convert(this, item, payloads)
        if (payloads.isNullOrEmpty()) {
            return
        }
        // Only a Boolean as the final payload is acted on; anything else leaves the view unchanged
        // after the super call.
        val payload = payloads.last()
        if (payload is Boolean) {
            setCheckState(payload)
        }
    }

    private fun BaseViewHolder.setCheckState(select:Boolean){
        getView<ImageView>(R.id.iv_sdcard_check).isSelected = select
    }
}
