/*
 * Keeps a pool of native ad results for one placement, sorted by eCPM from highest to lowest, and
 * hands them to waiting scene delegates. addCallback serves a delegate at once from the pool, or
 * queues it in taskList and starts a load. loadAd builds a single TNativeAd with this object as
 * its listener, and isLoading allows only one request at a time. onLoad gives the first returned
 * ad to a delegate that wants to show immediately and pools the rest, then loads again while such
 * delegates remain or the pool is below its cap. onError retries after a growing delay, and on the
 * third failure in a row it notifies every queued delegate.
 */
package com.transsion.advertising.v3

import android.os.Handler
import android.os.Looper
import com.blankj.utilcode.util.Utils
import com.tornetra.common.bean.TAdErrorCode
import com.tornetra.common.bean.TAdNativeInfo
import com.tornetra.common.bean.TAdRequestBody
import com.tornetra.common.interfacz.TAdListener
import com.tornetra.mediation.ad.TNativeAd
import com.transsion.advertising.AdLog
import com.transsion.advertising.TranAdManager
import com.transsion.advertising.manager.AdReporter
import com.transsion.advertising.remote.AdCacheRemoteConfig
import java.util.LinkedList
import java.util.concurrent.ConcurrentLinkedDeque

class AdNativeManager : TAdListener() {

    /**
     * Pool of ready ads, re-sorted by ecpmPrice descending after each batch is added, so a pop
     * takes the highest-priced entry.
     */
    private val nativeInfoList = LinkedList<TAdNativeInfo>()
    /**
     * Delegates waiting for an ad; push inserts at the head, so newer delegates are scanned first.
     */
    private val taskList = ConcurrentLinkedDeque<NativeSceneDelegate>()
    private var tNativeAd: TNativeAd? = null
    private val mHandler: Handler by lazy {
        Handler(Looper.getMainLooper())
    }

    /**
     * Set when a request starts and cleared in onLoad and onError, so a retry or a new load can
     * begin.
     */
    private var isLoading = false
    private var mPlacementId = ""
    /**
     * Consecutive failed loads; reset to zero by each successful onLoad.
     */
    private var failCount = 0

    private fun getClassTag(): String {
        return AdNativeManager::class.java.simpleName
    }

    fun addCallback(delegate: NativeSceneDelegate) {
        AdLog.logDebug("${getClassTag()} --> addCallback() --> ${delegate.pageName} 创建了任务", TAG)
        val nativeInfo = getNativeInfo()
        if (nativeInfo != null) {
            taskList.remove(delegate)
            delegate.listener.onAdLoaded(nativeInfo)
            // A hit is reported with 1 and the ad's price and placement; a miss is reported with
            // 0, 0.0 and empty strings.
            AdReporter.reportTrigger(delegate.pageName, 1, "", nativeInfo.ecpmPrice, nativeInfo.placementId)
            if (!isUpperLimit()) {
                loadAd("addCallback() --> 同步获取成功 --> 继续装填缓存池")
            }
        } else {
            // The duplicate check keeps a delegate from being queued or reported twice; the load
            // call below returns at once if a request is already running.
            if (!taskList.contains(delegate)) {
                taskList.push(delegate)
                AdReporter.reportTrigger(delegate.pageName, 0, "", 0.0, "")
            }
            loadAd("addCallback() --> 同步没有获取到 --> 进行异步加载")
        }
    }

    fun removerCallback(delegate: NativeSceneDelegate){
        taskList.remove(delegate)
        AdLog.logDebug("${getClassTag()} --> removerCallback() --> 还有 ${taskList.size} 个任务", TAG)
    }

    fun hasCache() = nativeInfoList.isNotEmpty()

