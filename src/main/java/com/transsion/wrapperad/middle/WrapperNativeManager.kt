/*
 * Loads and shows one native ad for a scene from one of two sources: a non-standard ad built from
 * stored ad plans, or a TorneTra mediation ad. loadNativeAd checks the scene's switches and reads
 * the plans on the IO dispatcher. It then hands this object either to NonNativeAdBinder or to the
 * shared TorneTra manager as their listener. Their results come back through onNativeInfoReady or
 * onNonNativeReady, which store the result and forward onLoad to the caller. The expected order is
 * loadNativeAd, then showNativeAd after onLoad, and finally destroy to unregister and release the
 * views and ad.
 */
package com.transsion.wrapperad.middle

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import com.blankj.utilcode.util.Utils
import com.google.gson.JsonObject
import com.tornetra.common.bean.TAdErrorCode
import com.tornetra.common.bean.TAdNativeInfo
import com.tornetra.mediation.ad.TAdNativeView
import com.transsion.wrapperad.AdReporter
import com.transsion.wrapperad.hi.TorneTraNativeAdManager
import com.transsion.wrapperad.non.AdPlans
import com.transsion.wrapperad.non.AdPlansTransform
import com.transsion.wrapperad.non.NonNativeAdBinder
import com.transsion.wrapperad.non.NonNativeView
import com.transsion.wrapperad.util.AdLogger

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Extends WrapperAdListener so it can register itself with both the TorneTra manager and
 * NonNativeAdBinder, then relay their results to mCallback.
 */
class WrapperNativeManager : WrapperAdListener() {

    /**
     * The caller's listener, which receives every relayed result; destroy sets it to null so later
     * callbacks reach no one.
     */
    private var mCallback: WrapperAdListener? = null
    private var mSceneConfig: JsonObject? = null
    private var mSceneId: String? = null
    /**
     * These are the plans that showNativeAd binds into the non-standard view, while mNonAdPlans is
     * set only when the binder reports that it is ready.
     */
    private var mAdPlans: AdPlans? = null
    private var mNativeInfo: TAdNativeInfo? = null
    private var nonNativeView: NonNativeView? = null
    private var mNonAdPlans: AdPlans? = null
    private var mAdContainer: FrameLayout? = null
    private var mTAdNativeView: TAdNativeView? = null

    private val classTag: String
        get() = javaClass.simpleName


    /**
     * Must be called from a coroutine; only the plan lookup runs on Dispatchers.IO. Each call
     * overwrites the callback and scene of any earlier call.
     */
    suspend fun loadNativeAd(sceneId: String, callback: WrapperAdListener) {
        mCallback = callback
        mSceneId = sceneId
        mSceneConfig = AdSceneConfig.getSceneConfig(sceneId)
        AdLogger.debug("$classTag --> loadNativeAd() --> 开始加载广告 --> mSceneConfig = $mSceneConfig")
        // A switched-off scene ends here with an error, before the trigger is reported or anything
        // loads.
        if (AdSceneConfig.isSceneOff(mSceneConfig)) {
            //场景关闭了
            mCallback?.onError(TAdErrorCode(2023, "场景关闭"))
            return
        }
        AdReporter.INSTANCE.reportTrigger(sceneId)
        //1、读取广告计划
        mAdPlans = withContext(Dispatchers.IO) {
            AdPlansTransform.getAdPlans(sceneId)
        }
        // With no plans, only TorneTra can serve this scene.
        if (mAdPlans == null) {
            loadTorneTraAd(callback)
        } else {
            // The non-standard path only starts when plans exist and its switch is on; the binder
            // reports back to this object, not to the caller.
            if (!AdSceneConfig.isNonOff(mSceneConfig)) {
                //2、请求非标广告
                val nonNativeAdBinder = NonNativeAdBinder()
                nonNativeAdBinder.load(this, mAdPlans)
            } else {
                //如果非标广告都没了则走HiSavana广告
                AdLogger.debug("$classTag --> loadNativeAd() --> 非标广告场景关闭 --> 继续加载HiSavana广告")
                loadTorneTraAd(callback)
            }
        }
    }

    /**
     * Fallback path; if the TorneTra switch is also off, the error goes straight to the passed
     * callback. A missing id is passed as an empty string.
     */
    private fun loadTorneTraAd(callback: WrapperAdListener) {
        if (AdSceneConfig.isHiOff(mSceneConfig)) {
            //HiSavana广告也关闭了，直接回调错误
            callback.onError(TAdErrorCode(2023, "场景关闭 -- TorneTra 广告已关闭"))
        } else {
            val mTorneTraNativeAdManager =
                TorneTraNativeAdManager.getOrCreate(AdSceneConfig.getHiId(mSceneConfig) ?: "")
            mTorneTraNativeAdManager?.addCallback(this, AdSceneConfig.getSceneId(mSceneConfig) ?: "")
        }
    }

