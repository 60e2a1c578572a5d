/*
 * Renders native ad rows in the linear list. LinearMultiAdapter gives items that carry
 * tAdNativeInfo view type 2, and this provider claims that type. convert then attaches the
 * placement's loaded native ad to the TAdNativeView in the inflated layout.
 */
package belnodex.adapter

import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.tornetra.mediation.ad.TAdNativeView
import com.transsion.commercialization.R
import com.transsion.commercialization.belnodex.ItemInfo
import com.transsion.wrapperad.hi.TorneTraNativeAdManager
import com.transsion.wrapperad.middle.AdViewBinders

class AdProvider : BaseItemProvider<ItemInfo>() {

    override val layoutId: Int
        get() = R.layout.item_ps_link_ad_layout
    override val itemViewType: Int
        get() = 2

    override fun convert(helper: BaseViewHolder, data: ItemInfo) {
        bindAd(helper,data)
    }

    /**
     * Each lookup returns early on null and leaves the row unbound. That happens when there is no
     * manager for the placement, no loaded native ad, or no ad info on the item. A missing view id
     * likewise skips binding.
     */
    private fun bindAd(helper: BaseViewHolder, data: ItemInfo) =helper.apply {
        val nativeAdManager =
            TorneTraNativeAdManager.getOrCreate(data.placementId ?: "") ?: return@apply
        val tNativeAd = nativeAdManager.getNativeAd() ?: return@apply
        val adInfo = data.tAdNativeInfo ?: return@apply
        val adViewBinder = AdViewBinders.getViewBinder(data.sceneId, false, adInfo)
        val adView = getViewOrNull<TAdNativeView>(R.id.tAdNativeView)
        adView?.let { tNativeAd.bindNativeView(it, adInfo, adViewBinder) }
    }
}
