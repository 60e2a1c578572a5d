/*
 * Binds each short-TV search result into item_short_tv_search and can supply a load-more helper
 * through LoadMoreHelperFactory. The title goes to tv_title, and the cover is loaded into iv_cover
 * through ImageHelper.
 */
package adapter

import adapter.module.LoadMoreHelperFactory
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.transsion.baseui.image.ImageHelper
import com.transsion.search.R
import com.transsion.search.shorttv.ShortTvSearchSubject

/** The short-TV search results: a cover with a download icon (v_download) and the title. */
class ShortTvSearchAdapter : BaseQuickAdapter<ShortTvSearchSubject, BaseViewHolder>(R.layout.item_short_tv_search),
    LoadMoreHelperFactory {

    override fun convert(holder: BaseViewHolder, item: ShortTvSearchSubject) {
        holder.setText(R.id.tv_title, item.title)
        // A null cover passes null for both the url and the thumbnail.
        ImageHelper.loadImage(context, holder.getView<ImageView>(R.id.iv_cover), item.cover?.url, thumbnail = item.cover?.thumbnail)
    }
}