    /**
     * Recurses until it finds an entry that has not expired or the pool is empty. For example, a
     * pool of [expired, expired, fresh] releases two entries and returns the fresh one, and a pool
     * where every entry has expired returns null.
     */
    private fun getNativeInfo(): TAdNativeInfo? {
        if (nativeInfoList.isEmpty()) {
            return null
        }
        var info: TAdNativeInfo? = nativeInfoList.pop()
        // Expired entries are released and skipped
        if (info?.isExpired == true) {
            info.release()
            info = getNativeInfo()
        }
        return info
    }

    /**
     * Removes and returns only the first delegate that wants to show immediately; all other
     * delegates stay queued.
     */
    private fun getImmediatelyShowDelegate(): NativeSceneDelegate? {
        val iterator = taskList.iterator()
        while (iterator.hasNext()) {
            val next = iterator.next()
            if (next.isImmediatelyShow()) {
                iterator.remove()
                return next
            }
        }
        return null
    }

    private fun isUpperLimit(): Boolean {
        // Equal counts as reached: with a limit of 3 and 3 pooled ads this returns true.
        val isJustCache = nativeInfoList.size >= AdCacheRemoteConfig.INSTANCE.nativeCacheUpperLimit
        if (isJustCache) {
            AdLog.logDebug("${getClassTag()} --> isUpperLimit() --- 达到阈值了 --> " +
                    "nativeInfoList.size = ${nativeInfoList.size} " +
                    "-- cacheUpperLimit = ${AdCacheRemoteConfig.INSTANCE.nativeCacheUpperLimit}", TAG)
        }
        return isJustCache
    }

    private fun sortInfoList() {
        if (nativeInfoList.size > 1) {
            nativeInfoList.sortByDescending { it.ecpmPrice }
        }
    }

    /**
     * Does nothing before the ad manager is initialised or while a request is running; mag is only
     * logged.
     */
    private fun loadAd(mag: String = "") {
        if (!TranAdManager.checkInitialized(getClassTag() + " --> loadAd() -->")){
            return
        }
        if (isLoading) {
            return
        }
        isLoading = true
        AdLog.logDebug("${getClassTag()} --> loadAd() --> mag = $mag", TAG)
        // The ad object is created once, with the placement id current at that moment; later calls
        // reuse it.
        if (tNativeAd == null) {
            val nativeAd = TNativeAd(Utils.getApp(), mPlacementId)
            nativeAd.setRequestBody(
                    TAdRequestBody.AdRequestBodyBuild()
                            .setAdListener(this)
                            .build()
            ).let {
                tNativeAd = nativeAd
                AdLog.logError("${getClassTag()} --> loadAd() --> mPlacementId = $mPlacementId --> create TNativeAd() =================== ", TAG)
            }
        }
        tNativeAd?.loadAd()
    }

    /**
     * A queued delegate that wants to show immediately forces a load past the cap; otherwise
     * preload applies the cap.
     */
    private fun continueLoadAd(s: String = "") {
        var immediatelyShowFlag = false
        taskList.forEach {
            if (it.isImmediatelyShow()) {
                immediatelyShowFlag = true
            }
        }
        if (immediatelyShowFlag) {
            loadAd("$s -->continueLoadAd() ---> 还有任务没有完成")
        } else {
            preload("$s --> continueLoadAd() --> 继续装填缓存池")
        }
    }

    /**
     * Public refill entry that does nothing while the pool is at its cap.
     */
    fun preload(msg: String = "") {
        if (isUpperLimit()) {
            return
        }
        loadAd("preload() --> msg = $msg")
    }

    override fun onClicked(p0: Int) {

    }

    override fun onClosed(p0: Int) {
        AdLog.logDebug("${getClassTag()} --> onClosed --> ", TAG)
    }

    override fun onError(p0: TAdErrorCode?) {
        AdLog.logWarn("${getClassTag()} --> onError() --> p0.code = ${p0?.errorCode} -- p0.msg = ${p0?.errorMessage} -- mPlacementId = $mPlacementId -- failCount = $failCount", TAG)
        isLoading = false
        failCount ++
        if (failCount >= 3){
            taskList.forEach {
                it.listener.onFail()
            }
        }else{
            // Retry with a delay that grows with each failure
            mHandler.postDelayed({
                continueLoadAd("onError")
            }, 5000L * failCount )
        }
    }

