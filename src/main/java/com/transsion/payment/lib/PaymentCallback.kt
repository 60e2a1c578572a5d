package com.transsion.payment.lib

interface PaymentCallback {
    /** The purchase did not go through: a Play Billing response code or one of PaymentManager's. */
    fun onPayResult(errorCode: Int?, msg: String?, isRetry: Boolean, orderId: String?)

    /** Billing and the server confirmed the purchase: [coins] credited, [balance] after it. */
    fun onPaySuccess(coins: Int, balance: String, orderId: String?)
}
