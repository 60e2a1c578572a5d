/*
 * Wraps one TVideoAd rewarded-video object in a lazily created singleton that loads, shows and
 * reloads ads and relays SDK callbacks to one outer RoomTAdListener. showAd stores the page config
 * and the listener, reports a trigger, and then either shows the ad on the top activity or reports
 * failure and starts a load. The SDK calls back into this class as its TAdListener: onShow sets
 * isShowing, counts the display and reports it. onClosed clears isShowing and calls destroy, which
 * drops the ad object and the listener and loads a fresh ad at once. The config stored by showAd
 * supplies the page name and placement to every AdReporter call until the next showAd.
 */
package com.transsion.advertising.manager

import com.blankj.utilcode.util.Utils
import com.blankj.utilcode.util.ActivityUtils
import com.tornetra.common.bean.TAdErrorCode
import com.tornetra.common.bean.TAdRequestBody
import com.tornetra.common.interfacz.TAdListener
import com.tornetra.mediation.ad.TVideoAd
import com.transsion.advertising.AdLog
import com.transsion.advertising.ChannelKeys
import com.transsion.advertising.RoomTAdListener
import com.transsion.advertising.TranAdManager
import com.transsion.advertising.remote.AdCacheRemoteConfig
import com.transsion.advertising.remote.RemoteConfig
import config.AppConfig

/**
 * 激励视频广告
 */
class VideoV3AdManager : TAdListener() {

    companion object {
        /**
         * Category passed with every log line written by this class.
         */
        private const val TAG = "video"

        /**
         * 单例
         */
        val INSTANCE: VideoV3AdManager by lazy { VideoV3AdManager() }
    }

    private fun getClassTag() = VideoV3AdManager::class.java.simpleName

    /**
     * Created by load only after TranAdManager is initialized, and set back to null by destroy
     * until the next load.
     */
    private var tVideoAd: TVideoAd? = null

    /**
     * 当前展示页面的配置
     */
    private var mConfig: RemoteConfig? = null

    /**
     * 外部callback
     */
    private var mListener: RoomTAdListener? = null

    fun setRemoteConfig() {

    }

    /**
     * 当前是否已经在展示了
     */
    private var isShowing: Boolean = false

    /**
     * 销毁广告，重新加载广告
     */
    fun destroy() {
        tVideoAd?.destroy()
        tVideoAd = null
        // Because the listener is cleared here, the outer caller receives no events from the
        // reload that follows.
        mListener = null
        AdLog.logDebug(
            getClassTag() + " --> destroy() --> 资源回收 -- tInterstitialAd = null -->  load()",
            TAG
        )

        load()
    }

    /**
     * 加载广告
     */
    fun load() {
        AdLog.logDebug(getClassTag() + " --> load() --> 开始加载广告", TAG)

        // When the manager is not initialized, no ad object is created; a later showAd then sees
        // hasAd as null and takes the no-ad branch.
        if (!TranAdManager.checkInitialized(getClassTag() + " --> loadAd() -->")) {
            return
        }

        // 创建广告对象
        if (null == tVideoAd) {
            if (AppConfig.isSTAR()) {
                tVideoAd = TVideoAd(
                    Utils.getApp(),
                    ChannelKeys.getFixedSecret()
                )
            } else {
                tVideoAd = TVideoAd(
                    Utils.getApp(),
                    ChannelKeys.getQuaternaryKey()
                )
            }
            // Registers this object as the SDK listener, so every ad event reaches the overrides
            // below.
            tVideoAd?.setRequestBody(
                TAdRequestBody.AdRequestBodyBuild()
                    .setAdListener(this)
                    .build()
            )
        }

        // loadAd runs only when the object exists, no ad is ready and none is showing. For
        // example, if hasAd is true or isShowing is true, the load is skipped and only logged.
        if (tVideoAd != null && ((tVideoAd?.hasAd() == true) || isShowing) == false) {
            tVideoAd?.loadAd()
        } else {
            AdLog.logDebug(
                getClassTag() + " --> load() --> 广告已经加载完成 不需要重复加载了 -- isShowing = " + isShowing + " -- hasAd = " + tVideoAd?.hasAd().toString(),
                TAG
            )
        }
    }

    /**
     * 广告点击事件
     */
    override fun onClicked(adSource: Int) {
        AdLog.logDebug(
            getClassTag() + " --> onClicked() --> 插屏广告点击了 --> source = " + adSource,
            TAG
        )

        // The click is reported with an empty triggerId and an ecpm of 0.0; the page and placement
        // are empty strings if showAd has never stored a config.
        AdReporter.reportClick(mConfig?.getConfigName(), adSource, "", 0.0, mConfig?.getPlacement())

        mListener?.onClicked(adSource)
    }

