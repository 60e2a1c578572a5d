package com.tn.lib.net.interceptor.header

import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import com.blankj.utilcode.util.Utils
import okhttp3.Interceptor
import java.util.UUID

/**
 * The common headers of every request: the install channel (manifest meta-data "channel", "gp"
 * when absent) and a session id that is new on each app start. Analytics events carry the same
 * values.
 */
object HeaderHelper {

    private const val DEFAULT_CHANNEL = "gp"

    private val sessionId = UUID.randomUUID().toString()

    val interceptor = Interceptor { chain ->
        val builder = chain.request().newBuilder()
        headers().forEach { (name, value) -> builder.header(name, value) }
        chain.proceed(builder.build())
    }

    fun getChannel(context: Context): String? {
        val info = context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
        return info.metaData?.getString("channel") ?: DEFAULT_CHANNEL
    }

    fun getSessionId(): String = sessionId

    fun addHeaders(bundle: Bundle) {
        headers().forEach { (name, value) -> bundle.putString(name, value) }
    }

    private fun headers(): Map<String, String> = mapOf(
        "channel" to (getChannel(Utils.getApp()) ?: DEFAULT_CHANNEL),
        "sessionId" to sessionId
    )
}
