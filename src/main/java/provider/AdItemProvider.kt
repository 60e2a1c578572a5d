package provider

import android.widget.FrameLayout
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.transsion.moviedetailapi.bean.Subject
import com.transsion.postdetail.R
import com.transsion.wrapperad.middle.WrapperNativeManager

/** A For You page holding a native ad (the Subject carries the ad as nonAdDelegate). */
class AdItemProvider : BaseItemProvider<Subject>() {
    override val itemViewType: Int = 2
    override val layoutId: Int = R.layout.item_ad

    override fun convert(helper: BaseViewHolder, item: Subject) {
        (item.nonAdDelegate as? WrapperNativeManager)?.showNativeAd(helper.getView<FrameLayout>(R.id.ad_container))
    }
}
