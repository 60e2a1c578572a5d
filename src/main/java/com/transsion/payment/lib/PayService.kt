/*
 * Posts payment order requests to the server and returns its BaseDto reply. Each call builds a
 * JSON body from its arguments and sends it, with the host from ShareLinks.getHost(), through a
 * Retrofit service interface that NetServiceGenerator builds on first use. Failures are returned
 * rather than thrown: an HTTP error becomes a BaseDto holding the error message and status code,
 * and any other throwable is logged and yields null.
 */
package com.transsion.payment.lib

import com.google.gson.JsonObject
import com.tn.lib.net.bean.BaseDto
import com.tn.lib.net.manager.NetServiceGenerator
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.HttpException
import share.ShareLinks

class PayService {

    /**
     * Built lazily, so the service is only created once the first request runs.
     */
    private val payServerApi: PaymentOrderApi by lazy {
        NetServiceGenerator.instance.getService(PaymentOrderApi::class.java)
    }

    suspend fun createPaymentOrder(skuId: String?, coin: Int): BaseDto<*>? {
        try {
            val jsonObject = JsonObject()
            jsonObject.addProperty("skuId", skuId)
            jsonObject.addProperty("coin", coin)
            // Example: skuId "a" and coin 5 give the body {"skuId":"a","coin":5}, sent as
            // application/json.
            val requestBody = jsonObject.toString().toRequestBody("application/json".toMediaType())
            return payServerApi.createPayment(
                ShareLinks.getHost(),
                requestBody
            )
        } catch (e: Throwable) {
            // Only HTTP status errors produce a result here; every other throwable is logged and
            // reaches the null return.
            if (e is HttpException) {
                PayLogger.error("payMentOrderCreate code ${e.code()} ${e.message()}")
                // The first argument gets the exception message and the second the status code as
                // text, so a 404 becomes "404"; the payload is null.
                return BaseDto(
                    e.message.toString(),
                    e.code().toString(),
                    null,
                    ""
                )
            } else
                PayLogger.error("payMentOrderCreate error ${e.message}")
        }
        return null
    }

    suspend fun checkPaymentOrder(
        skuId: String?,
        purchaseToken: String?,
        tradingOrderId: String?,
        gpOrderId: String?,
    ): BaseDto<*>? {
        try {
            val jsonObject = JsonObject()
            jsonObject.addProperty("skuId", skuId)
            jsonObject.addProperty("purchaseToken", purchaseToken)
            jsonObject.addProperty("tradingOrderId", tradingOrderId)
            jsonObject.addProperty("gpOrderId", gpOrderId)
            val requestBody =
                jsonObject.toString().toRequestBody("application/json".toMediaType())
            return payServerApi.checkPayment(
                ShareLinks.getHost(),
                requestBody
            )
        } catch (e: Throwable) {
            // Uses the same error mapping as createPaymentOrder, so callers can read both results
            // the same way.
            if (e is HttpException) {
                PayLogger.error("payMentOrderCheck code ${e.code()} ${e.message()}")
                return BaseDto(
                    e.message.toString(),
                    e.code().toString(),
                    null,
                    ""
                )

            } else
                PayLogger.error("payMentOrderCheck error ${e.message}")
        }
        return null
    }

}
