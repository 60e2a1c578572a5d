/*
 * Sends a video-ad load or show request for a scene down one of two paths, chosen from
 * AdSceneConfig flags: the non-standard path (NonVideoAdManager fed with ad plans) or the TorneTra
 * path. Both suspend entry points store the scene in shared object state and fetch ad plans on the
 * IO dispatcher. When there are no plans, or nonOff is set, the call goes to TorneTra, which
 * reports an error itself if hiOff is set. Failures reach the listener as code 2023 instead of
 * being thrown.
 */
package com.transsion.wrapperad.middle

import com.tornetra.common.bean.TAdErrorCode
import com.google.gson.JsonObject
import com.transsion.wrapperad.AdReporter
import com.transsion.wrapperad.hi.TorneTraVideoAdManager
import com.transsion.wrapperad.non.AdPlansTransform
import com.transsion.wrapperad.non.NonVideoAdManager
import com.transsion.wrapperad.util.AdLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object WrapperVideoAdManager {

    private val TAG: String
        get() = javaClass.simpleName

    /**
     * Overwritten on each loadVideoAd or showVideoAd. loadTorneTraAd, showTorneTraAd and release
     * act on whichever scene was set last.
     */
    private var _sceneConfig: JsonObject? = null
    private var _currentSceneId: String? = null


    /**
     * Gets the TorneTra manager with the last stored scene config and detaches its listener, then
     * clears the non-standard manager.
     */
    fun release(){
        TorneTraVideoAdManager.getOrCreate(_sceneConfig).setListener(null)
        NonVideoAdManager.getInstance().clear()
    }

    fun loadTorneTraAd(listener: WrapperAdListener?){
        if (!AdSceneConfig.isHiOff(_sceneConfig)){
            TorneTraVideoAdManager
                .getOrCreate(_sceneConfig)
                .setListener(listener)
                .load("WrapperVideoAdManager --> loadTorneTraAd")
        }else{
            listener?.onError(TAdErrorCode(2023, "场景关闭 -- TorneTra 广告已关闭"))
        }
    }

    suspend fun loadVideoAd(sceneId:String, listener: WrapperAdListener?){
        _sceneConfig = AdSceneConfig.getSceneConfig(sceneId)
        _currentSceneId = sceneId

        // sceneOff is checked before the null check. isSceneOff(null) returns false, so for an
        // unconfigured scene the trigger is still reported before the null-config error.
        if (AdSceneConfig.isSceneOff(_sceneConfig)) {
            listener?.onError(TAdErrorCode(2023, "场景关闭"))
            return
        }

        AdReporter.INSTANCE.reportTrigger(sceneId)

        if (_sceneConfig == null){
            listener?.onError(TAdErrorCode(2023, "场景配置为空"))
            return
        }

        // The config is kept locally and written back after the IO switch. This way the fields
        // hold this call's scene when the branch below runs, even if another call changed them
        // during the wait.
        val sceneConfig = _sceneConfig
        val adPlans = withContext(Dispatchers.IO) {
            AdPlansTransform.getAdPlans(sceneId)
        }
        _sceneConfig = sceneConfig
        _currentSceneId = sceneId

        // With no plans, it falls back to TorneTra, which still honours hiOff.
        if (adPlans == null){
            return loadTorneTraAd(listener)
        }

        if (!AdSceneConfig.isNonOff(_sceneConfig)) {
            NonVideoAdManager.getInstance()
                .setListener(listener)
                .loadAd(adPlans)
        }else{
            AdLogger.debug("$TAG --> loadNativeAd() --> 非标广告场景关闭 --> 继续加载HiSavana广告")
            loadTorneTraAd(listener)
        }
    }

    fun showTorneTraAd(listener: WrapperAdListener?){
        if (!AdSceneConfig.isHiOff(_sceneConfig)){
            TorneTraVideoAdManager
                .getOrCreate(_sceneConfig)
                .setListener(listener)
                .showAd()
        }else{
            listener?.onError(TAdErrorCode(2023, "场景关闭 -- TorneTra 广告已关闭"))
        }
    }

    suspend fun showVideoAd(sceneId:String, listener: WrapperAdListener?){
        _sceneConfig = AdSceneConfig.getSceneConfig(sceneId)
        _currentSceneId = sceneId

        // Unlike loadVideoAd, the null check comes first here, and no trigger is reported.
        if (_sceneConfig == null){
            listener?.onError(TAdErrorCode(2023, "场景配置为空"))
            return
        }

        if (AdSceneConfig.isSceneOff(_sceneConfig)) {
            listener?.onError(TAdErrorCode(2023, "场景关闭"))
            return
        }

        val sceneConfig = _sceneConfig
        val adPlans = withContext(Dispatchers.IO) {
            AdPlansTransform.getAdPlans(sceneId)
        }
        _sceneConfig = sceneConfig
        _currentSceneId = sceneId

        if (adPlans == null){
            return  showTorneTraAd(listener)
        }

        if (!AdSceneConfig.isNonOff(_sceneConfig)) {
            NonVideoAdManager.getInstance()
                .setListener(listener)
                .showAd(adPlans, _currentSceneId)
        }else{
            AdLogger.debug("$TAG --> loadNativeAd() --> 非标广告场景关闭 --> 继续加载HiSavana广告")
            showTorneTraAd(listener)
        }
    }


}
