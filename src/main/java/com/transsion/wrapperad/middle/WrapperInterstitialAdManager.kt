/*
 * Routes interstitial load and show requests for a scene to either the non-standard plan manager
 * or the TorneTra manager. Both suspend functions store the scene config, reject the request
 * through the listener when the scene is off or has no config, and look up plans on the IO
 * dispatcher. A null plan, or a non-standard switch that is off, falls back to TorneTra. The
 * stored sceneConfig is shared state that the latest call overwrites, and release uses it.
 */
package com.transsion.wrapperad.middle

import com.google.gson.JsonObject
import com.tornetra.common.bean.TAdErrorCode
import com.transsion.wrapperad.AdReporter
import com.transsion.wrapperad.hi.TorneTraInterstitialAdManager
import com.transsion.wrapperad.hi.TorneTraVideoAdManager
import com.transsion.wrapperad.non.AdPlansTransform
import com.transsion.wrapperad.non.NonInterstitialAdManager
import com.transsion.wrapperad.util.AdLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Wrapper interstitialAd manager
 */
object WrapperInterstitialAdManager {

    private val tag by lazy { WrapperInterstitialAdManager::class.java.simpleName }

    private var sceneId: String? = null

    /**
     * Overwritten by every load or show call, so release acts on the TorneTra manager of the most
     * recent scene.
     */
    private var sceneConfig: JsonObject? = null

    /**
     * Removes the listener from the current scene's TorneTra manager and releases the non-standard
     * manager.
     */
    fun release() {
        TorneTraInterstitialAdManager.getManager(sceneConfig).setListener(null)
        NonInterstitialAdManager.instance.release()
    }

    /**
     * Used as the fallback path; when the Hi switch is off, the listener gets an error instead of
     * a load.
     */
    private fun loadTorneTraAd(listener: WrapperAdListener?) {
        if (!AdSceneConfig.isHiOff(this.sceneConfig)) {
            TorneTraInterstitialAdManager.getManager(this.sceneConfig)
                .setListener(listener)
                .load("WrapperVideoAdManager --> loadTorneTraAd")
        } else {
            listener?.onError(TAdErrorCode(2023, "场景关闭 -- TorneTra 广告已关闭"))
        }
    }

    /**
     * The scene switch is checked before the trigger is reported, and the null-config check comes
     * after it.
     */
    suspend fun loadInterstitialAd(sceneId: String, listener: WrapperAdListener?) {
        this.sceneConfig = AdSceneConfig.getSceneConfig(sceneId)
        this.sceneId = sceneId
        if (AdSceneConfig.isSceneOff(this.sceneConfig)) {
            listener?.onError(TAdErrorCode(2023, "场景关闭"))
            return
        }
        // 上报场景id
        AdReporter.INSTANCE.reportTrigger(sceneId)
        // 是否配置了场景id
        if (this.sceneConfig == null) {
            listener?.onError(TAdErrorCode(2023, "场景配置为空"))
            return
        }
        // 检查是否存在非标广方案
        val plans = withContext(Dispatchers.IO) {
            // Runs on the IO dispatcher; a null result means the scene has no non-standard plan.
            AdPlansTransform.getAdPlans(sceneId)
        }
        // 不存在非标广方案
        if (plans == null) {
            // With no non-standard plan, TorneTra is the only source.
            loadTorneTraAd(listener)
        }
        // 存在非标方案
        else {
            // 非标场景开关未关闭
            if (!AdSceneConfig.isNonOff(this.sceneConfig)) {
                // The listener is set before loading, so the non-standard manager reports to it.
                NonInterstitialAdManager.instance.setListener(listener).loadAd(plans)
            }
            // 非标场景开关已关闭
            else {
                AdLogger.debug("$tag --> loadNativeAd() --> 非标广告场景关闭 --> 继续加载HiSavana广告")
                loadTorneTraAd(listener)
            }
        }
    }

    private fun showTorneTraAd(listener: WrapperAdListener?) {
        if (!AdSceneConfig.isHiOff(this.sceneConfig)) {
            TorneTraInterstitialAdManager.getManager(this.sceneConfig)
                .setListener(listener)
                .showAd()
        } else {
            listener?.onError(TAdErrorCode(2023, "场景关闭 -- TorneTra 广告已关闭"))
        }
    }

    /**
     * Unlike loading, this checks for a null config before the scene switch and reports no
     * trigger.
     */
    suspend fun showInterstitialAd(sceneId: String, listener: WrapperAdListener?) {
        this.sceneConfig = AdSceneConfig.getSceneConfig(sceneId)
        this.sceneId = sceneId
        if (sceneConfig == null) {
            listener?.onError(TAdErrorCode(2023, "场景配置为空"))
            return
        }
        if (AdSceneConfig.isSceneOff(sceneConfig)) {
            listener?.onError(TAdErrorCode(2023, "场景关闭"))
            return
        }
        val plans = withContext(Dispatchers.IO) {
            AdPlansTransform.getAdPlans(sceneId)
        }
        if (plans == null) {
            showTorneTraAd(listener)
        } else if (AdSceneConfig.isNonOff(sceneConfig)) {
            AdLogger.debug("$tag --> loadNativeAd() --> 非标广告场景关闭 --> 继续加载HiSavana广告")
            showTorneTraAd(listener)
        } else {
            // The scene id is passed on together with the plans.
            NonInterstitialAdManager.instance.setListener(listener).showAd(plans, sceneId)
        }
    }
}
