/*
 * Draws the type-2 rows by inflating item_ad and handing its ad_container frame to the entry's
 * nonAdDelegate, which renders into it.
 */
package com.transsion.postdetail.playlist

import android.widget.FrameLayout
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.transsion.moviedetailapi.bean.Staff
import com.transsion.postdetail.R

class StaffAdProvider : BaseItemProvider<Staff>() {
    override val itemViewType: Int
        get() = 2

    override val layoutId: Int
        get() {
            return R.layout.item_ad
        }

    /**
     * When nonAdDelegate is null, nothing is drawn and the row stays as the bare item_ad layout.
     */
    override fun convert(helper: BaseViewHolder, item: Staff) {
        item.nonAdDelegate?.showNativeAd(
            helper.getViewOrNull<FrameLayout>(R.id.ad_container)
        )
    }
}
