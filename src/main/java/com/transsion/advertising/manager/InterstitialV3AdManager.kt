/*
 * Keeps one interstitial ad object loaded and shows it on demand. load() builds the
 * TInterstitialAd once, picking its key from AppConfig.isGooglePlay and registering this object as
 * its listener, and requests an ad only when none is cached and none is on screen. showAd() checks
 * the remote switches and the top activity, stores the caller's listener and config, then either
 * shows the cached ad or reports a show error and loads. SDK callbacks are logged, reported
 * through AdReporter and passed on to the current listener. onClosed clears the showing flag and
 * calls destroy(), which releases the ad and starts a fresh load at once.
 */
package com.transsion.advertising.manager

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.Utils
import com.tornetra.common.bean.TAdErrorCode
import com.tornetra.common.bean.TAdRequestBody
import com.tornetra.common.interfacz.TAdListener
import com.tornetra.mediation.ad.TInterstitialAd
import com.transsion.advertising.AdLog
import com.transsion.advertising.ChannelKeys
import com.transsion.advertising.RoomTAdListener
import com.transsion.advertising.TranAdManager
import com.transsion.advertising.remote.AdCacheRemoteConfig
import com.transsion.advertising.remote.RemoteConfig
import config.AppConfig

/**
 * 插屏广告位
 */
class InterstitialV3AdManager : TAdListener() {

    /**
     * Created in load() and set back to null by destroy(); while null, showAd cannot show and
     * falls through to its no-ad branch.
     */
    private var tInterstitialAd: TInterstitialAd?= null

    /**
     * Listener of the latest showAd call; replaced on each call, and cleared when a show is
     * refused or destroy runs.
     */
    private var mListener: RoomTAdListener? = null

    /**
     * True from onShow until onClosed; while true, load() skips the request.
     */
    private var isShowing = false

    /**
     * Set only once showAd passes its checks, so reports made before the first such call get null
     * names and placements.
     */
    private var mConfig: RemoteConfig? = null

    fun destroy() {
        tInterstitialAd?.destroy()
        tInterstitialAd = null
        mListener = null
        AdLog.logDebug("${getClassTag()} --> destroy() --> 资源回收 -- tInterstitialAd = null -->  load()", TAG)
        // Reloading right after release keeps an ad ready, so every closed ad is followed by a new
        // request.
        load()
    }

    fun load () {
        AdLog.logDebug("${getClassTag()} --> load() --> 开始加载广告", TAG)
        // Without an initialized SDK nothing is built, and tInterstitialAd stays null until a
        // later call.
        if(!TranAdManager.checkInitialized("${getClassTag()} --> loadAd() -->")) return
        if(tInterstitialAd == null) {
            tInterstitialAd = if(AppConfig.isGooglePlay) {
                TInterstitialAd(Utils.getApp(), ChannelKeys.fixedKey)
            } else {
                TInterstitialAd(Utils.getApp(), ChannelKeys.secondaryKey)
            }
            tInterstitialAd?.setRequestBody(
                TAdRequestBody.AdRequestBodyBuild()
                    .setAdListener(this)
                    .build()
            ) // 设置请求回调
        }
        // Requests only when the object has no cached ad and nothing is showing, so repeated calls
        // from onStop, destroy and showAd send no duplicate requests.
        if(tInterstitialAd?.hasAd() == false && !isShowing) {
            tInterstitialAd?.loadAd() // 开始加载广告
        } else {
            AdLog.logDebug("${getClassTag()} --> load() --> 广告已经加载完成 不需要重复加载了 -- isShowing = $isShowing -- hasAd = ${tInterstitialAd?.hasAd()}", TAG)
        }
    }

    override fun onClicked(p0: Int) {
        AdLog.logDebug("${getClassTag()} --> onClicked() --> 插屏广告点击了 --> source = $p0", TAG)
        AdReporter.reportClick(mConfig?.getConfigName(), p0,"",0.0,mConfig?.getPlacement())
        mListener?.onClicked(p0)
    }

