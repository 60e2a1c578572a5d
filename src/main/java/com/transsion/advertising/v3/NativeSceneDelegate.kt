/*
 * Links one ad scene, described by a RemoteConfig, to the shared native-ad entry for its placement
 * id, and passes that entry's load results on to an outer callback. execute or attach registers
 * the delegate with AdNativeMap. onAdLoaded keeps the TAdNativeInfo, tags it with the page name
 * and removes the delegate from MeasureV3Manager. isImmediatelyShow decides whether to show now or
 * to hand the delegate to MeasureV3Manager until its view is visible, and bindNativeView2 renders
 * the kept info into a TAdNativeView. destroy2 undoes the registrations and releases the ad
 * objects.
 */
package com.transsion.advertising.v3

import android.text.TextUtils
import android.view.View
import com.tornetra.common.bean.TAdNativeInfo
import com.tornetra.mediation.ad.TAdNativeView
import com.transsion.advertising.AdLog
import com.transsion.advertising.manager.BinderProvider
import com.transsion.advertising.remote.RemoteConfig
import java.lang.ref.WeakReference

open class NativeSceneDelegate: AdLoadCallback {

    private val className: String
        get() = this.javaClass.simpleName

    companion object {
        /**
         * This showMode value makes isImmediatelyShow skip the visibility check, and it is also
         * the default.
         */
        private const val DISPLAY_IMMEDIATELY = 2
    }

    private var adView: TAdNativeView? = null
    private var nativeInfo: TAdNativeInfo? = null
    var callback: AdLoadCallback? = null
    /**
     * The view is held weakly so the delegate does not keep the page's view alive, and destroy2
     * clears it.
     */
    private var viewRef: WeakReference<View?>? = null

    var view: View?
        get() = viewRef?.get()
        set(view) {
            viewRef = WeakReference(view)
        }

    var showMode: Int = DISPLAY_IMMEDIATELY

    var sceneConfig: RemoteConfig? = null

    /**
     * This getter and the two below return an empty string when sceneConfig is null.
     */
    val sceneKey2: String
        get() = sceneConfig?.getStorageKey() ?: ""

    val pageName: String
        get() = sceneConfig?.getConfigName() ?: ""

    val listener: NativeSceneDelegate
        get() = this

    val placementId: String
        get() = sceneConfig?.getPlacement() ?: ""

    override fun onAdLoaded(nativeInfo: TAdNativeInfo?) {
        this.nativeInfo = nativeInfo
        if (!TextUtils.isEmpty(pageName) && nativeInfo != null) {
            nativeInfo.setExt(pageName)
        }
        // Once data has loaded, the visibility wait queued by isImmediatelyShow is no longer
        // needed.
        MeasureV3Manager.removeDelegate(this)
        callback?.onAdLoaded(nativeInfo)
    }

    override fun onFail() {
        callback?.onFail()
    }

    fun execute() {
        // The comparison is true only for a non-null config, so a null config goes on to
        // registration.
        if (sceneConfig?.isOff() == true) {
            AdLog.logError(
                "${className} --> executor() --> 当前广告位关闭了 -- pageName = " + sceneConfig?.getConfigName(),
                "native"
            )
            callback?.onFail()
            return
        }
        AdLog.logWarn(
            className
                + " --> executor() --> " + "getSceneKey() = "
                + RemoteConfig.getPrefixedKey(sceneKey2) + " -- placementId = " + placementId + " -- "
                + "getDefaultPlacement()" + " = " + RemoteConfig.getDefaultPlacement(),
            "native"
        )
        // listener is this delegate, so the entry's results come back through onAdLoaded and
        // onFail here.
        AdNativeMap.getOrCreate(placementId)?.addCallback(listener)
    }

    fun bindNativeView2(adView: TAdNativeView) {
        AdLog.logDebug("$className --> bindNativeView() --> $pageName 场景接受到回调了 --> 开始展示广告",
            "native"
        )
        this.adView = adView
        val nativeAd = AdNativeMap.getOrCreate(placementId)?.getNativeAd()
        // Binding needs the placement's ad, the info kept by onAdLoaded and a binder for this
        // page. The log branch runs when the info is null and also when the binder is null,
        // because the elvis receives the null from the inner let.
        nativeAd?.let { ad ->
            nativeInfo?.let { info ->
                BinderProvider.createViewBinder(pageName, info)?.let {
                    // The view is made visible only after a binder exists.
                    adView.visibility = View.VISIBLE
                    ad.bindNativeView(adView, info, it)
                }
            } ?: kotlin.run {
                AdLog.logDebug("$className --> bindNativeView() --> $pageName 场景接受到回调了 --> null == mNativeInfo",
                    "native"
                )
            }
        }
    }

    fun hasNativeInfo(): Boolean {
        return nativeInfo != null
    }

    fun isImmediatelyShow(): Boolean {
        if (showMode == DISPLAY_IMMEDIATELY) {
            return true
        }
        var isShow = false
        // isShow is read right after this call, so only a callback that runs before
        // reportVisibility returns can make the result true. Any visibility above 0 counts as
        // shown.
        ViewVisibilityChecker.INSTANCE.reportVisibility(viewRef?.get()) { visibilityType: Double ->
            isShow = visibilityType > 0
            AdLog.logError(
                className + " --> mPageName = " + pageName + " --> isImmediatelyShow() --> type = " + visibilityType,
                "measure"
            )
        }
        if (!isShow) {
            // The delegate stays queued until onAdLoaded, attach or destroy2 removes it.
            MeasureV3Manager.addDelegate(this)
            return false
        }
        return true
    }

    fun destroy2() {
        AdLog.logDebug("$className --> $pageName -- destroy()", "native")
        nativeInfo?.release()
        adView?.release()
        callback = null
        viewRef?.clear()
        MeasureV3Manager.removeDelegate(this)
        AdNativeMap.getOrCreate(placementId)?.removerCallback(listener)
    }

    /**
     * If no info has arrived, this registers with the placement entry again; otherwise it only
     * stops the visibility wait.
     */
    fun attach() {
        if (nativeInfo == null) {
            AdNativeMap.getOrCreate(placementId)?.addCallback(listener)
        } else {
            // 获取到数据，不在监听可见性
            MeasureV3Manager.removeDelegate(this)
        }

    }
}
