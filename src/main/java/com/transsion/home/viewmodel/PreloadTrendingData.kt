/*
 * Loads the home tab configuration in two stages, each published through its own LiveData. The
 * first stage reads a cached copy from MMKV, or the built-in JSON when nothing is stored, and
 * filters its tabs. The second stage fetches the configuration from the network. The network
 * result is written back to the cache only when its tag or tab count differs from the cached copy.
 * A volatile flag makes a call return early while a fetch is in progress.
 */
package com.transsion.home.viewmodel

import androidx.lifecycle.MutableLiveData
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.Utils
import com.tn.lib.net.manager.NetServiceGenerator
import com.transsion.baselib.report.launch.RoomAppMMKV
import com.transsion.home.bean.AppTab
import com.transsion.home.bean.HomeTabItem
import com.transsion.home.enum_.HomeTabType
import logging.Logger2
import gf.AppTabApi
import jf.BuiltInHelper
import kotlin.LazyThreadSafetyMode
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import share.ShareLinks

class PreloadTrendingData {

    companion object {
        /**
         * One shared instance, created on first access under synchronization.
         */
        val instance: PreloadTrendingData by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            PreloadTrendingData()
        }
    }

    private var tabVersion: Int = 1

    @Volatile
    private var loading = false
    private var appTab: AppTab? = null
    private val api = NetServiceGenerator.getInstance().getService(AppTabApi::class.java)

    private val builtInHelper by lazy { BuiltInHelper() }

    val appTabFromNetLiveData by lazy {
        MutableLiveData<AppTab>()
    }

    val appTabFromCacheLiveData by lazy {
        MutableLiveData<AppTab>()
    }

    /**
     * Keeps non-null items whose tabType equals a HomeTabType value. For example, if only type 1
     * is a HomeTabType value, types [1, 99] become [1]. A null list returns null.
     */
    fun filterTabs(list: List<HomeTabItem>?): List<HomeTabItem>? {
        val allowed = ArrayList<Int>()
        HomeTabType.values().forEach { type ->
            allowed += type.value
        }
        return list?.filter {
            it != null && it.tabType in allowed
        }?.toMutableList()
    }

    fun fetchAppTab() {
        Logger2.info("PreloadTrending", "getAppTab() called", true)

        // The flag is cleared in finally, so a failed fetch does not block later calls.
        if (loading) return

        loading = true

        // Launched in a standalone scope on IO, so it is not tied to any lifecycle.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                // Step 1: Try cache first
                var appTab = loadCachedAppTab()
                appTab?.let {
                    it.resetHomeTabs(filterTabs(it.homeAppTabs))
                    Logger2.info("PreloadTrending", "get tab cache ${it.homeAppTabs?.size}", true)
                    this@PreloadTrendingData.appTab = it
                    appTabFromCacheLiveData.postValue(it)
                }


                // Step 2: Try network
                val newTab = api.getAppTab(ShareLinks.getHost()).data

                Logger2.info("PreloadTrending", "homeTab size=${newTab?.homeAppTabs?.size}", true)

                appTabFromNetLiveData.postValue(newTab)
                // The comparison is made against the cached or built-in copy. If the network
                // returns null while a cache exists, saveAppTab receives null and returns without
                // writing.
                if (appTab?.tag != newTab?.tag || appTab?.homeAppTabs?.size != newTab?.homeAppTabs?.size) {
                    // Step 3: Save to cache
                    saveAppTab(newTab)
                }
            } catch (e: Exception) {
                Logger2.error("PreloadTrending", "getHomeTab error ${e.message}", true)
            } finally {
                loading = false;
            }
        }
    }

    fun loadCachedAppTab(): AppTab? {
        return try {
            // An empty string counts as "no cache" and falls through to the built-in data.
            var cache = RoomAppMMKV.getMMKV().getString("app_tab", "")

            // 如果本地没有缓存，从内置数据里拿
            if (cache.isNullOrEmpty()) {
                cache = builtInHelper.getTabJson(Utils.getApp()) ?: ""
            }

            // 最终能拿到不为空的数据，就解析转对象
            if (cache.isNotEmpty()) {
                // Malformed JSON throws and is turned into null by the catch below.
                GsonUtils.fromJson(cache, AppTab::class.java)
            } else {
                null
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    fun saveAppTab(tab: AppTab?) {
        // A null tab or an empty tab list is not saved, so the previous cache stays in place.
        if (tab?.homeAppTabs.isNullOrEmpty()) {
            return
        }
        val json = GsonUtils.toJson(tab)
        RoomAppMMKV.getMMKV().putString("app_tab", json)
    }
}
