package com.transsion.payment.lib

import com.tn.lib.net.bean.BaseDto
import com.transsion.payment.lib.bean.CheckPaymentBean
import com.transsion.payment.lib.bean.CreatePaymentBean
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Query

/** The coin shop's orders on the server: an order before the purchase, a check after it. */
interface PaymentOrderApi {

    @POST("/wefeed-short-bff/payment/order/create")
    suspend fun createPayment(@Query("host") host: String, @Body body: RequestBody): BaseDto<CreatePaymentBean>

    @POST("/wefeed-short-bff/payment/order/check")
    suspend fun checkPayment(@Query("host") host: String, @Body body: RequestBody): BaseDto<CheckPaymentBean>
}
