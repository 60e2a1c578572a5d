package com.transsion.postdetail.playlist

import android.widget.FrameLayout
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.transsion.moviedetailapi.bean.Subject
import com.transsion.postdetail.R

/** The native-ad row of the ranking list: type 2, the rows PlayListAdapter gives a nonAdDelegate. */
class NonAdProvider : BaseItemProvider<Subject>() {
    override val itemViewType: Int
        get() = 2

    override val layoutId: Int
        get() = R.layout.item_ad

    override fun convert(helper: BaseViewHolder, item: Subject) {
        item.nonAdDelegate?.showNativeAd(helper.getViewOrNull<FrameLayout>(R.id.ad_container))
    }
}
