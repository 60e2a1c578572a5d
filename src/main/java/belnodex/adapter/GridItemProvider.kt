/*
 * Fills a grid cell for ordinary app items, which have view type 1. It sets the name, star count,
 * formatted size and a resized icon, then hands the whole item to the download button. The icon's
 * pixel size is computed once per provider, so every cell requests the same square size.
 */
package belnodex.adapter

import android.annotation.SuppressLint
import android.widget.ImageView
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.transsion.baseui.image.ImageHelper
import com.transsion.commercialization.R
import com.transsion.commercialization.belnodex.ItemInfo
import com.transsion.commercialization.belnodex.BelnoDexDownLoadButton
import util.FileSizeFormat

class GridItemProvider : BaseItemProvider<ItemInfo>() {

    override val layoutId: Int
        get() = R.layout.item_adapter_ps_link_grid_layout

    override val itemViewType: Int
        get() = 1

    /**
     * This converts 82dp to pixels once, when the provider is built. At density 2.0 that is 164
     * px, used for both the resize request and the loaded icon.
     */
    private val iconSize = SizeUtils.dp2px(82f)

    override fun convert(holder: BaseViewHolder, data: ItemInfo) {
        bindGridItem(holder, data)
    }

    @SuppressLint("SetTextI18n")
    private fun bindGridItem(holder: BaseViewHolder, data: ItemInfo) = holder.run {
        setText(R.id.tvName, data.detail?.name)
        // The star value is shown as its string form followed by one trailing space.
        setText(R.id.tvStarNum, "${data.star} ")
        // A null size is formatted as 0, so the field is never left unset.
        setText(R.id.tvSizeNum, FileSizeFormat.format(data.size ?: 0, 1).toString())
        // Same iconSize for width and height; a missing iconUrl is passed as an empty string.
        val imageUrl = ImageHelper.getResizedUrl(data.iconUrl ?: "", iconSize, iconSize, false)
        ImageHelper.loadImage(context, getView<ImageView>(R.id.ivIcon), imageUrl)
        // The button is given the full ItemInfo on every bind, so a recycled cell's button follows
        // the newly bound item.
        getView<BelnoDexDownLoadButton>(R.id.tvButton).apply { setItemInfo(data) }
    }
}
