/*
 * Preloads two data sets for a short-TV discover screen, an operating (banner) response and a
 * trending list, and merges them into one MediatorLiveData of pairs. loadCache reads stored JSON,
 * or bundled JSON from DiscoverRepository when nothing is stored, on IO. Offline, it publishes the
 * result straight away; online, it parks it in operatingCache/trendingCache. preloadOperatingList
 * and preloadTrending then fire the network request and, 700 ms later, publish the parked cache if
 * no usable network data has arrived. Successful responses are saved back to storage for the next
 * load. The combined live data emits only after both "initialized" flags are true, and all of this
 * state lives in one shared singleton touched from Main and IO coroutines.
 */
package com.transsion.postdetail.helper

import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import api.LoginEmailApi
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ThreadUtils
import com.google.gson.Gson
import com.tn.lib.net.bean.BaseDto
import com.tn.lib.net.interceptor.header.HeaderHelper
import com.tn.lib.net.manager.NetServiceGenerator
import com.tn.lib.util.networkinfo.NetworkInfoUtil
import com.transsion.baselib.report.DeepLinkHolder
import com.transsion.baselib.report.launch.RoomAppMMKV
import com.transsion.moviedetailapi.bean.OperatingResp
import com.transsion.moviedetailapi.bean.Pager
import com.transsion.moviedetailapi.bean.PostItemType
import com.transsion.moviedetailapi.bean.ShortTVRespData
import com.transsion.moviedetailapi.bean.Subject
import com.transsion.postdetail.shorttv.config.BannerType
import com.transsion.postdetail.viewmodel.ImmVideoRequestEntity
import converter.JsonBodyConverter
import event.LatestEvents
import report.EventTracker
import java.util.ArrayList
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import repository.DiscoverRepository
import share.ShareLinks

class ShortTVDiscoverPreloadHelper {

    companion object {
        /**
         * Kotlin's default lazy mode is synchronized, so concurrent first calls still get a single
         * shared instance.
         */
        val instance: ShortTVDiscoverPreloadHelper by lazy { 
            ShortTVDiscoverPreloadHelper()
        }
    }

    private val service: LoginEmailApi by lazy {
        NetServiceGenerator.instance.getService(LoginEmailApi::class.java)
    }
    
    /**
     * Main dispatcher, so every collect block below runs on the main thread and may call setValue;
     * nothing in this class cancels this scope.
     */
    private val scope = CoroutineScope(Dispatchers.Main)
    
    /**
     * Both stay null until a request, cache load or fallback creates them; each creation also
     * registers the new instance as a source of combinedLiveData.
     */
    private var operatingLiveData: MutableLiveData<OperatingResp?>? = null
    private var trendingLiveData: MutableLiveData<ShortTVRespData?>? = null
    
    /**
     * Gate for combinedLiveData: its source observers drop every change until both flags are true.
     */
    private var operatingLiveDataInitialized = false
    private var trendingLiveDataInitialized = false
    
    /**
     * Set only when a network response carries non-empty banners or items; the 700 ms fallbacks
     * read them to decide whether stored data may still be shown.
     */
    private var operatingNetLoaded = AtomicBoolean(false)
    private var trendingNetLoaded = AtomicBoolean(false) 
    
    /**
     * True from the start of an operating request until its collector runs; outside callers can
     * read it or override it.
     */
    private var operatingRequested = false
    
    /**
     * Stored data loaded while online is held here rather than shown, so a network result that
     * arrives within the 700 ms window is shown instead.
     */
    private var operatingCache: MutableLiveData<OperatingResp?>? = null
    private var trendingCache: MutableLiveData<ShortTVRespData?>? = null
    
    private val combinedLiveData = MediatorLiveData<Pair<OperatingResp?, ShortTVRespData?>>()

    private val preloadDiscovers: DiscoverRepository by lazy {
        DiscoverRepository()
    }

