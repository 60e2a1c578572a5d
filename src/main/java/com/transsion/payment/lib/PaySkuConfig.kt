package com.transsion.payment.lib

/** Remote config keys of the coin shop. */
object PaySkuConfig {
    /** JSON list of SkuPartBean {sku_id, coin}: the coin packs on sale. */
    const val shortPayProduct = "short_pay_product"
}
