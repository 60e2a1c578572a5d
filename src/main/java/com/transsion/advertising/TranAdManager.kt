package com.transsion.advertising

import com.tencent.mmkv.MMKV
import com.transsion.advertising.remote.*

/**
 * Core of the ad code: the ad store (switches and placements written by the remote configs), the
 * SDK-ready flag, the global switches the host sets and the sink that ad reports go to.
 */
object TranAdManager {

    val mmkv: MMKV by lazy { MMKV.mmkvWithID("one_room_advertising") }

    @Volatile
    private var initialized = false

    /** Global kill switch: every slot counts as off while set. */
    @Volatile
    var isOpenAdDisabled = false

    /** No hot-splash ad while set (a new user). */
    @Volatile
    var isNewUserMasked = false

    /** Ad reports are not sent while set. */
    @Volatile
    var adLinkClosed = false

    /** Whether the downloads tab shows its bubble guide (the tab ad then sits at position 2). */
    @Volatile
    var showDownloadBubbleGuide = false

    private var initCallback: ((Map<String, String>) -> Unit)? = null

    fun setInitialized(initialized: Boolean) {
        this.initialized = initialized
    }

    fun checkInitialized(msg: String): Boolean {
        if (!initialized) AdLog.logError("$msg 广告SDK没有初始化")
        return initialized
    }

    fun setInitCallback(callback: ((Map<String, String>) -> Unit)?) {
        initCallback = callback
    }

    fun getInitCallback(): ((Map<String, String>) -> Unit)? = initCallback

    fun isAdLinkClosed() = adLinkClosed

    fun shouldShowDownloadBubbleGuide() = showDownloadBubbleGuide

    /**
     * Hands the "adConfig" JSON to every slot's config, each of which stores its own keys.
     */
    fun applyRemoteConfig(configJson: String) {
        listOf(
            AdCacheRemoteConfig.INSTANCE, AnalysingResultRemoteConfig.INSTANCE,
            DownloadMotivationalRemoteConfig.INSTANCE, DownloadSeriesRemoteConfig.INSTANCE,
            DownloadedTabRemoteConfig.INSTANCE, HomeTabAppsLinearRemoteConfig.INSTANCE,
            HomeTabAppsGridRemoteConfig.INSTANCE, HomeVideoTabRemoteConfig.INSTANCE,
            LocalVideoLandEndRemoteConfig.INSTANCE, LocalVideoLandPauseRemoteConfig.INSTANCE,
            LocalVideoLandStartRemoteConfig.getInstance(), LocalVideoLowerLeftCornerRemoteConfig.getInstance(),
            LocalVideoMiddleHeaderViewRemoteConfig.getInstance(),
            LocalVideoMiddleLayerInterstitialRemoteConfig.getInstance(), LocalVideoPauseRemoteConfig.getInstance(),
            PostDetailForYouRemoteConfig.getInstance(), ProfileRemoteConfig.getInstance(),
            SearchRemoteConfig.getInstance(), ShortMoviesConfig.getInstance(), SplashRemoteConfig.getInstance(),
            SubjectDetailPageRemoteConfig.getInstance(), TrendingBannerRemoteConfig.getInstance(),
            TrendingListNonRemoteConfig.getInstance(), TrendingRemoteConfig.getInstance(),
            VideoDetailPageRemoteConfig.getInstance(), VideoVerticalScreenForYouRemoteConfig.getInstance()
        ).forEach {
            try {
                it.applyConfig(configJson)
            } catch (e: Exception) {
                AdLog.logError("applyRemoteConfig --> ${it.getConfigName()} --> $e")
            }
        }
    }
}