    /**
     * Offline this returns before touching any state, so no live data is created and no flag
     * changes.
     */
    fun getOperatingList(
        version: String = ""
    ) {
        if (!NetworkInfoUtil.isNetworkConnected()) {
            return
        }
        operatingRequested = true
        if (operatingLiveData == null) {
            operatingLiveData = MutableLiveData()
            addOperatingLiveDataToCombined()
        }
        // The flow body runs on IO because of flowOn, while collect runs on Main. A thrown request
        // becomes a single null emission through catch, so the collector runs exactly once per
        // call.
        scope.launch {
            flow {
                val baseDto: BaseDto<OperatingResp?> = service.getOperatingList(
                    ShareLinks.getHost(),
                    version
                )
                // A response counts as successful only when its code is the string "0" and it
                // carries data.
                if (baseDto.code == "0" && baseDto.data != null) {
                    baseDto.data?.let {
                        // 数据返回成功，标记来源为网络
                        it.sourceFrom = "from_net"
                        operatingLiveData?.postValue(it)
                        setOperatingLiveDataInitialized(true)
                        // Writes to storage only when the response has non-empty ops; see
                        // cacheOperatingResp.
                        cacheOperatingResp(it)
                    }
                }
                emit(baseDto.data)
            }.flowOn(Dispatchers.IO)
                .catch { emit(null) }
                .collect { data ->
                    operatingRequested = false
                    TrendingLogger.logDebug("1---Operating 接口返回")

                    // The net flag depends on banners, not ops: a response with null or empty
                    // banners leaves the fallback free to post cached data later.
                    if (data != null && !data.banners.isNullOrEmpty()) {
                        operatingNetLoaded.set(true)
                    }
                    // collect runs on the Main scope, so setValue is allowed here. A failed
                    // request stores null and still marks the data as initialized, before the
                    // value, so that the combined data sees it.
                    setOperatingLiveDataInitialized(true)
                    getOperatingLiveData()?.setValue(data)
                }
        }
    }

    fun getOperatingLiveData(): MutableLiveData<OperatingResp?>? {
        return operatingLiveData
    }

    fun setOperatingLiveData(liveData: MutableLiveData<OperatingResp?>?) {
        operatingLiveData = liveData
    }

    fun getShortTVTrending(
        nextPage: String = "1",
        perPage: Int = 8,
        isRefresh: Boolean = true
    ) {
        if (!NetworkInfoUtil.isNetworkConnected()) {
            return
        }
        if (trendingLiveData == null) {
            trendingLiveData = MutableLiveData()
            addTrendingLiveDataToCombined()
        }
        // Built on the calling thread before launch, so the session id, deep link and latest
        // events are captured at call time.
        val request = ImmVideoRequestEntity().apply {
            page = nextPage
            this.perPage = perPage
            this.sessionId = HeaderHelper.getSessionId()
            this.deepLink = DeepLinkHolder.getDeepLink()?.toString() ?: ""
            this.latest_events = LatestEvents(EventTracker.getLatestEvents())
        }
        scope.launch {
            flow {
                val jsonStr = GsonUtils.toJson(request)
                // If conversion yields null, the flow completes without emitting, so the collector
                // never runs and neither the flag nor the value is set.
                val body = JsonBodyConverter.convert(jsonStr) ?: return@flow
                val baseDto: BaseDto<ShortTVRespData?> =
                    service.getTrending(ShareLinks.getHost(), body)
                if (baseDto.code == "0" && baseDto.data != null) {
                    baseDto.data?.let {
                        trendingLiveData?.postValue(it)
                        // Only the item list is stored; loadCache rebuilds the wrapper around it.
                        savesTrendingCache(it.items)
                    }
                }
                emit(baseDto.data)
            }.flowOn(Dispatchers.IO)
                .catch { emit(null) }
                .collect { data ->
                    TrendingLogger.logDebug("Trending 接口返回")
                    if (data != null && !data.items.isNullOrEmpty()) {
                        trendingNetLoaded.set(true)
                    }
                    // The refresh marker is applied to the response after the request; a null
                    // result stays null.
                    data?.refresh = isRefresh
                    TrendingLogger.logDebug("设置 TrendingLiveData，${getTrendingLiveData()}")
                    // The flag is set before the value, so the combined observer, fired
                    // synchronously by setValue, already sees it as true.
                    setTrendingLiveDataInitialized(true)
                    getTrendingLiveData()?.setValue(data)
                }
        }
    }

