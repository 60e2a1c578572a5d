/*
 * Binds the subject pages of the For You adapter: it sets the title and loads a cover image into
 * iv_cover. The fragment and source values are kept from construction.
 */
package provider

import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.transsion.baseui.image.ImageHelper
import com.transsion.moviedetailapi.bean.Subject
import com.transsion.postdetail.R

/** A For You page: the series' first-episode cover and title over the player_container the pager control plays into. */
class SubjectItemProvider(
    private val fragment: Fragment,
    private val sourceId: String?,
    private val sourceName: String?,
    private val isMovieDetailDs: Boolean
) : BaseItemProvider<Subject>() {
    /**
     * Must match the view type the adapter gives to subject items. AdItemProvider uses 2.
     */
    override val itemViewType: Int = 1
    override val layoutId: Int = R.layout.post_item_imm_video

    override fun convert(helper: BaseViewHolder, item: Subject) {
        helper.setText(R.id.tv_title, item.title)
        // Prefers the first episode's first-frame image, so the still matches the video that
        // starts there. It falls back to the series cover.
        val cover = item.shortTVFirstEp?.video?.firstFrame?.url ?: item.cover?.url
        ImageHelper.loadImage(context, helper.getView<ImageView>(R.id.iv_cover), cover)
    }
}
