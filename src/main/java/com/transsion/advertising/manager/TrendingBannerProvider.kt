/*
 * Loads a banner view for the trending placement and tracks its load state. loadAd checks SDK
 * setup and the remote switch, reports a trigger, builds the TBannerView once with this object as
 * its listener, and requests an ad unless one is already loaded. The listener callbacks move
 * currentState among the companion state values and report clicks and displays. destroy() removes
 * the view from its parent only if it was never shown.
 */
package com.transsion.advertising.manager

import android.view.ViewGroup
import com.blankj.utilcode.util.Utils
import com.tornetra.common.bean.TAdErrorCode
import com.tornetra.common.bean.TAdRequestBody
import com.tornetra.common.interfacz.TAdListener
import com.tornetra.mediation.ad.TBannerView
import com.transsion.advertising.AdLog
import com.transsion.advertising.ChannelKeys
import com.transsion.advertising.TranAdManager
import com.transsion.advertising.remote.TrendingBannerRemoteConfig

class TrendingBannerProvider : TAdListener() {

    companion object {
        private const val TAG = "banner"

        const val AD_BANNER_STATE_NONE = 0

        const val AD_BANNER_STATE_LOADING = 1

        const val AD_BANNER_STATE_ERROR = 2

        const val AD_BANNER_STATE_SUCCESS = 3

        const val AD_BANNER_STATE_SHOWED = 4
    }

    /**
     * Built on the first loadAd that passes its checks and reused by later requests.
     */
    private var adview: TBannerView? = null

    /**
     * True after onShow, reset by onLoad and onError; destroy() leaves a shown banner attached.
     */
    private var isShowed = false

    interface Callback

    /**
     * Starts at 0, the same value as AD_BANNER_STATE_NONE; LOADING is set before each request, and
     * ERROR, SUCCESS or SHOWED by the callbacks.
     */
    private var currentState = 0

    private var mCallback: Callback? = null

    fun destroy() {
        AdLog.logDebug("TrendingBannerProvider --> destroy()", TAG)
        // Only an unshown banner is detached; the view itself and currentState are kept, so a
        // later loadAd reuses them.
        if(!isShowed) {
            val parent = adview?.parent
            if(parent is ViewGroup) {
                parent.removeView(adview)
            }
        }
    }

    fun loadAd(callback: Callback) {
        if(!TranAdManager.checkInitialized("TrendingBannerProvider --> loadAd() -->")) return
        if(TrendingBannerRemoteConfig.getInstance().isOff()) {
            AdLog.logDebug("TrendingBannerProvider --> loadAd() --> 当前广告位关闭了", TAG)
            return
        }
        AdLog.logDebug("TrendingBannerProvider --> loadAd()", TAG)
        // Reported before the SUCCESS check, so every call past the switches counts as a trigger,
        // even one that loads nothing.
        AdReporter.reportTrigger(pageName = TrendingBannerRemoteConfig.getInstance().getConfigName(), adIsHit = 2, "", 0.0, "")
        // A loaded, unshown banner is kept as is; after SHOWED or ERROR a new request is sent on
        // the same view.
        if(currentState == AD_BANNER_STATE_SUCCESS) return
        if(null == adview) {
            adview = TBannerView(Utils.getApp())
            adview?.setAdSize(2)
            adview?.setAdUnitId(ChannelKeys.tertiaryKey)
            adview?.setRequestBody(TAdRequestBody.AdRequestBodyBuild()
                .setAdListener(this)
                .build()
            )
        }
        // Marked before the request so the state reads LOADING until a callback replaces it.
        currentState = AD_BANNER_STATE_LOADING
        adview?.loadAd()
    }

    override fun onClicked(p0: Int) {
        AdLog.logDebug("TrendingBannerProvider --> onClicked()", TAG)
        AdReporter.reportClick(pageName = TrendingBannerRemoteConfig.getInstance().getConfigName(), adSource = p0, "", 0.0, "")
    }

    override fun onClosed(p0: Int) {
    }

    override fun onError(p0: TAdErrorCode?) {
        AdLog.logDebug("TrendingBannerProvider --> onError() --> ${p0?.errorCode} -- ${p0?.errorMessage} ", TAG)
        isShowed = false
        // A failed load leaves the view in place; the next loadAd retries with it.
        currentState = AD_BANNER_STATE_ERROR
    }

    override fun onLoad() {
        super.onLoad()
        AdLog.logDebug("TrendingBannerProvider --> onLoad()", TAG)
        isShowed = false
        currentState =AD_BANNER_STATE_SUCCESS
    }

    override fun onShow(p0: Int) {
        AdLog.logDebug("TrendingBannerProvider --> onShow()", TAG)
        isShowed = true
        currentState =AD_BANNER_STATE_SHOWED
        AdReporter.reportDisplay(pageName = TrendingBannerRemoteConfig.getInstance().getConfigName(), adSource = p0, "", 0.0, "")
    }
}