    fun getTrendingLiveData(): MutableLiveData<ShortTVRespData?>? {
        return trendingLiveData
    }

    fun setTrendingLiveData(liveData: MutableLiveData<ShortTVRespData?>?) {
        trendingLiveData = liveData
    }
    
    /**
     * Changing a flag never triggers combinedLiveData by itself; the next value change on either
     * source does.
     */
    fun setOperatingLiveDataInitialized(initialized: Boolean) {
        TrendingLogger.logDebug("operatingLiveDataInitialized: $initialized")
        operatingLiveDataInitialized = initialized
    }
    
    fun setTrendingLiveDataInitialized(initialized: Boolean) {
        TrendingLogger.logDebug("trendingLiveDataInitialized: $initialized")
        trendingLiveDataInitialized = initialized
    }
    
    fun isOperatingRequested(): Boolean {
        return operatingRequested
    }
    
    fun setOperatingRequested(requested: Boolean) {
        operatingRequested = requested
    }

    /**
     * Uses its own IO scope with two child coroutines. Each child catches its own errors, so a
     * failure in one does not cancel the other through the shared parent.
     */
    fun loadCache(context: Context) {
        TrendingLogger.logDebug("开始预加载")
        CoroutineScope(Dispatchers.IO).launch {
            // 预加载 Operating 数据
            launch {
                try {
                    // Data saved by a previous network load takes priority over the bundled JSON.
                    val operatingDataStr = RoomAppMMKV.getMMKV().getString("operating_data", "") 
                    val gsonBanner = if (operatingDataStr.isNullOrEmpty()) {
                        // 本地存储没有，从 preloadDiscovers 读取
                        preloadDiscovers.getOperatingJson(context)
                    } else {
                        operatingDataStr
                    }
                    
                    val operatingData = GsonUtils.fromJson(gsonBanner, OperatingResp::class.java)
                    if (operatingData != null) {
                        // 数据来源为本地/缓存
                        operatingData.sourceFrom = "from_cache"
                        
                        // Stored data was already filtered when saved, but bundled JSON may still
                        // hold guide or ad banners, so filtering is repeated here.
                        filterOperatingBanners(operatingData)
                        // 如果没有联网直接设置value
                        if (!NetworkInfoUtil.isNetworkConnected()) {
                            TrendingLogger.logDebug("1---Operating 缓存已加载好，无网直接设置")
                            val banners = operatingData.banners
                            if (banners != null && banners.isNotEmpty()) {
                                if (operatingLiveData == null) {
                                    operatingLiveData = MutableLiveData()
                                    addOperatingLiveDataToCombined()
                                }
                                operatingLiveData?.postValue(operatingData)
                                setOperatingLiveDataInitialized(true)
                            }
                        } else {
                            TrendingLogger.logDebug("1---Operating 缓存已加载好，预存缓存 $operatingData")
                            if (operatingCache == null) {
                                operatingCache = MutableLiveData()
                            }
                            // postValue hands the value over through the main thread, so
                            // operatingCache.value changes only after the main looper processes
                            // it.
                            operatingCache?.postValue(operatingData)
                        }
                    }
                } catch (t: Throwable) {
                }
            }
            
            // 预加载 Trending 数据
            launch {
                try {
                    val trendingDataStr = RoomAppMMKV.getMMKV().getString("k_cache_short_tv_trending", "") 
                    val dataStr = if (trendingDataStr.isNullOrEmpty()) {
                        // 本地缓存没有，从 preloadDiscovers 读取
                        preloadDiscovers.getTrendingJson(context)
                    } else {
                        trendingDataStr
                    }

                    // A missing or unparsable list leaves this empty; a parse failure throws and
                    // is swallowed by the catch below.
                    val listData = ArrayList<Subject>()
                    if (!dataStr.isNullOrEmpty()) {
                        val trendingList: List<Subject>? = GsonUtils.fromJson(
                            dataStr,
                            GsonUtils.getListType(Subject::class.java)
                        )
                        trendingList?.let { listData.addAll(it) }
                    }

                    // The cache holds a bare Subject list, so a response object is rebuilt here
                    // with a fixed Pager and the third argument set to true.
                    val shortTVData = ShortTVRespData(
                        listData,
                        Pager(true, null, null, null, null),
                        true
                    )
                    if (!NetworkInfoUtil.isNetworkConnected()) {
                        TrendingLogger.logDebug("Trending 缓存已加载好， 无网直接设置")
                        val items = shortTVData.items
                        // Offline with an empty list, nothing is posted and the trending flag
                        // stays false, so the combined data never emits.
                        if (items != null && items.isNotEmpty()) {
                            if (trendingLiveData == null) {
                                trendingLiveData = MutableLiveData()
                                addTrendingLiveDataToCombined()
                            }
                            trendingLiveData?.postValue(shortTVData)
                            setTrendingLiveDataInitialized(true)
                        }
                    } else {
                        TrendingLogger.logDebug("Trending 缓存已加载好， 预存缓存")
                        if (trendingCache == null) {
                            trendingCache = MutableLiveData()
                        }
                        trendingCache?.postValue(shortTVData)
                    }
                } catch (t: Throwable) {
                }
            }
        }
        
    }
    
