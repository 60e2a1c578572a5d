/*
 * Keeps one rewarded-video manager per hi id and drives a single TVideoAd through preload, show
 * and reload. It forwards the SDK callbacks to one WrapperAdListener. load builds the TVideoAd
 * lazily and requests an ad only when none is ready and none is showing. onShow and onClosed
 * toggle isShowing, and onClosed destroys the ad and preloads a fresh one. Clicks and displays are
 * reported with the scene id taken from the config.
 */
package com.transsion.wrapperad.hi

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.Utils
import com.google.gson.JsonObject
import com.tornetra.common.bean.TAdErrorCode
import com.tornetra.common.bean.TAdRequestBody
import com.tornetra.common.interfacz.TAdListener
import com.tornetra.mediation.ad.TVideoAd
import com.transsion.wrapperad.AdReporter
import com.transsion.wrapperad.middle.AdSceneConfig
import com.transsion.wrapperad.middle.WrapperAdListener
import com.transsion.wrapperad.util.AdLogger

/**
 * 激励视频广告 管理工具
 *
 * 使用方式：
 * 1、获取 TorneTraVideoAdManager 实例
 * 2、TorneTraVideoAdManager 调用 预加载广告的 接口进行预加载
 * 3、预加载回调 成功表示有广告了
 * 4、TorneTraVideoAdManager 调用 展示广告的 接口进行展示
 * 5、展示完成回调 会进行广告的释放 然后 进行 预加载
 */
class TorneTraVideoAdManager constructor(private val mSceneConfigBean: JsonObject?) :
    TAdListener() {

    companion object {
        /**
         * Keyed by the hi id from the scene config. Configs without one all share the empty-string
         * key, and so share one manager.
         */
        val mAdMap: HashMap<String, TorneTraVideoAdManager> by lazy {
            hashMapOf()
        }

        fun getOrCreate(sceneConfigBean: JsonObject?): TorneTraVideoAdManager {
            val adId: String = AdSceneConfig.getHiId(sceneConfigBean) ?: ""
            return mAdMap[adId] ?: TorneTraVideoAdManager(sceneConfigBean).apply {
                mAdMap[adId] = this
            }
        }
    }

    private var isShowing = false
    private var tTVideoAd: TVideoAd? = null
    /**
     * Holds one listener at a time: setListener replaces the previous one, and destroy clears it.
     */
    private var mListener: WrapperAdListener? = null

    private fun destroy() {
        tTVideoAd?.destroy()
        tTVideoAd = null
        // Because the listener is cleared here, the preload started from onClosed reports to no
        // one until setListener is called again.
        mListener = null
        AdLogger.debug("${getClassTag()} --> destroy() --> 资源回收 -- tTVideoAd = null -->  load()")
    }

    private fun getClassTag(): String {
        return TorneTraVideoAdManager::class.java.simpleName
    }

    /**
     * 只做预加载
     */
    fun load(tag: String = "") {
        AdLogger.debug("${getClassTag()} --> load() --> 开始加载广告 -- tag = ${tag}")
        if (!TorneTraAdManager.isInitialized("${getClassTag()} --> loadAd() -->")) {
            // Nothing is created or loaded until the SDK is initialized. The listener gets an
            // error instead.
            mListener?.onError(TAdErrorCode(2023, "广告SDK没有初始化"))
            return
        }
        if (null == tTVideoAd) {
            val hiId = AdSceneConfig.getHiId(mSceneConfigBean)
            tTVideoAd = TVideoAd(Utils.getApp(), hiId).apply {
                requestBody = TAdRequestBody.AdRequestBodyBuild()
                    .setAdListener(this@TorneTraVideoAdManager)
                    .build()
            }
        }

        // When an ad is already ready, or one is on screen, the listener gets onLoad at once and
        // no second request is made.
        if (tTVideoAd?.hasAd() == false && !isShowing) {
            tTVideoAd?.loadAd()
        } else {
            AdLogger.debug("${getClassTag()} --> load() --> 广告已经加载完成 不需要重复加载了 -- isShowing = $isShowing -- hasAd = ${tTVideoAd?.hasAd()}")
            mListener?.onLoad()
        }

    }

    override fun onClicked(p0: Int) {
        AdLogger.debug("${getClassTag()} --> onClicked() --> 激励视频广告点击了 --> source = $p0")
        AdReporter.INSTANCE.reportClick(
            AdSceneConfig.getSceneId(mSceneConfigBean),
            "",
            p0,
            ""
        )
        mListener?.onClicked(p0)
    }

    override fun onClosed(p0: Int) {
        // Cleared before destroy and load so the preload below is not blocked by the showing
        // check.
        isShowing = false
        AdLogger.debug("${getClassTag()} --> onClosed() --> 激励视频广告关闭了 --> source = $p0")
        mListener?.onClosed(p0)
        destroy()
        load("onClosed --> 预加载一个激励视频广告")
    }

    override fun onError(p0: TAdErrorCode?) {
        AdLogger.debug("${getClassTag()} --> onError() --> 激励视频广告加载失败 --> erroCode = $p0")
        mListener?.onError(p0)
    }

    override fun onLoad() {
        super.onLoad()
        AdLogger.debug("${getClassTag()} --> onLoad() --> 激励视频广告加载成功")
        mListener?.onLoad()
    }

    override fun onRewarded() {
        super.onRewarded()
        AdLogger.debug("${getClassTag()} --> onRewarded() --> 激励视频广告获取激励 -- mSceneConfigBean = $mSceneConfigBean")
        mListener?.onRewarded()
    }

    override fun onShow(p0: Int) {
        isShowing = true
        AdLogger.debug("${getClassTag()} --> onShow() --> 激励视频广告展示成功")
        AdReporter.INSTANCE.reportDisplay(
            AdSceneConfig.getSceneId(mSceneConfigBean),
            "",
            p0,
            ""
        )
        mListener?.onShow(p0)
    }

    override fun onShowError(p0: TAdErrorCode?) {
        super.onShowError(p0)
        AdLogger.debug("${getClassTag()} --> onShowError() --> 激励视频广告展示失败 --> erroCode = $p0")
        mListener?.onShowError(p0)
    }

    fun setListener(listener: WrapperAdListener?): TorneTraVideoAdManager {
        this.mListener = listener
        return this
    }

    /**
     * 不管有没有广告，都会回调状态
     */
    fun showAd() {
        val topActivity = ActivityUtils.getTopActivity()
        if (null == topActivity) {
            AdLogger.error("${getClassTag()} --> null == topActivity")
            mListener?.onShowError(TAdErrorCode(2023, "null == topActivity"))
            return
        }

        // The scene is entered even when no ad is ready yet.
        tTVideoAd?.enterScene(AdSceneConfig.getSceneId(mSceneConfigBean))
        if (tTVideoAd?.hasAd() == true) {
            AdLogger.debug("${getClassTag()} --> showAd() --> 开始展示广告")
            tTVideoAd?.show(topActivity)
        } else {
            AdLogger.debug("${getClassTag()} --> showAd() --> 开始展示广告 -- 当前还没有广告")
            // With no ad ready, the caller gets a show error and a load starts, so a later showAd
            // can succeed.
            mListener?.onShowError(TAdErrorCode(2023, "当前还没有广告"))
            load("showAd --> tTVideoAd?.hasAd() == false")
        }
    }
}