    override fun onError(error: TAdErrorCode?) {
        super.onError(error)
        mCallback?.onError(error)
    }

    override fun onNativeInfoReady(nativeInfo: TAdNativeInfo?) {
        super.onNativeInfoReady(nativeInfo)
        AdLogger.debug("$classTag --> onNativeInfoReady() --> TorneTra 广告准备完成")
        // Tags the ad with the scene id. In destroy, an ad with a non-empty tag is returned to the
        // pool instead of released; for example, scene "home" gives ext "home", so the ad is
        // pooled.
        kotlin.run {
            nativeInfo?.ext = mSceneId
        }
        mNativeInfo = nativeInfo

        // Both sources fire the same onLoad, so callers cannot tell which one loaded; showNativeAd
        // chooses the source by whether mNativeInfo is set.
        mCallback?.onLoad()
    }

    override fun onNonNativeReady(adPlans: AdPlans?) {
        super.onNonNativeReady(adPlans)
        AdLogger.debug("$classTag --> onNonNativeReady() --> 非标广告准备完成")
        mNonAdPlans = adPlans
        mCallback?.onLoad()
    }

    fun showNativeAd(
        nativeContainer: FrameLayout?,
        withIconView: Boolean = true,
        withTitle: Boolean = true
    ) {
        mAdContainer = nativeContainer
        // With no TorneTra info, the non-standard view is built, even if nothing has loaded yet.
        if (mNativeInfo == null) {
            //启用非标广告
            nonNativeView = NonNativeView(Utils.getApp())
            // true with no native info selects the non-standard layout; the TorneTra branch below
            // passes false together with the info.
            val viewBinder = AdViewBinders.getViewBinder(mSceneId, true, null)
            nonNativeView?.bindNativeView(
                mSceneId,
                mSceneConfig,
                mAdPlans,
                viewBinder,
                withIconView,
                withTitle
            )
            showAd(nonNativeView, mAdContainer)
        } else {
            //HiSavana广告
            val mTorneTraNativeAdManager =
                TorneTraNativeAdManager.getOrCreate(AdSceneConfig.getHiId(mSceneConfig) ?: "")
            // If the manager holds no native ad, nothing is shown and the container is left as it
            // was.
            val tNativeAd = mTorneTraNativeAdManager?.getNativeAd()
            if (tNativeAd != null) {
                val nativeInfo = mNativeInfo
                nativeInfo?.let {
                    val viewBinder = AdViewBinders.getViewBinder(mSceneId, false, nativeInfo)
                    mTAdNativeView = TAdNativeView(Utils.getApp())
                    tNativeAd.bindNativeView(mTAdNativeView,
                        nativeInfo,
                        viewBinder,
                        mSceneId)
                    showAd(mTAdNativeView, mAdContainer)
                }
                if (nativeInfo == null) {
                    AdLogger.debug("$classTag --> bindNativeView() --> " + AdSceneConfig.getSceneId(
                        mSceneConfig) + " 场景接受到回调了" + " --> null == mNativeInfo")
                }
            }
        }
    }


    /**
     * With a null container this does nothing. Otherwise it removes the previous ad, so a repeated
     * show replaces it, and it lays the view out at full width with wrapped height.
     */
    private fun showAd(view: View?, container: FrameLayout?) {
        container?.apply {
            removeAllViews()
            visibility = View.VISIBLE
            val layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT)
            addView(view, layoutParams)
        }
    }

    // 回收资源
    fun destroy() {
        AdLogger.error("$classTag --> destroy() --> $mSceneId 场景资源回收了")
        // Unregisters this listener so the shared TorneTra manager stops calling into a destroyed
        // instance.
        TorneTraNativeAdManager.getOrCreate(AdSceneConfig.getHiId(mSceneConfig) ?: "")
            ?.removerCallback(this)
        // A local copy, so the null check holds inside the let block.
        val nativeInfo = mNativeInfo
        nativeInfo?.let {
            // An ad with an empty ext is released; a tagged one goes back to the TorneTra pool for
            // reuse.
            if (TextUtils.isEmpty(nativeInfo.ext)) {
                nativeInfo.release()
            } else {
                TorneTraNativeAdManager.getOrCreate(AdSceneConfig.getHiId(mSceneConfig) ?: "")
                    ?.addUnusedAdToPool(nativeInfo)
            }
        }
        nonNativeView?.let {
            it.destroy()
        }
        mTAdNativeView?.let {
            it.release()
        }

        // Clearing these fields makes isReady return false and drops any late callbacks; the scene
        // id and config are kept.
        mAdContainer?.removeAllViews()
        mAdContainer = null
        mCallback = null
        mNativeInfo = null
        mAdPlans = null
        mNonAdPlans = null
    }

    /**
     * Ready once either the non-standard or the TorneTra source has delivered; destroy() resets
     * this to false.
     */
    fun isReady(): Boolean {
        return mNonAdPlans != null || mNativeInfo != null
    }


}
