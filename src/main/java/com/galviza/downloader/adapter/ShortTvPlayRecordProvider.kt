/*
 * Binds a play-record row with a cover at 99×132 dp, the title, and an episode line showing the
 * current and total episode. Items that are not ShortTvPlayRecord are skipped, leaving the view as
 * it was.
 */
package com.galviza.downloader.adapter

import android.widget.ImageView

import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.transsion.baseui.image.ImageHelper
import com.galviza.downloader.R
import com.transsion.home.manager.ShortTvPlayRecord
import entity.ListItem

class ShortTvPlayRecordProvider : BaseItemProvider<ListItem>() {

    private val coverWidth = SizeUtils.dp2px(99f)
    private val coverHeight = SizeUtils.dp2px(132f)

    override val itemViewType: Int
        get() = 1
    override val layoutId: Int
        get() = R.layout.item_short_tv_play_record_layout

    override fun convert(helper: BaseViewHolder, item: ListItem) {
        helper.bindItem(item)
    }

    private fun BaseViewHolder.bindItem(item: ListItem) {
        (item as? ShortTvPlayRecord)?.let {

            val ivCover = getView<ImageView>(R.id.ivCover)
            ImageHelper.loadImage(
                context = ivCover.context,
                target = ivCover,
                url = it.shortTVPlayBean.coverUrl ?: "",
                width = coverWidth,
                height = coverHeight,
                thumbnail = it.shortTVPlayBean.thumbnail ?: "",
            )
            // A null title is shown as empty text.
            setText(R.id.tvTitle, it.shortTVPlayBean.title ?: "")
            // For example, ep 3 with totalEp 12 gives "EP03 / EP12".
            val epStr = "EP${formatEpisode(it.shortTVPlayBean.ep)} / EP${formatEpisode(it.shortTVPlayBean.totalEp)}"
            setText(R.id.tvEpisode, epStr)
        }
    }

    /**
     * Only 1 through 9 get a leading zero. Null becomes 0 and shows as "0", and 0, negatives and
     * values of 10 or more are printed as is, so null over 24 reads "EP0 / EP24".
     */
    private fun formatEpisode(integer: Int?): String{
        val p = integer ?: 0
        return if (p in 1..9){
            "0$p"
        }else{
            "$p"
        }
    }

}
