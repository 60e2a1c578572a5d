package com.transsion.web.widget

import android.content.Context
import android.webkit.WebView
import com.google.gson.Gson

/**
 * The H5 screen's web view. Answers the page's bridge calls: the reply goes to the page's
 * WebViewJavascriptBridge as {responseId, responseData}.
 */
class CustomWebView(context: Context) : WebView(context) {

    var gson: Gson? = null

    fun sendResponse(data: Any?, callbackId: String?) {
        if (callbackId.isNullOrEmpty()) return
        val message = (gson ?: Gson()).toJson(mapOf("responseId" to callbackId, "responseData" to data))
        post {
            evaluateJavascript("WebViewJavascriptBridge._handleMessageFromNative(${(gson ?: Gson()).toJson(message)});", null)
        }
    }
}
