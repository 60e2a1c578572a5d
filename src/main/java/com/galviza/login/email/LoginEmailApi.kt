package com.galviza.login.email

import com.galviza.login.phone.bean.LoginCheckPhoneExistResult
import com.tn.lib.net.bean.BaseDto
import io.reactivex.rxjava3.core.Observable
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.POST

interface LoginEmailApi {
    /**
     * Body {mail}: whether an account already uses the address.
     */
    @POST("/wefeed-short-bff/user-api/email/check-exist")
    fun checkExistEmail(@Body body: RequestBody): Observable<BaseDto<LoginCheckPhoneExistResult>>

    /**
     * Body {mail, type, authType}: mails a sign-in code to the address.
     */
    @POST("/wefeed-short-bff/user-api/email/send-code")
    fun sendEmailCode(@Body body: RequestBody): Observable<BaseDto<String>>
}