    override fun onClosed(p0: Int) {
        // Cleared before destroy() so the load it triggers is not blocked by the isShowing check.
        isShowing = false
        AdLog.logDebug("${getClassTag()} --> onClosed() --> 插屏广告关闭了 --> source = $p0", TAG)
        mListener?.onClosed(p0)
        // destroy() drops mListener after the close has been forwarded, so the closing caller gets
        // no later callbacks.
        destroy()
    }

    override fun onError(p0: TAdErrorCode?) {
        AdLog.logDebug("${getClassTag()} --> onError() --> 插屏广告加载失败 --> erroCode = $p0", TAG)
        mListener?.onError(p0)
    }

    override fun onLoad() {
        super.onLoad()
        AdLog.logDebug("${getClassTag()} --> onLoad() --> 插屏广告加载成功", TAG)
        mListener?.onLoad()
    }

    override fun onRewarded() {
        super.onRewarded()
        AdLog.logDebug("${getClassTag()} --> onRewarded() --> 激励视频广告获取激励", TAG)
        mListener?.onRewarded()
    }

    override fun onShow(p0: Int) {
        isShowing = true
        AdLog.logDebug("${getClassTag()} --> onShow() --> 插屏广告展示成功", TAG)
        AdCacheRemoteConfig.INSTANCE.incrementLocalDisplayAdCount()
        AdReporter.reportDisplay(pageName = mConfig?.getConfigName(), adSource = p0,"",0.0,mConfig?.getPlacement())
        mListener?.onShow(p0)
    }

    override fun onShowError(p0: TAdErrorCode?) {
        super.onShowError(p0)
        AdLog.logDebug("${getClassTag()} --> onShowError() --> 插屏广告展示失败 --> erroCode = $p0", TAG)
        mListener?.onShowError(p0)
    }

    fun setCallback(listener : RoomTAdListener) {
        this.mListener = listener
    }

    fun setRemoteConfig() {
    }

    /**
     * 开始展示广告
     */
    fun showAd(config: RemoteConfig, roomTAdListener: RoomTAdListener? = null) {
        // Either the placement's own switch or the global interstitial switch stops the show; the
        // caller hears of it through onShowError(null).
        if(config.isOff() || AdCacheRemoteConfig.INSTANCE.isInterstitialOff){
            AdLog.logError("${getClassTag()} --> pageName = ${mConfig?.getConfigName()} 当前广告位关闭了", TAG)
            mListener = null
            roomTAdListener?.onShowError(null)
            return
        }
        // Showing needs a foreground activity; without one the call ends as a show error and the
        // stored config is left unchanged.
        val topActivity = ActivityUtils.getTopActivity()
        if(null == topActivity) {
            AdLog.logError("${getClassTag()} --> null == topActivity", TAG)
            mListener = null
            roomTAdListener?.onShowError(null)
            return
        }
        mListener = roomTAdListener
        mConfig = config
        // If no ad object exists yet this call does nothing, hasAd() is not true, and the no-ad
        // branch below runs.
        tInterstitialAd?.enterScene(config.getConfigName())
        // With an ad cached the trigger is reported with adIsHit 1 and the ad is shown; otherwise
        // adIsHit 0 is reported, the caller gets onShowError(null) and load() requests an ad for
        // the next try.
        if(tInterstitialAd?.hasAd() == true) {
            AdLog.logDebug("${getClassTag()} --> showAd() --> 开始展示广告", TAG)
            AdReporter.reportTrigger(pageName = mConfig?.getConfigName(), adIsHit = 1, "", 0.0, placementId = mConfig?.getPlacement())
            tInterstitialAd?.show(topActivity)
        }else {
            AdLog.logDebug("${getClassTag()} --> showAd() --> 开始展示广告 -- 当前还没有广告", TAG)
            mListener?.onShowError(null)
            AdReporter.reportTrigger(pageName = mConfig?.getConfigName(), adIsHit = 0, "", 0.0, placementId = mConfig?.getPlacement())
            load()
        }
    }

    private fun getClassTag() = InterstitialV3AdManager::class.java.simpleName

    companion object {
        private const val TAG = "interstitial"

        /**
         * 单例
         */
        val instance by lazy { InterstitialV3AdManager()  }
    }
}
