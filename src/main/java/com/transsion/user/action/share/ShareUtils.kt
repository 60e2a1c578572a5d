/*
 * Builds a referrer link and message for a content id and sends them to WhatsApp as a plain-text
 * ACTION_SEND intent. Control runs shareContent → createShareBean (buildLongLink for the link,
 * getShareDesc for the text) → shareToWhatsApp → startShareIntent. Once the intent starts,
 * registerShareCallback adds a ShareResultCallback to RoomActivityLifecycleCallbacks. On the next
 * false app-state report that listener shows the success toast, runs the caller's callback and
 * removes itself. An empty id, a null activity, a missing link or an uninstalled WhatsApp each end
 * the flow without registering a callback.
 */
package com.transsion.user.action.share

import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.Utils
import com.blankj.utilcode.util.AppUtils
import com.transsion.advertising.TranAdManager
import com.transsion.baselib.report.RoomActivityLifecycleCallbacks
import com.transsion.user.action.R
import com.transsion.user.action.bean.ShareBean
import com.galviza.loginapi.ILoginApi
import logging.Logger2
import toast.ToastFacade

object ShareUtils {
    const val DEFAULT_DESC = ""
    /**
     * Resolved through ARouter on first access only; the safe calls in buildLongLink tolerate a
     * null service.
     */
    val loginApi by lazy {
        ARouter.getInstance().navigation(ILoginApi::class.java)
    }
    val playStoreUrl =
        "https://play.google.com/store/apps/details?id=YOUR_APP_ID"

    /**
     * Share Content
     * @param contentId id
     * @param path path
     * @param channel default: WhatsApp
     * @param desc default empty
     * @param title title
     * @param extra ext
     */
    fun shareContent(
        activity: FragmentActivity?,
        contentId: String,
        path: String = "/movie/detail",
        channel: String = "WhatsApp",
        desc: String = DEFAULT_DESC,
        title: String = "",
        extra: String = "",
        callback: (() -> Unit)?
    ) {
        var share = contentId
        // An empty id or a null activity ends the share silently: no toast is shown and no
        // callback is registered.
        if (TextUtils.isEmpty(share)) {
            return
        }

        if (activity == null) {
            return
        }
        createShareBean(path, share, desc, title, extra)
            .run {
            shareToWhatsApp(activity, this, callback)
        }
    }

    fun createShareBean(
        path: String,
        contentId: String,
        desc: String,
        title: String,
        extra: String
    ): ShareBean {
        return ShareBean().apply {
            // shortUrl receives the full referrer link from buildLongLink unchanged.
            shortUrl = buildLongLink(path, contentId)
            this.title = title
            this.desc = getShareDesc(path, contentId, desc, title, extra)
        }
    }

    fun buildLongLink(path: String, contentId: String): String {
        // A missing login service, missing user info, or a null or empty id is reported as "0" in
        // utm_campaign.
        var userId = loginApi?.getUserInfo()?.userId
        if (TextUtils.isEmpty(userId)){
            userId = "0"
        }
        // The MMKV default covers only a missing key, so the next line also falls back to
        // playStoreUrl when the stored value is empty or null.
        val shareLongPrefix = TranAdManager.mmkv.getString("share_url_prefix", playStoreUrl)
        val shareLinkContent = if (TextUtils.isEmpty(shareLongPrefix)) playStoreUrl else shareLongPrefix
        // "&referrer=" is appended directly to the prefix, so the prefix must already carry a
        // query. The referrer value is percent-encoded (%3D for =, %26 for &) so it stays a single
        // parameter; the app name is inserted unencoded. For example, id 42 and user 0 end in
        // utm_content%3Dsubjectdetail-42%26utm_campaign%3D0.
        val share = "$shareLinkContent&referrer=" +
                "utm_source%3D${Utils.getApp().resources.getString(com.transsion.baseui.R.string.base_app_name)}%26utm_medium%3Ddownload_share" +
                "%26utm_term%3Dsubjectdetail%26utm_content%3Dsubjectdetail-" +
                "${contentId}%26utm_campaign%3D${userId}"
        Logger2.log("ShareUtils", "share long link:$share")
        return share
    }

    fun getShareDesc(
        path: String,
        contentId: String,
        desc: String,
        title: String,
        extra: String
    ): String {
        // A caller's own text is kept; without one the app's share line is used.
        if (desc.isNotEmpty()) return desc
        val context: Context? = Utils.getApp()
        return context?.getString(R.string.share_long_link_sub_s)!!
    }

    /**
     * Share to WhatsApp
     * @param activity
     * @param bean Share Bean
     */
    fun shareToWhatsApp(
        activity: FragmentActivity,
        bean: ShareBean?,
        callback: (() -> Unit)?
    ) {
        // A null bean or a null shortUrl returns before any check or toast.
        val url = bean?.shortUrl ?: return

        // This up-front check gives the user a toast without launching anything; the same toast
        // covers an ActivityNotFoundException later.
        if (!AppUtils.isAppInstalled("com.whatsapp")) {
            ToastFacade.show(R.string.tip_app_not_install)
            return
        }

        // The empty class name leaves the intent restricted by package only, so WhatsApp picks its
        // own receiving activity.
        startShareIntent(
            activity,
            "com.whatsapp",
            "",
            url,
            bean.desc,
            bean.title, callback
        )
    }

    fun startShareIntent(
        activity: FragmentActivity,
        packageName: String,
        clsName: String,
        url: String,
        desc: String?,
        title: String?,
        callback: (() -> Unit)?
    ) {
        try {
            val intent = Intent()
            intent.action = Intent.ACTION_SEND
            // The text is assembled as title, desc and url, each on its own line, leaving out
            // empty or null parts. For example, title "T" with no desc gives "T\nurl".
            var shareContent = url
            if (!TextUtils.isEmpty(desc)) {
                shareContent = "${desc}\n${url}"
            }
            if (!TextUtils.isEmpty(title)) {
                intent.putExtra(Intent.EXTRA_TEXT, "${title}\n${shareContent}")
            } else {
                intent.putExtra(Intent.EXTRA_TEXT, shareContent)
            }
            intent.type = "text/plain"
            // setPackage limits resolution to that app, and a non-empty clsName also pins an
            // explicit component.
            intent.setPackage(packageName)
            if (!TextUtils.isEmpty(clsName)) {
                intent.component = ComponentName(packageName, clsName)
            }
            activity.startActivity(intent)
            // The callback is registered only after startActivity returns, so a failed launch
            // leaves no listener waiting. Only ActivityNotFoundException is caught here; any other
            // exception from the launch reaches the caller.
            registerShareCallback(callback)
        } catch (e: ActivityNotFoundException) {
            ToastFacade.show(R.string.tip_app_not_install)
        }
    }

    fun registerShareCallback(callback: (() -> Unit)?) {
        // Each call adds a new ShareResultCallback, so repeated shares each keep their own
        // listener. A null callback still produces the success toast.
        RoomActivityLifecycleCallbacks.addListener(ShareResultCallback(callback))
    }

}

/**
 * Shows the success toast and runs the callback on the first state change with a false flag,
 * then unregisters itself.
 */
class ShareResultCallback(private val callback: (() -> Unit)?) : RoomActivityLifecycleCallbacks.AppStateListener {
    /**
     * True states are ignored and leave the listener registered until a false one arrives.
     */
    override fun onAppStateChanged(state: Boolean) {
        if (!state){
            ToastFacade.showText("Share successful! Video download starting now.")
            callback?.invoke()
            RoomActivityLifecycleCallbacks.removeListener(this)
        }
    }

}
