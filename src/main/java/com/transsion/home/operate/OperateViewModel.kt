/*
 * Loads a home tab's operation layout and a paged trending feed, and publishes both through
 * LiveData. fetchOperateData gets the layout through getSubOperation, which sends the locally
 * stored version and either reuses the cached layout or stores a fresh one. The layout is then
 * sorted by position, given a feeds-title item when a trending title exists, and posted to
 * refreshData or listData before the first trending page is requested. getTrendingList keeps its
 * page, lastId and pageNum cursors in fields that are not keyed by tab, so every tab shares them.
 * loadCachedOperateData gives a synchronous start from storage or a bundled asset.
 */
package com.transsion.home.operate

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.GsonUtils
import com.google.gson.Gson
import com.tn.lib.net.manager.NetServiceGenerator
import com.transsion.home.operate.data.FeedsData
import com.transsion.home.operate.data.OperateData
import com.transsion.home.operate.data.OperateItem
import com.transsion.home.operate.enum_.OperateItemType
import com.transsion.home.utils.HomeMMKV
import com.transsion.moviedetailapi.bean.PostItemType
import api.AppTabApi
import java.io.InputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import com.tn.lib.net.interceptor.header.HeaderHelper
import com.transsion.baselib.report.DeepLinkHolder
import com.transsion.home.operate.data.TrendingRequestEntity
import converter.JsonBodyConverter
import event.LatestEvents
import logging.Logger2
import report.EventTracker
import okio.BufferedSource
import okio.buffer
import okio.source
import share.ShareLinks

class OperateViewModel(application: Application) : AndroidViewModel(application) {
    val app = application
    /**
     * Observers get a null here when a non-refresh load fails, or when it succeeds with no items.
     */
    val listData = MutableLiveData<OperateData?>()
    val refreshData = MutableLiveData<OperateData?>()
    /**
     * Holds each trending page, or an empty FeedsData after an exception.
     */
    val trendingData = MutableLiveData<FeedsData?>()
    val operateData = MutableLiveData<OperateData?>()
    private val operateService: AppTabApi =
        NetServiceGenerator.getInstance().getService(AppTabApi::class.java)
    /**
     * page is the 1-based number written into the request, lastId is the server cursor starting at
     * "0", and pageNum is the page number passed to getTrendingFeeds.
     */
    private var page = 1
    private var lastId = "0"
    private var pageNum = 1


