/*
 * Answers the app's common Flutter method channel. registerWith binds a new instance's handler to
 * the engine's binary messenger, and onMethodCall picks a handler by method name. The handlers
 * cover ads, toasts, web zip preloading, channel and locale lookup, network settings, elapsed
 * time, config and clipboard. Handlers that need arguments parse them from a JSON string, and
 * structured replies are JSON strings built by GsonUtils. All handlers but openAd reply before
 * returning; openAd replies later from ad listener callbacks, and an unknown method name gets no
 * reply.
 */
package com.transsion.fluttersupport.channel

import android.content.ClipData
import android.content.ClipboardManager
import android.os.SystemClock
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.Utils
import com.tornetra.common.bean.TAdErrorCode
import com.tn.lib.net.interceptor.header.HeaderHelper
import com.transsion.advertising.RoomTAdListener
import com.transsion.advertising.manager.InterstitialV3AdManager
import com.transsion.advertising.manager.VideoV3AdManager
import com.transsion.advertising.remote.ShortMoviesConfig
import com.transsion.advertising.remote.SplashRemoteConfig
import com.transsion.web.loader.cache.CacheUtil
import com.transsion.web.loader.cache.WebViewCacheConfigData
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import toast.ToastFacade
import java.util.Locale
import org.json.JSONObject

/**
 * FlutterCommonChannel
 *
 */
class FlutterCommonChannel : BaseChannel() {

    private var channelName: String = "com.yomobigroup.chat.common"

    /**
     * Forwards to onMethodCall so the getter can hand the handler to registerWith.
     */
    private var methodCallHandler: MethodChannel.MethodCallHandler =
        MethodChannel.MethodCallHandler { call, result -> onMethodCall(call, result) }

    fun getChannelName(): String {
        return channelName
    }

    fun getMethodCallHandler(): MethodChannel.MethodCallHandler {
        return methodCallHandler
    }

    companion object {
        /**
         * Each call creates a separate channel object, and a second registration on one engine
         * replaces the handler bound to that channel name.
         */
        fun registerWith(flutterEngine: FlutterEngine): FlutterCommonChannel {
            val channel = FlutterCommonChannel()
            MethodChannel(flutterEngine.dartExecutor.binaryMessenger, channel.getChannelName()).setMethodCallHandler(
                channel.getMethodCallHandler()
            )
            return channel
        }
    }

    private fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        when {

            call.method == "open_ad" -> {
                openAd(call, result)
            }

            call.method == "toast" -> {
                // Example: {"value":"Saved"} shows Saved, and a missing value shows an empty
                // string.
                val key = JSONObject(call.arguments.toString())
                ToastFacade.show(key.optString("value"))
                result.success(null)
            }

            call.method == "preload_web_zip" -> {
                preloadWebZip(call, result)
            }

            call.method == "get_channel" -> {
                // Falls back to "gp" when HeaderHelper returns no channel.
                result.success(HeaderHelper.getChannel(Utils.getApp()) ?: "gp")
            }

            call.method == "get_locale" -> {
                getLocale(call, result)
            }

            call.method == "go_to_network_setting" -> {
                NetworkUtils.openWirelessSettings()
                result.success(null)
            }

            call.method == "get_elapsed_time" -> {
                getElapsedTime(call, result)
            }

            call.method == "get_cms_config" -> {
                getCmsConfig(call, result)
            }
            call.method == "copy_to_clipboard" -> {
                // The copied text is fixed and the call's arguments are ignored. If no clipboard
                // service is returned, nothing is copied, yet success is still sent.
                val clipData = ClipData.newPlainText("contact", "+1 555 0100")
                val clipboardManager =
                    Utils.getApp().getSystemService(android.content.Context.CLIPBOARD_SERVICE) as ClipboardManager?
                clipboardManager?.let {
                    it.setPrimaryClip(clipData)
                }
                result.success(null)
            }

        }
    }

    private fun getCmsConfig(call: MethodCall, result: MethodChannel.Result) {
        // Every call gets an error with an empty code.
        result.error("", "not supported", null)
    }

    private fun openAd(call: MethodCall, result: MethodChannel.Result) {
        // Replies success when a reward is granted, error "-3" when the ad closes unrewarded and
        // error "-2" when it cannot be shown.
        VideoV3AdManager.INSTANCE.showAd(
            ShortMoviesConfig.getInstance(),
            object : RoomTAdListener() {
                // Set just before onRewarded replies, so the later onClosed sends nothing more.
                var isRewarded: Boolean = false
                override fun onClosed(closeType: Int) {
                    super.onClosed(closeType)
                    // ad closed without a reward (a rewarded ad has had its one reply)
                    if (!isRewarded) result.error("-3", "closed ad", null)
                }

                override fun onRewarded() {
                    super.onRewarded()
                    // reward granted
                    isRewarded = true
                    result.success(null)
                }


                // After the -2 error the reply is settled, so the splash interstitial shown next
                // has listeners that only call super and report nothing to Flutter.
                override fun onShowError(code: TAdErrorCode?) {
                    super.onShowError(code)
                    // load ad failed
                    result.error("-2", "load failed", null)

                    //load fall back to splash
                    InterstitialV3AdManager.instance.showAd(
                        SplashRemoteConfig.getInstance(),
                        object : RoomTAdListener() {
                            override fun onClosed(closeType: Int) {
                                super.onClosed(closeType)
                            }


                            override fun onShowError(code: TAdErrorCode?) {
                                super.onShowError(code)
                            }

                        })
                }
            })

    }


    private fun getElapsedTime(call: MethodCall, result: MethodChannel.Result) {
        // Milliseconds since boot with deep sleep included; unlike wall-clock time, it does not
        // jump when the user changes the clock.
        val elapsedTime = SystemClock.elapsedRealtime()
        result.success(GsonUtils.toJson(ElapsedTimeResult(elapsedTime)))
    }

    private fun getLocale(call: MethodCall, result: MethodChannel.Result) {
        val defaultLocale: Locale =
            Utils.getApp().resources.configuration.locale
        val languageCode = defaultLocale.language
        val countryCode = defaultLocale.country
        result.success(
            GsonUtils.toJson(
                LocaleData(
                    languageCode,
                    countryCode
                )
            )
        )

    }


    private fun preloadWebZip(call: MethodCall, result: MethodChannel.Result) {
        val key = JSONObject(call.arguments.toString())
        val htmlUrl = key.optString("htmlUrl")
        val zipUrl = key.optString("zipUrl")
        val zipMd5 = key.optString("zipMd5")
        // Values are read before this check. A missing key fails it with error -1, while a key
        // present with an empty value passes; for example, {"htmlUrl":"a","zipUrl":"b"} is
        // rejected.
        if (!key.has("htmlUrl") || !key.has("zipUrl") || !key.has("zipMd5")) {
            result.error("-1", "parameters error", null)
        } else {
            // With no top activity, the preload is skipped, yet success is still replied.
            ActivityUtils.getTopActivity()?.let {
                CacheUtil.preload(
                    it,
                    WebViewCacheConfigData(htmlUrl, zipUrl, zipMd5)
                )
            }
            result.success(null)
        }
    }

}
