package com.transsion.wrapperad.hi

import android.os.Handler
import android.os.Looper
import com.blankj.utilcode.util.Utils
import com.blankj.utilcode.util.ActivityUtils
import com.google.gson.JsonObject
import com.tornetra.common.bean.TAdErrorCode
import com.tornetra.common.bean.TAdRequestBody
import com.tornetra.common.interfacz.TAdListener
import com.tornetra.mediation.ad.TInterstitialAd
import com.transsion.wrapperad.AdReporter
import com.transsion.wrapperad.middle.AdSceneConfig
import com.transsion.wrapperad.middle.WrapperAdListener
import com.transsion.wrapperad.util.AdLogger

class TorneTraInterstitialAdManager(private val mSceneConfigBean: JsonObject? = null) :
    TAdListener() {

    companion object {
        private val mAdMap: HashMap<String, TorneTraInterstitialAdManager> by lazy {
            HashMap()
        }

        val adMap: HashMap<String, TorneTraInterstitialAdManager> get() = mAdMap

        fun getManager(jsonObject: JsonObject?): TorneTraInterstitialAdManager {
            // A null hi id maps to "", so every config without one shares a single manager.
            // Managers are cached for reuse per id and never removed here.
            val key = AdSceneConfig.getHiId(jsonObject) ?: ""
            return adMap[key] ?: TorneTraInterstitialAdManager(jsonObject).also {
                adMap[key] = it
            }
        }
    }

    private var tInterstitialAd: TInterstitialAd? = null
    private val classTag get() = javaClass.simpleName
    private val mMainHandler: Handler by lazy { Handler(Looper.getMainLooper()) }

    private var mListener: WrapperAdListener? = null
    private var isShowing = false

    private fun destroy() {
        tInterstitialAd?.destroy()
        tInterstitialAd = null
        mListener = null
        AdLogger.debug("$classTag --> destroy() --> 资源回收 -- tInterstitialAd = null --> " + " load()")
    }

    fun load(tag: String) {
        AdLogger.debug("$classTag --> load() --> 开始加载广告 -- tag = $tag")

        // Without SDK initialisation no TInterstitialAd is created, so a later load() builds it
        // from scratch.
        if (!TorneTraAdManager.isInitialized("$classTag --> loadAd() -->")) {
            mListener?.onError(
                TAdErrorCode(2023, "广告SDK没有初始化")
            )
            return
        }

        if (tInterstitialAd == null) {
            val sceneId: String? = AdSceneConfig.getHiId(mSceneConfigBean)
            tInterstitialAd = TInterstitialAd(Utils.getApp(), sceneId)
            tInterstitialAd?.setRequestBody(
                TAdRequestBody.AdRequestBodyBuild()
                    // 设置广告状态监听
                    .setAdListener(this)
                    .build()
            )
        }

        // 如果当前广告正在展示 中 则不需要重复加载
        if (tInterstitialAd?.hasAd() == false && !isShowing)
            tInterstitialAd?.loadAd()
        else {
            // No request is made here, yet the listener still gets onLoad, as if a load had just
            // finished.
            AdLogger.debug("$classTag --> load() --> 广告已经加载完成 不需要重复加载了 -- isShowing = $isShowing" + " -- hasAd = ${tInterstitialAd?.hasAd()}")
            mListener?.onLoad()
        }
    }

    override fun onClicked(code: Int) {
        AdLogger.debug("$classTag --> onClicked() --> 插屏广告点击了 --> source = $code")
        AdReporter.reportClick(AdSceneConfig.getSceneId(mSceneConfigBean), "", code, "")
        mListener?.onClicked(code)
    }

    override fun onClosed(code: Int) {
        isShowing = false
        AdLogger.debug("$classTag --> onClosed() --> 插屏广告关闭了 --> source = $code")
        mListener?.onClosed(code)
        // destroy() clears mListener, so the caller hears about the close first. The preload below
        // then runs with no listener and builds a new TInterstitialAd, because destroy() nulled
        // the old one.
        destroy()
        // 预加载一个广告
        load("onClosed --> 预加载一个插屏广告")
    }

    override fun onError(erroCode: TAdErrorCode?) {
        AdLogger.debug("$classTag --> onError() --> 插屏广告加载失败 --> erroCode = $erroCode")
        mListener?.onError(erroCode)
    }

    override fun onLoad() {
        super.onLoad()
        AdLogger.debug("$classTag --> onLoad() --> 插屏广告加载成功")
        mListener?.onLoad()
    }

    override fun onRewarded() {
        super.onRewarded()
        AdLogger.debug("$classTag --> onRewarded() --> 激励视频广告获取激励")
        mListener?.onRewarded()
    }

    override fun onShow(code: Int) {
        // isShowing stays true until onClosed, so load() requests no new ad while this one is on
        // screen.
        isShowing = true
        AdLogger.debug("$classTag --> onShow() --> 插屏广告展示成功")
        AdReporter.reportDisplay(AdSceneConfig.getSceneId(mSceneConfigBean), "", code, "")
        mListener?.onShow(code)
    }

    override fun onShowError(erroCode: TAdErrorCode?) {
        super.onShowError(erroCode)
        AdLogger.debug("$classTag --> onShowError() --> 插屏广告展示失败 --> erroCode = $erroCode")
        mListener?.onShowError(erroCode)
    }

    fun setListener(listener: WrapperAdListener?): TorneTraInterstitialAdManager {
        // Managers are shared per hi id, so setting a listener replaces any earlier caller's
        // listener for that id.
        mListener = listener
        return this
    }

    fun showAd() {
        val topActivity = ActivityUtils.getTopActivity()
        if (topActivity == null) {
            AdLogger.error("$classTag --> null == topActivity")
            mListener?.onShowError(TAdErrorCode(2023, "null == topActivity"))
            return
        }

        // The scene is entered before the cached-ad check, so it is recorded even when no ad is
        // ready.
        tInterstitialAd?.enterScene(AdSceneConfig.getSceneId(mSceneConfigBean))

        if (tInterstitialAd?.hasAd() == true) {
            AdLogger.debug("$classTag --> showAd() --> 开始展示广告")
            tInterstitialAd?.show(topActivity)
        } else {
            AdLogger.debug("$classTag --> showAd() --> 开始展示广告 -- 当前还没有广告")
            // The show error is reported first, then a load starts so a later showAd() can find an
            // ad.
            mListener?.onShowError(TAdErrorCode(2023, "当前还没有广告"))
            load("showAd --> tInterstitialAd?.hasAd() == false")
        }
    }
}