    fun fetchOperateData(tabId: Int, isRefresh: Boolean) {
        // respData is declared outside the coroutine so that the catch block can still post a
        // layout that loaded before a later step threw.
        var respData: OperateData? = null
        viewModelScope.launch(Dispatchers.IO) {
            try {
                coroutineScope {
                    val operationTask =
                        async {
                            getSubOperation(tabId)
                        }
                    // wait for operation data
                    respData = operationTask.await()
                    respData?.let {
                        // The sorted items are copied into a mutable list, because
                        // addTrendingTitle appends to it in place.
                        it.items = it.items?.sortedBy { item -> item.position }?.toMutableList()
                    }
                    // The title is added after sorting, so it always ends up last, whatever the
                    // positions are.
                    addTrendingTitle(respData)
                    if (isRefresh) {
                        refreshData.postValue(respData)
                        page = 1
                        // The feed restarts only under a new page: a failed refresh keeps the list
                        // and its feed cursors as they are.
                        if (!respData?.items.isNullOrEmpty()) {
                            getTrendingList(tabId, true, arrayListOf())
                        }
                    } else {
                        listData.postValue(respData)
                        respData?.let {
                            // Stores per tab whether the layout uses two items per row (perRow ==
                            // 2).
                            HomeMMKV.getMMKV().putBoolean(
                                "trending_operation_grid_feeds$tabId",
                                it.perRow == 2
                            )
                        }

                    }
                    // The first trending page loads only if no trending value has been posted yet;
                    // a refresh has already asked for it.
                    if (!isRefresh && trendingData.value == null) {
                        getTrendingList(tabId, true, arrayListOf())
                    }
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
                Logger2.error("OperateFragment", "exceptionHandler " + e.message, true)
                if (isRefresh) {
                    refreshData.postValue(null)
                } else {
                    // This is true when respData, its items, or both are null, or when items is
                    // empty; only a layout with at least one item is still posted.
                    if (respData?.items?.isNullOrEmpty() != false) {
                        listData.postValue(null)
                    } else {
                        listData.postValue(respData)
                    }
                }
            }
        }

    }

    /**
     * Always reads the cache key for tab 1 ("sub_operation_prefix_1") and falls back to the
     * operating.json asset. It returns null only when both are empty.
     */
    fun loadCachedOperateData(): OperateData? {
        var cacheStr =
            HomeMMKV.getMMKV().getString(buildPrefixKey("sub_operation_prefix", 1), "")
        if (cacheStr.isNullOrEmpty()) {
            cacheStr = readOperatingAsset(app)
        }
        return if (cacheStr.isNullOrEmpty()) {
            null
        } else {
            val operateData: OperateData? =
                GsonUtils.fromJson<OperateData>(cacheStr, OperateData::class.java)
            addTrendingTitle(operateData)
            return operateData
        }
    }

    private fun buildPrefixKey(prefix: String, tabId: Int): String {
        // For example, ("sub_operation_prefix", 3) gives "sub_operation_prefix_3".
        return "${prefix}_$tabId"
    }

    /**
     * Any failure in the request or in handling it is caught here and returns null, which
     * fetchOperateData treats as having no layout.
     */
    private suspend fun getSubOperation(tabId: Int): OperateData? {
        val localVersion = HomeMMKV.getMMKV()
            .getString(buildPrefixKey("sub_operation_version_prefix", tabId), "")

        return try {
            val dto = operateService.getSubOperation(
                tabId = tabId,
                version = localVersion
            )
            var items = dto.data?.items
            val version = dto.data?.version
            // A known local version, a non-null but empty item list and a returned version
            // together mean the layout is unchanged, so the cached layout for this tab replaces
            // the reply.
            if (!localVersion.isNullOrEmpty() && items != null && items.isEmpty() && !version.isNullOrEmpty()) {
                val cacheStr =
                    HomeMMKV.getMMKV().getString(buildPrefixKey("sub_operation_prefix", tabId), "")
                val operateData: OperateData? =
                    GsonUtils.fromJson<OperateData>(cacheStr, OperateData::class.java)
                dto.data = operateData
            } else if (dto.data?.items?.isNotEmpty() == true) {
                val dataStr = Gson().toJson(dto.data)
                HomeMMKV.getMMKV()
                    .putString(buildPrefixKey("sub_operation_prefix", tabId), dataStr)
                HomeMMKV.getMMKV()
                    .putString(
                        buildPrefixKey("sub_operation_version_prefix", tabId),
                        dto.data?.version
                    )
            }
            dto.data
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }


    fun getTrendingList(
        tabId: Int,
        isRefresh: Boolean,
        optPlaylistIds: MutableList<String>
    ) {
        // A refresh resets all three cursors before the request is built, so it always starts from
        // the first page.
        if (isRefresh) {
            page = 1
            lastId = "0"
            pageNum = 1
        }
        val request = TrendingRequestEntity()
        // With post-increment, the first call after a reset sends "1" and leaves page at 2. page
        // advances even if the request below fails.
        request.page = (page++).toString()
        request.perPage = PER_PAGE
        request.sessionId = HeaderHelper.getSessionId()
        request.deepLink = DeepLinkHolder.getDeepLink()?.toString() ?: ""
        request.latest_events = LatestEvents(EventTracker.getLatestEvents())
        request.optPlaylistIds = optPlaylistIds

        viewModelScope.launch(Dispatchers.IO) {
            try {
                request.tabId = tabId
                request.disablePlaylist = false
                val dataStr = GsonUtils.toJson(request)
                JsonBodyConverter.convert(dataStr)

                // The paging here uses lastId and pageNum together with a fixed count of 10.
                val dto = operateService.getTrendingFeeds(
                    ShareLinks.getHost(),
                    lang = 1,
                    lastId,
                    10,
                    tab = tabId,
                    pageNum
                )
                // Only code "0" updates the cursors and posts data; any other code logs it and
                // posts nothing.
                if (dto.code == "0") {
                    val items = dto.data?.items
                    Logger2.log("SubTabViewModel", "success ${items?.size} $this@PostListViewModel")
                    // A missing or empty lastId becomes "", so the next call sends "" instead of
                    // "0".
                    lastId = when {
                        dto.data?.lastId.isNullOrEmpty() -> ""
                        else -> dto.data?.lastId ?: ""
                    }
                    // The server's pageNum wins when present; otherwise the local one goes up by
                    // one, for example from 1 to 2.
                    pageNum = when (dto.data?.pageNum) {
                        null -> pageNum + 1
                        else -> dto.data?.pageNum ?: (pageNum + 1)
                    }
                    // Each feed subject is wrapped in a SUBJECT-type OperateItem and put in
                    // transferData, so the list can show it like any other item.
                    val dataList: ArrayList<OperateItem> = arrayListOf()
                    dto.data?.let {
                        dataList.addAll(
                            it.items?.map { item ->
                                OperateItem(type = PostItemType.SUBJECT.value).apply {
                                    feedsSubject = item
                                }
                            } ?: emptyList()
                        )
                    }
                    dto.data?.transferData = dataList
                    trendingData.postValue(dto.data)
                } else {
                    Logger2.log("SubTabViewModel", "code ${dto.code} message ${dto.msg}")
                }

            } catch (e: java.lang.Exception) {
                Logger2.log("SubTabViewModel", e.message.toString())
                e.printStackTrace()
                // Posting an empty FeedsData gives observers a value and makes trendingData.value
                // non-null. After that, a non-refresh fetchOperateData no longer requests the
                // first page.
                trendingData.postValue(FeedsData())
            }
        }
    }


    /**
     * This does nothing when the title is null or empty or the items are null. Because it changes
     * the list in place, calling it twice on the same data adds two title items.
     */
    private fun addTrendingTitle(operateData: OperateData?) {
        if (!operateData?.trendingTitle.isNullOrEmpty()) {
            operateData?.items?.add(
                OperateItem(
                    operateData.trendingTitle,
                    OperateItemType.FEEDS_TITLE.value,
                )
            )
        }
    }

    companion object {
        /**
         * Sent as perPage in each trending request.
         */
        const val PER_PAGE = 8
    }

    /**
     * Returns null when the asset is missing or cannot be read as UTF-8.
     */
    fun readOperatingAsset(context: Context): String? {
        return try {
            val stream: InputStream = context.assets.open("operating.json")
            val source: BufferedSource = stream.source().buffer()
            // Closing the source closes the asset stream too.
            source.use { source.readUtf8() }
        } catch (e: Exception) {
            null
        }
    }
}
