/*
 * Keeps one manager per placement id and pools native ad infos for it. It hands them to
 * WrapperAdListener requests either straight from the pool or once a load finishes. addCallback
 * serves from the pool when it can; otherwise it queues the listener and starts a load. The SDK's
 * onLoad then runs dispense, which feeds queued listeners, banks leftovers sorted by ecpmPrice and
 * keeps loading until the pool reaches AdSceneConfig's cache limit. The isLoading flag is set in
 * loadAd and cleared in onLoad or onError, so only one request is in flight at a time.
 */
package com.transsion.wrapperad.hi

import com.blankj.utilcode.util.Utils
import com.tornetra.common.bean.TAdErrorCode
import com.tornetra.common.bean.TAdNativeInfo
import com.tornetra.common.bean.TAdRequestBody
import com.tornetra.common.interfacz.TAdListener
import com.tornetra.mediation.ad.TNativeAd
import com.transsion.wrapperad.AdReporter
import com.transsion.wrapperad.NonAdIdChecker
import com.transsion.wrapperad.middle.AdSceneConfig
import com.transsion.wrapperad.middle.WrapperAdListener
import com.transsion.wrapperad.util.AdLogger
import java.util.LinkedList
import java.util.concurrent.ConcurrentLinkedDeque

class TorneTraNativeAdManager constructor(private var mPlacementId: String) :
    TAdListener() {

    companion object {
        /**
         * Keyed by placement id. Nothing in this class removes an entry, so a manager's pool and
         * queue persist across getOrCreate calls.
         */
        val map: MutableMap<String, TorneTraNativeAdManager> by lazy {
            mutableMapOf<String, TorneTraNativeAdManager>()
        }

        /**
         * Returns null for an empty id. Otherwise it returns the registered manager or creates and
         * registers one, so every caller with the same id shares one pool and one task queue.
         */
        fun getOrCreate(placementId: String): TorneTraNativeAdManager? {
            if (placementId.isEmpty()) {
                return null
            }
            return map[placementId] ?: let {
                TorneTraNativeAdManager(placementId)
                    .apply {
                        map[placementId] = this
                    }
            }
        }
    }

    private var tNativeAd: TNativeAd? = null
    private var isLoading = false

    /**
     * 存放广告的 Info 变量
     */
    private val nativeInfoList: LinkedList<TAdNativeInfo> = LinkedList()
    /**
     * Listeners waiting for an ad. push puts new ones at the head and dispense also takes from the
     * head, so the most recent request is served first.
     */
    private val taskList: ConcurrentLinkedDeque<WrapperAdListener> = ConcurrentLinkedDeque()

    /**
     * Runs after each successful load. It does nothing when the SDK's info list is null, and only
     * logs when the list is empty.
     */
    private fun dispense() {
        val tempNativeInfo = tNativeAd?.nativeAdInfo
        AdLogger.warn("${getClassTag()} --> onLoad() -- 获取到的广告总数 -- size = ${tempNativeInfo?.size}")
        tempNativeInfo?.let {
            if (it.isNullOrEmpty()) {
                AdLogger.error("${getClassTag()} --> onLoad() --> 获取到的广告集合是空的 -- p0 = empty")
                return
            }
            if (taskList.isNullOrEmpty()) {
                nativeInfoList.addAll(it)
            } else {
                var item: WrapperAdListener? = null
                // The head task alone picks the branch. An icon task receives the whole loaded
                // list at once, none of it is pooled, and another load follows if more tasks wait.
                if (taskList.first.isIconAd()) {
                    item = taskList.removeFirst()
                    item.onIconAdReady(it)
                    if (taskList.isNotEmpty()) {
                        loadAd("dispense() --> 还有任务没有获得返回，继续请求")
                    }
                } else {
                    // Native tasks get one info each. Example: 3 infos and 2 waiting tasks give
                    // one info to each task and leave 1 for the pool. 1 info and 2 tasks leave a
                    // task waiting, so another load starts.
                    while (taskList.isNotEmpty() && it.isNotEmpty()) {
                        val nativeInfo = it.removeAt(0)
                        item = taskList.removeFirst()
                        item.onNativeInfoReady(nativeInfo)
                    }
                    if (taskList.isNotEmpty()) {
                        loadAd("dispense() --> 还有任务没有获得返回，继续请求")
                    } else {
                        nativeInfoList.addAll(it)
                        AdLogger.debug(
                            "${getClassTag()} --> onLoad() --> 没有使用全部保存到缓存池 -- addAll(it) --> nativeInfoList.size = ${nativeInfoList.size}"
                        )

                        if (nativeInfoList.size > 1) {
                            // Highest ecpmPrice first, so getNativeInfo pops the best-paying
                            // cached ad.
                            nativeInfoList.sortByDescending { it.ecpmPrice }
                        }

                        if (!isUpperLimit()) {
                            loadAd("dispense() --> 缓存池没有达到阈值，继续请求")
                        }
                    }
                }
            }
        }
    }

    private fun getClassTag(): String {
        return TorneTraNativeAdManager::class.java.simpleName
    }

    /**
     * Pops from the head. Expired infos are released and skipped by recursion until a live one is
     * found or the pool runs empty.
     */
    private fun getNativeInfo(): TAdNativeInfo? {
        if (nativeInfoList.isEmpty()) {
            return null
        }
        val nativeInfo = nativeInfoList.pop()
        return if (nativeInfo.isExpired) {
            nativeInfo.release()
            return getNativeInfo()
        } else {
            nativeInfo
        }
    }

    private fun isUpperLimit(): Boolean {
        // True once the pool holds at least the configured limit. Callers refill only while this
        // is false.
        val upperLimit = nativeInfoList.size >= AdSceneConfig.getAdCacheLimit()
        if (upperLimit) {
            AdLogger.debug(
                "${getClassTag()} --> isUpperLimit() --- 达到阈值了 --> nativeInfoList.size = ${nativeInfoList.size} -- cacheUpperLimit = ${AdSceneConfig.getAdCacheLimit()}"
            )
        }
        return upperLimit
    }

    private fun loadAd(msg: String = "") {
        // Returns before isLoading is set when the SDK is not ready, so a later call can still
        // start a load.
        if (!TorneTraAdManager.isInitialized("${getClassTag()} --> loadAd() -->")) {
            return
        }
        if (isLoading) {
            return
        }
        isLoading = true
        AdLogger.debug("${getClassTag()} --> loadAd() --> mag = $msg")
        // The TNativeAd is built once, with this manager as its listener, and reused for every
        // later load.
        if (null == tNativeAd) {
            tNativeAd = TNativeAd(Utils.getApp(), mPlacementId)
                .apply {
                    requestBody = TAdRequestBody.AdRequestBodyBuild()
                        .setAdListener(this@TorneTraNativeAdManager)
                        .build()
                }
            AdLogger.error("${getClassTag()} --> loadAd() --> mPlacementId = $mPlacementId --> create TNativeAd() =================== ")
        }
        tNativeAd?.loadAd()
    }

    /**
     * 可能回调两次
     */
    fun addCallback(
        listener: WrapperAdListener?, sceneName: String?,
    ) {

        // Icon listeners get the pooled list itself and nothing is removed from it. Native
        // listeners get one popped info, and the pool is topped up while below the limit.
        if (listener?.isIconAd() == true) {
            if (nativeInfoList.isNotEmpty()) {
                listener.onIconAdReady(nativeInfoList)
                return
            }
        } else {
            getNativeInfo()?.let {
                listener?.onNativeInfoReady(it)
                if (!isUpperLimit()) {
                    loadAd("addCallback() --> 同步获取成功 --> 继续装填缓存池")
                }
                return
            }
        }

        // Reached only when nothing could be served now. A listener already queued is not added
        // twice, but a load is still attempted.
        if (null != listener && !taskList.contains(listener)) {
            taskList.push(listener)
            AdLogger.debug(
                "${getClassTag()} --> addCallback() --> 创建了任务 -- sceneName = $sceneName"
            )
        }
        loadAd("addCallback() --> 同步没有获取到 --> 进行异步加载")
    }

    override fun onClicked(p0: Int) {
    }

    override fun onClosed(p0: Int) {
        AdLogger.debug("${getClassTag()} --> onClosed --> ")
    }

    override fun onError(p0: TAdErrorCode?) {
        AdLogger.warn("${getClassTag()} --> onError() --> p0 = $p0 -- mPlacementId = ${mPlacementId}")
        isLoading = false
        // Every queued task is told of the failure with a fixed code but stays queued, so a later
        // successful load can still serve it.
        taskList.forEach {
            it.onError(TAdErrorCode(2023, "请求广告失败"))
        }
    }

    override fun onLoad() {
        super.onLoad()
        isLoading = false
        dispense()
    }

    override fun onNativeFeedClicked(p0: Int, p1: TAdNativeInfo?) {
        super.onNativeFeedClicked(p0, p1)
        AdLogger.warn("${getClassTag()} --> onNativeFeedClicked --> pageName = ${p1?.sceneId}")
        // Clicks and displays are reported only for placement ids that NonAdIdChecker does not
        // flag.
        if (!NonAdIdChecker.isNonAdId(mPlacementId)) {
            AdReporter.INSTANCE.reportClick(
                p1?.sceneId ?: "",
                "",
                p0,
                ""
            )
        }
    }

    override fun onNativeFeedShow(p0: Int, p1: TAdNativeInfo?) {
        super.onNativeFeedShow(p0, p1)
        AdLogger.warn("${getClassTag()} --> onNativeFeedShow() --> source = $p0 -- pageName = ${p1?.sceneId}")
        if (!NonAdIdChecker.isNonAdId(mPlacementId)) {
            AdReporter.INSTANCE.reportDisplay(
                p1?.sceneId ?: "", "", p0,
                p1?.adId
            )
        }
        p1?.setExt("")
    }

    override fun onShow(p0: Int) {
    }

    override fun onShowError(p0: TAdErrorCode?) {
        super.onShowError(p0)
        AdLogger.warn("${getClassTag()} --> onShowError() --> source = $p0")
    }

    /**
     * 获取没用完的广告
     */
    fun addUnusedAdToPool(nativeInfo: TAdNativeInfo?) {
        nativeInfo?.let {
            // Goes to the head, so it is the next info handed out, ahead of the price order.
            nativeInfoList.addFirst(nativeInfo)
        }
    }

    fun removerCallback(listener: WrapperAdListener?) {
        // Drops a waiting listener so that dispense and onError no longer call it.
        listener?.run { taskList.remove(listener) }
        AdLogger.debug("${getClassTag()} --> removerCallback() --> 还有 ${taskList.size} 个任务")
    }

    fun getNativeAd(): TNativeAd? {
        return tNativeAd
    }

    fun hasCache(): Boolean {
        return nativeInfoList.isNotEmpty()
    }
}
