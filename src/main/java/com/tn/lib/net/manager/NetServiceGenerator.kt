package com.tn.lib.net.manager

import com.tn.lib.net.interceptor.header.HeaderHelper
import hostconfig.HostProvider
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

/**
 * Makes the Retrofit services of the API (JSON through Gson, RxJava Observables or suspend calls)
 * on one shared OkHttp client. Each request goes to the API address current when it is made, so a
 * service kept from an earlier address follows HostProvider.
 */
class NetServiceGenerator private constructor() {

    val okHttpClient: OkHttpClient = OkHttpClient.Builder()
        .connectTimeout(15, TimeUnit.SECONDS)
        .readTimeout(15, TimeUnit.SECONDS)
        .addInterceptor(HeaderHelper.interceptor)
        .addInterceptor { chain ->
            val url = chain.request().url
            if (url.host != API_PLACEHOLDER_HOST) return@addInterceptor chain.proceed(chain.request())
            val api = HostProvider.getBaseUrl().toHttpUrl()
            val current = url.newBuilder().scheme(api.scheme).host(api.host).port(api.port).build()
            chain.proceed(chain.request().newBuilder().url(current).build())
        }
        .build()

    fun <T> getService(service: Class<T>): T = Retrofit.Builder()
        .baseUrl("http://$API_PLACEHOLDER_HOST/")
        .client(okHttpClient)
        .addConverterFactory(GsonConverterFactory.create())
        .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
        .build()
        .create(service)

    companion object {
        /** The host the services are made on; the client swaps in HostProvider's address. */
        private const val API_PLACEHOLDER_HOST = "api.invalid"

        @get:JvmName("instance")
        val instance: NetServiceGenerator by lazy { NetServiceGenerator() }

        fun getInstance(): NetServiceGenerator = instance

        fun get(): NetServiceGenerator = instance
    }
}
