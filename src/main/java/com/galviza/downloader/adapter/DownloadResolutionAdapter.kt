/*
 * Shows one row per download resolution: the resolution with a "P" suffix, the average size per
 * episode filled into a string resource, and a check icon. A full bind sets all three. A partial
 * bind whose last payload is a Boolean updates only the check icon, so selection changes skip the
 * size formatting.
 */
package com.galviza.downloader.adapter

import android.widget.ImageView

import com.blankj.utilcode.util.Utils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.transsion.moviedetailapi.bean.DownloadResolutionItem
import com.galviza.downloader.R
import util.FileSizeFormat
import adapter.module.LoadMoreHelperFactory

class DownloadResolutionAdapter : BaseQuickAdapter<DownloadResolutionItem, BaseViewHolder>(
    R.layout.item_download_re_resolution, null),
    LoadMoreHelperFactory{
    /**
     * Read once per adapter; the resource must hold exactly one placeholder, and the formatted
     * size string fills it.
     */
    private var sizeFormat = Utils.getApp().getString(R.string.download_quality_per_episode_size)
    override fun convert(helper: BaseViewHolder, item: DownloadResolutionItem) {
        helper.bindResolution(item)
    }

    override fun convert(helper: BaseViewHolder, item: DownloadResolutionItem, payloads: List<Any>) {
        helper.bindResolutionPayloads(item, payloads)
    }

    private fun BaseViewHolder.bindResolution(item: DownloadResolutionItem) {
        // For example, resolution 720 is shown as "720P".
        setText(R.id.tv_title, "${item.resolution}P")
        setText(R.id.tv_desc,
            java.lang.String.format(
                sizeFormat,
                FileSizeFormat.format(item.averageSize, 0)
            )
        )
        getView<ImageView>(R.id.iv_check).isSelected = item.isSelected
        setCheckState(item.isSelected)
    }

    private fun BaseViewHolder.bindResolutionPayloads(
        item: DownloadResolutionItem,
        payloads: List<Any>
    ) {
        super.convert(this, item, payloads)
        if (payloads.isNullOrEmpty()) {
            return
        }
        // When several payloads are queued, only the last one decides the check state.
        val payload = payloads.last()
        if (payload is Boolean) {
            setCheckState(payload)
        }
    }

    private fun BaseViewHolder.setCheckState(select:Boolean){
        getView<ImageView>(R.id.iv_check).isSelected = select
    }
}