    /**
     * 延时检查 Operating 数据
     * 如果网络已返回，直接使用网络数据，否则使用缓存.
     */
    fun preloadOperatingList() {
        // The fallback is scheduled first, but the request on the last line starts immediately.
        // The fallback runs 700 ms later on IO.
        scope.launch(Dispatchers.IO) {
            // Example: banners returned at 400 ms set the net flag, so the fallback returns at 700
            // ms. If the response takes 1200 ms, the cache is posted at 700 ms and then replaced
            // by the network value.
            delay(700)
            if (operatingLiveData == null) {
                operatingLiveData = MutableLiveData()
                addOperatingLiveDataToCombined()
            }
            if (operatingCache == null) {
                operatingCache = MutableLiveData()
            }
            TrendingLogger.logDebug("preloadOperatingList delay operatingNetLoaded: $operatingNetLoaded, live: ${operatingLiveData?.value}, cache: ${operatingCache?.value}")
            if (operatingNetLoaded.get()) {
                TrendingLogger.logDebug("1---preloadOperating 接口已返回")
                return@launch
            }
            val cacheData = operatingCache?.value
            // The fallback requires non-empty ops, while the net flag depends on banners.
            cacheData?.ops?.let {
                if (it.isNotEmpty()) {
                    TrendingLogger.logDebug("1---preloadOperating 接口还未返回，使用缓存")
                    // postValue, not setValue, because this coroutine runs on IO.
                    operatingLiveData?.postValue(operatingCache?.value)
                    setOperatingLiveDataInitialized(true)
                }
            }
        }
        TrendingLogger.logDebug("preloadOperatingList")
        getOperatingList()
    }
    
    fun preloadTrending() {
        scope.launch(Dispatchers.IO) {
            delay(700)
            if (trendingLiveData == null) {
                trendingLiveData = MutableLiveData()
                addTrendingLiveDataToCombined()
            }
            if (trendingCache == null) {
                trendingCache = MutableLiveData()
            }
            TrendingLogger.logDebug("preloadTrending delay trendingNetLoaded:$trendingNetLoaded, cache:${trendingCache?.value}")
            if (trendingNetLoaded.get()) {
                TrendingLogger.logDebug("preloadTrending 接口已返回")
                return@launch
            }
            val cache = trendingCache?.value
            cache?.items?.let {
                if (it.isNotEmpty()) {
                    TrendingLogger.logDebug("preloadTrending 接口还未返回，使用缓存")
                    trendingLiveData?.postValue(trendingCache?.value)
                    setTrendingLiveDataInitialized(true)
                }
            }
        }
        TrendingLogger.logDebug("preloadTrending")
        getShortTVTrending()
    }
    