    override fun onLoad() {
        super.onLoad()
        isLoading = false
        failCount = 0
        // The ads come from the ad object itself; a null list leaves the pool and queue unchanged.
        val nativeAdInfo = tNativeAd?.nativeAdInfo
        AdLog.logWarn("${getClassTag()} --> onLoad() -- 获取到的广告总数 -- nativeAdInfo?.size = ${nativeAdInfo?.size}", TAG)
        nativeAdInfo?.let {
            if (it.isNotEmpty()) {
                val showDelegate = getImmediatelyShowDelegate()
                if (showDelegate != null) {
                    // The first ad in the batch goes straight to the delegate that wants to show
                    // immediately, skipping the pool.
                    val removeAt = it.removeAt(0)
                    showDelegate.listener.onAdLoaded(removeAt)
                    if (it.isNotEmpty()) {
                        nativeInfoList.addAll(it)
                        AdLog.logDebug("${getClassTag()} --> onLoad() --> 将剩余的保存到缓存池"
                                + " -- addAll(it) --> nativeInfoList.size = ${nativeInfoList.size}", TAG)
                        sortInfoList()
                    }
                    // Loads again if other delegates that want to show immediately are still
                    // waiting, otherwise refills up to the cap.
                    continueLoadAd("onLoad")
                } else {
                    nativeInfoList.addAll(it)
                    AdLog.logDebug("${getClassTag()} --> onLoad() --> 没有使用全部保存到缓存池"
                            + " -- addAll(it) --> nativeInfoList.size = ${nativeInfoList.size}", TAG)
                    sortInfoList()
                    // 先保存到缓存池 -> 判断一下缓存池是否达到阈值
                    preload("onLoad() --> 如果都拒绝了再回走这个分支 --> 那就先保存到缓存池 --> 判断一下缓存池是否达到阈值")
                }
            } else {
                AdLog.logError("${getClassTag()} --> onLoad() --> 获取到的广告集合是空的 -- p0 = empty", TAG)
            }
        }
    }

    override fun onNativeFeedClicked(source: Int, p1: TAdNativeInfo?) {
        super.onNativeFeedClicked(source, p1)
        AdLog.logWarn("${getClassTag()} --> onNativeFeedClicked --> pageName = ${p1?.ext}", TAG)
        // The ad's ext field is used as the page name; null fields fall back to empty strings and
        // 0.0.
        AdReporter.reportClick(p1?.ext ?: "", source, "", p1?.ecpmPrice ?: 0.0, p1?.placementId ?: "")
    }

    override fun onNativeFeedShow(source: Int, p1: TAdNativeInfo?) {
        super.onNativeFeedShow(source, p1)
        AdLog.logWarn("${getClassTag()} --> onNativeFeedShow() --> source = $source -- pageName = ${p1?.ext}", TAG)
        AdReporter.reportDisplay(p1?.ext ?: "", source, "", p1?.ecpmPrice ?: 0.0, p1?.placementId ?: "")
    }

    override fun onShow(p0: Int) {

    }

    override fun onShowError(p0: TAdErrorCode?) {
        super.onShowError(p0)
        AdLog.logWarn("${getClassTag()} --> onShowError() --> source = $p0", TAG)
    }

    /**
     * Returns null until the first load creates the ad object.
     */
    fun getNativeAd(): TNativeAd? {
        return tNativeAd
    }

    /**
     * Takes effect only if set before the first loadAd, because the id is read only when the ad
     * object is built.
     */
    fun setPlacementId(placementId: String) {
        this.mPlacementId = placementId
    }

    companion object {
        const val TAG = "native"
    }

}
