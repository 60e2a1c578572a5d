package com.tn.lib.net.manager

import com.tn.lib.net.interceptor.header.HeaderHelper
import hostconfig.HostProvider
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

/**
 * Makes the Retrofit services of the API (JSON through Gson, RxJava Observables or suspend calls)
 * on one shared OkHttp client. A service is made on the API address current when it is asked for.
 */
class NetServiceGenerator private constructor() {

    val okHttpClient: OkHttpClient = OkHttpClient.Builder()
        .connectTimeout(15, TimeUnit.SECONDS)
        .readTimeout(15, TimeUnit.SECONDS)
        .addInterceptor(HeaderHelper.interceptor)
        .build()

    fun <T> getService(service: Class<T>): T = Retrofit.Builder()
        .baseUrl(HostProvider.getBaseUrl())
        .client(okHttpClient)
        .addConverterFactory(GsonConverterFactory.create())
        .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
        .build()
        .create(service)

    companion object {
        @get:JvmName("instance")
        val instance: NetServiceGenerator by lazy { NetServiceGenerator() }

        fun getInstance(): NetServiceGenerator = instance

        fun get(): NetServiceGenerator = instance
    }
}