    /**
     * 关闭插屏广告
     */
    override fun onClosed(adSource: Int) {
        // Cleared before destroy so that the isShowing check in load does not block the reload.
        isShowing = false
        AdLog.logDebug(
            getClassTag() + " --> onClosed() --> 插屏广告关闭了 --> source = " + adSource,
            TAG
        )

        mListener?.onClosed(adSource)

        // 关闭的时候销毁广告并重新加载
        destroy()
    }

    /**
     * 加载失败
     */
    override fun onError(erroCode: TAdErrorCode?) {
        AdLog.logDebug(
            getClassTag() + " --> onError() --> 插屏广告加载失败 --> erroCode = " + erroCode,
            TAG
        )

        // Load errors are only forwarded; nothing here retries.
        mListener?.onError(erroCode)
    }

    /**
     * 加载成功 loaded 状态回调
     */
    override fun onLoad() {
        super.onLoad()
        AdLog.logDebug(getClassTag() + " --> onLoad() --> 插屏广告加载成功", TAG)

        mListener?.onLoad()
    }

    /**
     * 激励广告视频获取激励
     */
    override fun onRewarded() {
        super.onRewarded()
        AdLog.logDebug(
            getClassTag() + " --> onRewarded() --> 激励视频广告获取激励",
            TAG
        )

        mListener?.onRewarded()
    }

    /**
     * 广告展示成功
     */
    override fun onShow(adSource: Int) {
        // 当前是否已经在显示了
        isShowing = true
        AdLog.logDebug(
            getClassTag() + " --> onShow() --> 插屏广告展示成功",
            TAG
        )
        // Counts the displayed ad locally in AdCacheRemoteConfig.
        AdCacheRemoteConfig.INSTANCE.incrementLocalDisplayAdCount()

        AdReporter.reportDisplay(mConfig?.getConfigName(), adSource, "", 0.0, mConfig?.getPlacement())

        mListener?.onShow(adSource)
    }

    /**
     * this adSource has get erro when show
     *
     * @param erroCode erroCode
     */
    override fun onShowError(erroCode: TAdErrorCode?) {
        super.onShowError(erroCode)
        AdLog.logDebug(
            getClassTag() + " --> onShowError() --> 插屏广告展示失败 --> erroCode = " + erroCode,
            TAG
        )
        mListener?.onShowError(erroCode)
    }

    /**
     * 设置外部callback
     */
    fun setCallback(listener: RoomTAdListener) {
        this.mListener = listener
    }

    /**
     * 展示广告
     */
    fun showAd(
        config: RemoteConfig,
        mListener: RoomTAdListener? = null
    ) {
        // The request is rejected when either the page config or the global video switch is off.
        if (config.isOff() || AdCacheRemoteConfig.INSTANCE.isVideoOff) {
            AdLog.logError(
                getClassTag() + " --> pageName = " + mConfig?.getConfigName() + " 当前广告位关闭了",
                TAG
            )

            // The parameter shadows the field, so the stored listener is cleared while the
            // caller's listener receives a null error code.
            this.mListener = null
            mListener?.onShowError(null)
        } else {
            // 获取当前topActivity， 展示广告都是需要在当前下面才可以显示，否则不显示广告
            val topActivity = ActivityUtils.getTopActivity()
            if (null == topActivity) {
                AdLog.logError(getClassTag() + " --> null == topActivity", TAG)
                this.mListener = null
                mListener?.onShowError(null)
                return
            }

            // 赋值当前配置
            this.mListener = mListener
            this.mConfig = config

            // The scene is entered with the config name before the hasAd check, whether or not an
            // ad is ready.
            tVideoAd?.enterScene(config.getConfigName())

            // Compared with true because hasAd on a null tVideoAd yields null, which is treated as
            // no ad.
            if (true == tVideoAd?.hasAd()) {
                // 开始展示广告
                AdLog.logDebug(
                    getClassTag() + " --> showAd() --> 开始展示广告",
                    TAG
                )

                AdReporter.reportTrigger(mConfig?.getConfigName(), 1, "", 0.0, mConfig?.getPlacement())
                tVideoAd?.show(topActivity)

            } else {
                // 当前还没有广告
                AdLog.logDebug(
                    getClassTag() + " --> showAd() --> 开始展示广告 -- 当前还没有广告",
                    TAG
                )

                // The caller is told about the failure at once, a trigger with adIsHit 0 is
                // reported, and load fetches an ad for the next request.
                mListener?.onShowError(null)

                AdReporter.reportTrigger(mConfig?.getConfigName(), 0, "", 0.0, mConfig?.getPlacement())

                load()
            }
        }
    }
}
