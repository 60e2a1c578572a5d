/*
 * Exposes methods to page JavaScript through WebView's @JavascriptInterface mechanism. Each base
 * method only logs its name, argument and callback id through Logger2 and does nothing else.
 * Subclasses override the open methods to act, and they can reply through customWebView, whose
 * sendResponse answers the page by callback id.
 */
package com.transsion.web.api

import android.webkit.JavascriptInterface
import com.transsion.web.widget.CustomWebView
import logging.Logger2

/**
 * The page's "WebViewJavascriptBridge": each call is logged here; the screen overrides them to act.
 */
open class WebJavascriptInterface(val customWebView: CustomWebView) {

    /**
     * For example, close("{}", "cb1") logs "close param:{} callbackId:cb1" under TAG.
     */
    private fun log(name: String, param: String?, callbackId: String) =
        Logger2.log(TAG, "$name param:$param callbackId:$callbackId")

    @JavascriptInterface
    open fun close(param: String?, callbackId: String) = log("close", param, callbackId)

    @JavascriptInterface
    open fun openToast(param: String?, callbackId: String) = log("openToast", param, callbackId)

    @JavascriptInterface
    open fun goBack(param: String?, callbackId: String) = log("goBack", param, callbackId)

    @JavascriptInterface
    open fun openLoading(param: String?, callbackId: String) = log("openLoading", param, callbackId)

    @JavascriptInterface
    open fun closeLoading(param: String?, callbackId: String) = log("closeLoading", param, callbackId)

    /**
     * These methods take a non-null first argument, so Kotlin's parameter check throws if the page
     * passes null.
     */
    @JavascriptInterface
    open fun h5ShareNative(param: String, callbackId: String) = log("h5ShareNative", param, callbackId)

    @JavascriptInterface
    open fun nativeShare(param: String, callbackId: String) = log("nativeShare", param, callbackId)

    @JavascriptInterface
    open fun fissionInviteData(data: String, callbackId: String) = log("fissionInviteData", data, callbackId)

    @JavascriptInterface
    open fun fissionInviteShare(data: String, callbackId: String) = log("fissionInviteShare", data, callbackId)

    companion object {
        private const val TAG = "WebJavascriptInterface"
    }
}