    /**
     * 缓存OperatingResp数据
     */
    fun cacheOperatingResp(data: OperatingResp) {
        // Null or empty ops return without writing, so the last stored value stays in place.
        data.ops.let {
            if (it.isNullOrEmpty()) return@let
            // Filtering replaces the banner lists on a copy, so the passed object keeps its banners.
            val gson = Gson()
            // A JSON round trip gives a deep copy, so filtering cannot change lists that the live
            // data may still hold.
            val copy = gson.fromJson(gson.toJson(data), OperatingResp::class.java)
            filterOperatingBanners(copy)
            val jsonStr = gson.toJson(copy)
            RoomAppMMKV.getMMKV().putString("operating_data", jsonStr)
        }
    }
    
    /**
     * 缓存新发布数据
     */
    fun savesNewReleaseCache(list: List<Subject>?) {
        // A null or empty list returns early, so a good stored list is never overwritten with an
        // empty one.
        if (list.isNullOrEmpty()) return
        scope.launch(Dispatchers.IO) {
            try {
                RoomAppMMKV.getMMKV().putString(
                    "k_cache_short_tv_new_release",
                    GsonUtils.toJson(list)
                )
            } catch (t: Throwable) {
            }
        }
    }
    
    /**
     * 缓存 Trending 数据
     */
    fun savesTrendingCache(list: List<Subject>?) {
        // Stores the same key that loadCache reads for trending.
        if (list.isNullOrEmpty()) return
        scope.launch(Dispatchers.IO) {
            try {
                RoomAppMMKV.getMMKV().putString(
                    "k_cache_short_tv_trending",
                    GsonUtils.toJson(list)
                )
            } catch (t: Throwable) {
            }
        }
    }
    
    /**
     * 重置 LiveData 和网络加载状态
     */
    fun reset() {
        // The next request or cache load creates and registers fresh live data. Clearing the net
        // flags lets the 700 ms fallbacks use cached data again.
        operatingLiveData = null
        trendingLiveData = null
        operatingNetLoaded.set(false)
        trendingNetLoaded.set(false)
    }

    /**
     * Edits in place, and only inside ops of the banner type. Entries whose type equals the GUIDE
     * or AD ordinal are dropped. Null entries are kept, because a null type never equals an Int.
     */
    private fun filterOperatingBanners(data: OperatingResp) {
        data.ops?.forEach { op ->
            if (op.type == PostItemType.OP_BANNER.value) {
                val banners = op.banner?.banners?.filterNot {
                    it?.type == BannerType.GUIDE.ordinal || it?.type == BannerType.AD.ordinal
                }
                op.banner?.banners = banners
            }
        }
    }
    
    fun getCombinedLiveData(): MediatorLiveData<Pair<OperatingResp?, ShortTVRespData?>> {
        return combinedLiveData
    }
    
    /**
     * MediatorLiveData.addSource must be called on the main thread, so calls from IO re-post
     * themselves and return.
     */
    fun addOperatingLiveDataToCombined() {
        // 必须在主线程执行
        if (!ThreadUtils.isMainThread()) {
            Handler(Looper.getMainLooper()).post {
                addOperatingLiveDataToCombined()
            }
            return
        }
        // The field is read when the posted call runs; if it is null by then, nothing is
        // registered.
        operatingLiveData?.let { liveData ->
            combinedLiveData.addSource(liveData) { operatingResp ->
                if (operatingLiveDataInitialized && trendingLiveDataInitialized) {
                    val trendingData = trendingLiveData?.value
                    combinedLiveData.value = Pair(operatingResp, trendingData)
                }
            }
        }
    }
    
    private fun addTrendingLiveDataToCombined() {
        // 必须在主线程执行
        if (!ThreadUtils.isMainThread()) {
            Handler(Looper.getMainLooper()).post {
                addTrendingLiveDataToCombined()
            }
            return
        }
        // Mirrors addOperatingLiveDataToCombined, pairing this value with the current operating
        // value under the same two-flag gate.
        trendingLiveData?.let { liveData ->
            combinedLiveData.addSource(liveData) { data ->
                if (operatingLiveDataInitialized && trendingLiveDataInitialized) {
                    val operatingData = operatingLiveData?.value
                    combinedLiveData.value = Pair(operatingData, data)
                }
            }
        }
    }
}
