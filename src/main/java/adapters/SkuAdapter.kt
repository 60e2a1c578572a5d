package adapters

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.transsion.payment.lib.bean.SkuBean
import com.transsion.payment.ui.R

/**
 * The coin packs of the payment panel: coins and Play price of each pack.
 */
class SkuAdapter : BaseQuickAdapter<SkuBean, BaseViewHolder>(R.layout.item_product) {

    override fun convert(holder: BaseViewHolder, item: SkuBean) {
        holder.setText(R.id.iv_product_coins, item.coin.orEmpty())
        holder.setText(R.id.iv_price, item.formatPrice.orEmpty())
    }
}
