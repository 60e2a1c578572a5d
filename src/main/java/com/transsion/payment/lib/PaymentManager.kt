package com.transsion.payment.lib

import android.app.Activity
import billing.PlayBilling
import com.blankj.utilcode.util.GsonUtils
import com.google.gson.reflect.TypeToken
import com.transsion.payment.lib.bean.CheckPaymentBean
import com.transsion.payment.lib.bean.CreatePaymentBean
import com.transsion.payment.lib.bean.SkuBean
import com.transsion.payment.lib.bean.SkuPartBean
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * Coin packs bought through Google Play: the packs come from the remote config
 * (PaySkuConfig.shortPayProduct), the prices from Play. A purchase is an order on the server, the
 * Play purchase, then the server's check of it; only a checked purchase credits coins.
 */
class PaymentManager private constructor() {

    companion object {
        /** Our own codes beside Play's: no order, in progress, check failed. */
        const val CODE_NO_ORDER = -10
        const val CODE_IN_PROGRESS = -30
        const val CODE_NOT_CONFIRMED = -20

        @get:JvmName("instance")
        val instance: PaymentManager by lazy { PaymentManager() }

        fun getInstance(): PaymentManager = instance
    }

    private val payService = PayService()
    private val scope = MainScope()

    @Volatile
    private var skuParts: List<SkuPartBean> = emptyList()
    private var paying = false

    /** Takes the packs on sale from the config value; a value that is not a pack list is skipped. */
    fun applySkuConfig(config: String?) {
        if (config.isNullOrEmpty()) return
        runCatching {
            GsonUtils.fromJson<List<SkuPartBean>>(config, object : TypeToken<List<SkuPartBean>>() {}.type)
        }.onSuccess { skuParts = it.orEmpty() }.onFailure { PayLogger.error("sku config ${it.message}") }
    }

    /** The packs with their Play prices; a pack Play does not know is left out. */
    fun fetchSkuList(): List<SkuBean> = skuParts.mapNotNull { part ->
        PlayBilling.productPrice(part.skuId ?: return@mapNotNull null)?.let { (currency, price) ->
            SkuBean(part.skuId, part.coin, currency, price)
        }
    }

    fun pay(activity: Activity, skuId: String, coin: Int, callback: PaymentCallback) {
        if (paying) {
            callback.onPayResult(CODE_IN_PROGRESS, "payment in progress", true, null)
            return
        }
        paying = true
        scope.launch {
            val order = payService.createPaymentOrder(skuId, coin)?.data as? CreatePaymentBean
            val orderId = order?.tradingOrderId
            if (orderId == null) {
                paying = false
                callback.onPayResult(CODE_NO_ORDER, "no order", false, null)
                return@launch
            }
            PlayBilling.launchPurchase(activity, skuId, orderId) { code, purchaseToken, gpOrderId ->
                if (code != PlayBilling.OK) {
                    paying = false
                    callback.onPayResult(code, "billing $code", false, orderId)
                } else {
                    scope.launch { check(skuId, purchaseToken, orderId, gpOrderId, callback) }
                }
            }
        }
    }

    /** Has the server check Play purchases that were paid but never checked. */
    fun restore() {
        PlayBilling.unconfirmedPurchases().forEach { purchase ->
            scope.launch { check(purchase.skuId, purchase.purchaseToken, purchase.orderId, purchase.gpOrderId, null) }
        }
    }

    private suspend fun check(skuId: String, purchaseToken: String, orderId: String, gpOrderId: String, callback: PaymentCallback?) {
        val checked = payService.checkPaymentOrder(skuId, purchaseToken, orderId, gpOrderId)?.data as? CheckPaymentBean
        paying = false
        if (checked?.balanceCoin == null) {
            callback?.onPayResult(CODE_NOT_CONFIRMED, "not confirmed", true, orderId)
            return
        }
        PlayBilling.confirm(purchaseToken)
        callback?.onPaySuccess(checked.rechargeCoin?.toIntOrNull() ?: 0, checked.balanceCoin!!, orderId)
    }
}
