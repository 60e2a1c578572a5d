/*
 * Drives a short-TV episode player screen. loadEpisodes builds the episode list from stored play
 * history, the subject detail, completed downloads and the network state, then publishes it with
 * the subject and the selection through the LiveData fields. loadEpisodeInfoPage then fetches
 * episode details in pages of 20 and swaps in local file paths for completed downloads. unLock,
 * favorite and saveHistory send unlock, favourite and progress changes to the network API, the app
 * database, DownloadEsHelper and app-wide events. statusLiveData and requestedPages record how far
 * loading has gone, and the two Job fields stop overlapping list loads and unlock requests.
 */
package com.transsion.postdetail.shorttv

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.Gson
import com.tn.lib.net.bean.BaseDto
import com.tn.lib.net.manager.NetServiceGenerator
import com.tn.lib.util.networkinfo.NetworkInfoUtil
import toast.ToastFacade
import com.transsion.baselib.db.AppDatabase
import com.transsion.baselib.db.video.ShortTVPlayBean
import com.transsion.baselib.db.video.ShortTvFavoriteState
import com.transsion.moviedetailapi.bean.ShortTVFavInfo
import com.transsion.moviedetailapi.bean.ShortTVItem
import com.transsion.moviedetailapi.bean.ShortTvInfoEpisodeList
import com.transsion.moviedetailapi.bean.ShortTvUnlockResult
import com.transsion.moviedetailapi.bean.Subject
import com.transsion.payment.ui.PaymentUtils
import com.transsion.postdetail.R
import com.transsion.usercenterapi.ICoinApiProvider
import com.galviza.downloader.manager.DownloadEsHelper
import com.galviza.downloader.manager.DownloadManagerApi2
import com.galviza.downloader.manager.DownloadManagerProvider
import com.galviza.downloader.util.ShortTvMmkv
import com.transsion.baselib.db.download.DownloadBean
import event.FavoriteEvent
import share.ShareLinks
import com.galviza.downloader.util.DownloadUtil
import com.galviza.flow.event.AppScopeVMlProvider
import com.galviza.flow.event.FlowEventBus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import logging.Logger2 as Logger
import neterror.ExceptionConverter
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONObject
import episode.Episode
import episode.isDataNotComplete
import event.HistoryChangedEvent
import ui.UnlockedEp

class ShortTvPlayListViewModel(
    application: Application,
) : AndroidViewModel(application) {

    /**
     * Network interface used for the detail, episode-page and unlock calls; the favourite call
     * goes through a different ShortTvApi type from the downloader package.
     */
    val api: ShortTvApi = NetServiceGenerator.getInstance().getService(ShortTvApi::class.java)

    val logTag = "ShortTvPlay"

    /**
     * Set by loadEpisodes; while this job is active, any further loadEpisodes call returns at once
     * instead of starting a second list build.
     */
    private var episodesJob: Job? = null
    /**
     * Set by unLock; while this request is active, later unLock calls return without sending
     * anything, so repeated taps cannot send overlapping unlock requests.
     */
    private var unlockJob: Job? = null

    /**
     * Resolved through ARouter on first access and then cached by the lazy; it may be null, so
     * each use goes through a safe call.
     */
    val coinApiProvider: ICoinApiProvider?
        get() = coinApiProviderLazy.value
    /**
     * Created on first access from the application context; localFile uses it to find completed
     * downloads.
     */
    val downloadManager: DownloadManagerApi2
        get() = downloadManagerLazy.value

    private val coinApiProviderLazy = lazy {
        ARouter.getInstance().navigation(ICoinApiProvider::class.java)
    }
    private val downloadManagerLazy = lazy {
        DownloadManagerProvider.getDownloadManager(getApplication())
    }

    /**
     * Latest episode-info page from loadEpisodeInfoPage, or null after a failed request; the
     * payment path in unLock reads it to decide whether to post the whole range as unlocked.
     */
    val episodeInfoLiveData = MutableLiveData<ShortTvInfoEpisodeList?>()

    val subjectLiveData = MutableLiveData<Subject?>()

    /**
     * Episode number the user has selected, or null when none is chosen; while it is null,
     * loadEpisodeInfoPage saves the first item of each loaded page as history.
     */
    val selectedEpLiveData = MutableLiveData<Int?>()

    val loadingLiveData = MutableLiveData<Boolean>()

    val favoriteLiveData = MutableLiveData<Boolean?>()

    val pendingLiveData = MutableLiveData<Any?>()

    /**
     * In-memory play history: filled from the database on the first load, replaced by
     * updateLiveHistory and set to null by clearHistory.
     */
    val historyLiveData = MutableLiveData<ShortTVPlayBean?>()

    /**
     * Unlock outcomes built by postUnlockResult, postUnlockState and cancelUnlock from a type
     * (unlock_success, unlock_fail or unlock_cancel), a code and the affected episode numbers.
     */
    val unlockResultLiveData = MutableLiveData<BaseDto<HashSet<Int>>?>()

    val autoUnlockLiveData = MutableLiveData<Boolean>()

    /**
     * True when the current list starts with a trailer item at ep 0, false when loadEpisodes finds
     * no trailer to insert.
     */
    var trailerExistsLiveData: MutableLiveData<Boolean?> = MutableLiveData()

    /**
     * Copy of selectedEpLiveData taken only when syncSelectedEp runs, so its observers see the
     * selection at that moment rather than every change.
     */
    val selectedEpState = MutableLiveData<Int?>()

    /**
     * Episodes shown in the player; when a trailer exists it sits at index 0 with ep 0, followed
     * by episodes 1 to totalEpisode.
     */
    val episodeListLiveData = MutableLiveData<List<Episode>?>()

    /**
     * Loading stage for loadEpisodes: -1 before the first run, 0 after the first-entry pass, 1
     * while the offline download list is shown and 2 once the full list is shown, which blocks
     * reloads unless forceRefresh is set.
     */
    var statusLiveData = MutableLiveData<Int?>(-1)

    /** Whether the episode views show their title, share and episode label (hidden 3 s into play). */
    val showShareLiveData = MutableLiveData<Boolean>()

    fun updateShowShareState(show: Boolean) {
        showShareLiveData.value = show
    }

    /**
     * Builds the ep 0 trailer entry, and subject.trailer must be non-null or the !! throws. The
     * first episode is copied through a Gson round trip, so setting its video address, lockStatus
     * 1 and ep 0 changes a new object and leaves subject.shortTVFirstEp alone. If that first
     * episode is null, the round trip yields null and the entry has no item.
     */
    fun buildTrailerItem(subjectId: String, subject: Subject?): Episode {
        val trailer = subject?.trailer!!
        val episode = Episode(subjectId, 0)
        episode.downloadStatus = 0
        val firstEpInfoJson = Gson().toJson(subject?.shortTVFirstEp )
        val firstEpInfo = Gson().fromJson(firstEpInfoJson, ShortTVItem::class.java)
        val trailerVideo = trailer.videoAddress
        firstEpInfo?.video?.videoAddress = trailerVideo
        firstEpInfo?.lockStatus = 1
        firstEpInfo?.ep = 0
        episode.item = firstEpInfo
        episode.unlocked = true
        return episode
    }

    /**
     * Publishes the current selection to selectedEpState; nothing else in this class writes that
     * field.
     */
    fun syncSelectedEp() {
        selectedEpState.value = selectedEpLiveData.value
    }

    /**
     * Stores progress only for an item whose lockStatus is 1, and null arguments return early; the
     * trailer built by buildTrailerItem also passes, because it carries lockStatus 1.
     */
    fun saveHistory(subject: Subject?, item: ShortTVItem?, progress: Long) {
        if(subject==null || item==null){
            return
        }
        if(item.lockStatus != 1){
            return
        }
        //保存播放记录到数据库
        var shortTvItem = ShortTVPlayBean(
            item?.subjectId ?: "",
            item?.id ?: "",
            item?.ep ?: 0,
            item?.se ?: 0,
            subject?.totalEpisode ?: 0,
            progress,
            subject?.title,
            subject?.description,
            subject?.cover?.url,
            subject?.cover?.thumbnail,
            item?.videoId,
            item?.video?.videoAddress?.url,
            System.currentTimeMillis(),
            3,
            ops = subject?.ops)
        Logger.log(logTag, "saveHistory:${shortTvItem}")
        // A new IO scope, not viewModelScope, runs the insert, then the HistoryChangedEvent post,
        // then the DownloadEsHelper progress save, so clearing the ViewModel does not cancel them.
        CoroutineScope(Dispatchers.IO).launch {
            AppDatabase.getInstance(getApplication()).shortTVPlayDao().insert(shortTvItem)
            AppScopeVMlProvider.getApplicationScopeViewModel(FlowEventBus::class.java).apply {
                postEvent(HistoryChangedEvent::class.java.name, HistoryChangedEvent(isNovel = false, isDelete = false), 0L)
            }
            //保存历史到es
            DownloadEsHelper.getInstance().saveShortTvProgress(
                subject.subjectId.orEmpty(),
                item.ep,
                progress)

        }
    }

    //滚动到哪一集
    fun scrollToEp(ep: Int) {
        // 在本地查询是否存在该集
        val findIndex = episodeListLiveData.value.orEmpty().indexOfFirst { it.ep == ep }
        // 定位到选择的集数
        if (findIndex < 0) {
            Logger.log(logTag, "scrollToEp：$ep 当前不存在该集")
            return
        }
        // Only a different episode is written, so re-selecting the current one notifies no
        // observer. For example, with eps 0–30 listed, scrollToEp(40) logs and returns, and
        // scrollToEp(5) while 5 is selected does nothing.
        if (selectedEpLiveData.value == null || ep != selectedEpLiveData.value) {
            selectedEpLiveData.value = ep
        }
    }

    //显示loading
    fun showLoading() {
        loadingLiveData.value = true
    }

    //设置自动解锁
    fun setAutoUnlock(autoUnlock: Boolean) {
        autoUnlockLiveData.value = autoUnlock
    }

    /**
     * Sends one unlock request for startEp..endEp and reports the outcome through
     * unlockResultLiveData. On success only startEp is posted and actionAfterUnlock runs. On a 400
     * error with openPayment set, a successful payment triggers a reload of the page that holds
     * startEp.
     */
    fun unLock(
        subjectId: String,
        startEp: Int,
        endEp: Int,
        coin: Int,
        openPayment: Boolean = false,
        actionAfterUnlock: (() -> Unit)? = null
    ) {
        if (unlockJob?.isActive == true) {
            return
        }
        var para = JSONObject()
        para.put("subjectId", subjectId)
        para.put("scene", "Play")
        para.put("mode", 1)
        // eps carries only the two ends of the range, not every episode in it.
        var array = JSONArray()
        array.put(startEp)
        array.put(endEp)
        para.put("eps", array)
        unlockJob = viewModelScope.launch {
            var respSuccess: BaseDto<ShortTvUnlockResult>? = null
            var respError: Throwable? = null
            // A failure is kept in respError instead of being thrown, so the code below can map it
            // to unlock_fail results.
            runCatching {
                val body = para.toString()
                    .toRequestBody("application/json".toMediaTypeOrNull())
                api.unlock(body)
            }.onSuccess { result ->
                respSuccess = result
            }.onFailure {
                respError = it
            }
            if (respError == null) {
                // A success response with null data posts nothing and skips actionAfterUnlock.
                respSuccess?.data?.let { info ->
                    val curEp = info.epInfo
                    if (curEp != null) {
                        // Changes the in-memory Episode in place; no new list is set on
                        // episodeListLiveData, so this line notifies no observer.
                        episodeListLiveData.value?.firstOrNull { it.ep == startEp }?.item = curEp
                        val coin = info.balanceCoin
                        if (coin != null) {
                            coinApiProvider?.setToken(coin)
                        }
                    }
                    // Only startEp is posted as unlocked, even when endEp is larger.
                    val unlockSuccessList = hashSetOf(startEp)
                    postUnlockResult("unlock_success", "0", null, unlockSuccessList)
                    Logger.log(logTag, "unLock onSuccess")
                    ToastFacade.show(R.string.short_tv_unlock_success)
                    actionAfterUnlock?.invoke()
                }
            }
            respError?.let {
                Logger.log(logTag, "unLock onFailure:${it.message}")
                try {
                    // Any exception from the conversion or from opening the payment panel is
                    // caught and posted as unlock_fail with code 1000.
                    var apiException = ExceptionConverter.convert(it)
                    // A 400 error opens payment only when openPayment is set; otherwise it goes to
                    // the generic failure branch with code 400.
                    if (apiException.errCode == "400" && openPayment) {
                        PaymentUtils.getInstance().startPaymentPanel(null) { result: Boolean ->
                            if (result) {
                                ToastFacade.show(R.string.short_tv_unlock_success)
                                // loadEpisodeInfoPage re-requests the page only when it is neither
                                // loading nor loaded; for a loaded page it fetches startEp alone,
                                // and only if that episode is unlocked and incomplete.
                                loadEpisodeInfoPage(subjectId, startEp)
                                // Records startEp with progress 0 as the live history; the
                                // database write inside happens only if that episode's item has
                                // lockStatus 1.
                                updateLiveHistory(subjectLiveData.value, episodeListLiveData.value?.firstOrNull { it.ep == startEp }, 0L)
                                // When no episode-info page is held, the whole range is posted as
                                // unlocked without a report; for example, startEp 3 and endEp 5
                                // post {3, 4, 5}.
                                if (episodeInfoLiveData.value?.items.isNullOrEmpty()){
                                    val unLockList = hashSetOf<Int>()
                                    for(i in startEp .. endEp){
                                        unLockList.add(i)
                                    }
                                    postUnlockState("unlock_success", unLockList)
                                }
                            } else {
                                val unlockFail = hashSetOf(startEp)
                                postUnlockResult(
                                    "unlock_fail",
                                    "0",
                                    null,
                                    unlockFail
                                )
                            }
                        }
                    } else {
                        // A missing error code becomes 1000, the same code used when the
                        // conversion itself throws.
                        val errorCode = apiException.errCode ?: "1000"
                        val errorReason = apiException.errMsg
                        val unlockFail = hashSetOf(startEp)
                        postUnlockResult("unlock_fail", errorCode, errorReason , unlockFail)
                    }
                }catch (e:Exception){
                    val unlockFail = hashSetOf(startEp)
                    postUnlockResult("unlock_fail", "1000", e.message ,unlockFail)
                }
            }
        }
    }

    /**
     * Runs unLock and stores autoUnlock in ShortTvMmkv and autoUnlockLiveData only after a direct
     * successful unlock. A failed unlock, or one completed through the payment panel, leaves the
     * setting unchanged.
     */
    fun unLockAndUpdateAutoUnlock(
        subjectId: String,
        fromEp: Int,
        toEp: Int,
        coin: Int ,
        autoUnlock: Boolean,
        openPayment: Boolean = false
    ){
        val actionAfterUnlock = {
            updateAutoUnlockConfig(autoUnlock)
        }
        unLock(subjectId ,fromEp , toEp , coin ,openPayment,
            actionAfterUnlock
        )
    }

    /**
     * Posts and reports unlock_cancel with code 0 for the given episodes; it does not touch
     * unlockJob.
     */
    fun cancelUnlock(eps: HashSet<Int>) {
        unlockResultLiveData.value =
            BaseDto<HashSet<Int>>("", "0", eps, "unlock_cancel")
        ShortTvReporter.reportUnlock(
            subjectLiveData.value,
            "unlock_cancel",
            "0",
            null,
            eps
        )
    }

    //抛出解锁成功事件
    fun onUnlockSuccess(unlockSuccessList: List<UnlockedEp>?) {
        // A null list is ignored. The episodes are posted as unlock_success without a
        // ShortTvReporter report, unlike postUnlockResult.
        if (unlockSuccessList != null) {
            val unLockEps = HashSet<Int>()
            unlockSuccessList.forEach {
                unLockEps.add(it.ep)
            }
            postUnlockState("unlock_success", unLockEps)
        }
    }

    fun clearHistory() {
        historyLiveData.value = null
    }

    //更新历史
    fun updateLiveHistory(subject: Subject?, episode: Episode?, progress: Long) {
        // Publishes the history at once for the UI, then saves it in the background. se defaults
        // to 1 here but to 0 in saveHistory, and the stored row still depends on saveHistory's
        // lockStatus check.
        if (subject != null && episode != null) {
            var history: ShortTVPlayBean? = null
           history  = ShortTVPlayBean(
                episode.subjectId.orEmpty(),
                episode.item?.id.orEmpty(),
                episode.ep,
                episode.item?.se ?: 1,
                subject?.totalEpisode?:0,
                progress,
                subject?.title,
                subject?.description,
                subject?.cover?.url,
                subject?.cover?.thumbnail,
                episode.item?.videoId,
                episode.item?.video?.videoAddress?.url,
                timeStamp = System.currentTimeMillis()
            )
            Logger.log(logTag, "updateLiveHistory:${history}")
            historyLiveData.value = history
            // updateLiveHistoryTask calls saveHistory, which starts its own IO coroutine for the
            // write.
            CoroutineScope(Dispatchers.IO).launch {
                updateLiveHistoryTask(subject,episode,progress)
            }
        }
    }

    // 收藏或取消
    fun favorite(subject: Subject?) {
        // Nothing happens when the subject has no favourite info, because the toggle direction
        // comes from hasFavorite.
        val shortTVFavInfo = subject?.shortTVFavInfo
        if (subject != null && shortTVFavInfo != null) {
            val hasFavorite = shortTVFavInfo.hasFavorite
            viewModelScope.launch {
                favoriteTask(subject, hasFavorite, viewModel = this@ShortTvPlayListViewModel, shortTVFavInfo)
            }
        }
    }

    /**
     * Unlike postUnlockState, this also reports the result for the current subject through
     * ShortTvReporter.
     */
    fun postUnlockResult(type: String, code: String, errMsg: String?, eps: HashSet<Int>) {
        unlockResultLiveData.value = BaseDto<HashSet<Int>>("", code, eps, type)
        ShortTvReporter.reportUnlock(subjectLiveData.value, type, code, errMsg, eps)
    }

    fun  postUnlockState(type: String, eps: HashSet<Int>) {
        unlockResultLiveData.value = BaseDto<HashSet<Int>>("", "0", eps, type)
    }

    /**
     * Saves the favourite count, flag and time keyed by subjectId, so fetchFavorite can restore
     * them when a later subject lacks favourite info.
     */
    private fun updateFavorite(subject: Subject?) {
        val shortTVFavInfo = subject?.shortTVFavInfo
        if (subject != null && shortTVFavInfo != null) {
            var shortTvFavoriteState = ShortTvFavoriteState().apply {
                this.favoriteNum = shortTVFavInfo.favoriteNum
                this.hasFavorite = shortTVFavInfo.hasFavorite
                this.favoriteTime = shortTVFavInfo.favoriteTime
                this.subjectId = subject.subjectId.orEmpty()
            }
            viewModelScope.launch {
                AppDatabase.getInstance(getApplication()).shortTvFavoriteStateDao().insert(shortTvFavoriteState)
            }
        }
    }

    //从数据库读取收藏状态
    private suspend fun fetchFavorite(subjectId: String): ShortTVFavInfo? {
        // Returns null when no row exists for the subject, which leaves shortTVFavInfo null for
        // the caller.
        val shortTvFavoriteState =
            AppDatabase.getInstance(getApplication()).shortTvFavoriteStateDao().queryBySubjectId(subjectId)
        return if(shortTvFavoriteState!=null){
            ShortTVFavInfo(
                favoriteNum = shortTvFavoriteState.favoriteNum,
                hasFavorite = shortTvFavoriteState.hasFavorite,
                favoriteTime = shortTvFavoriteState.favoriteTime)
        }else{
            null
        }
    }

    // 金币余额，读取失败时为 0
    fun getCoinBalance(): Long {
        // Falls back to 0 when the provider is absent, when it returns no token, or when getToken
        // or toLong throws.
        var balance = 0L
        try {
            val balanceCoin = coinApiProvider?.getToken()
            if (balanceCoin != null) {
                balance = balanceCoin.toLong()
            }
        } catch (e: Exception) {
        }
        return balance
    }


    /**
     * Chooses the first episode only when there is no current selection (startEp below 0). The
     * default is the history episode, or else 0 with a trailer and 1 without. A preset of 0 or
     * more wins unless the user clicked a history entry whose episode differs. For example,
     * startEp -1, history ep 5 and preset 3 give 3 when isClickHistory is false and 5 when it is
     * true; startEp 4 returns 4.
     */
    fun resolveStartEp(
        startEp: Int,
        history: ShortTVPlayBean?,
        subject: Subject?,
        presetStartEp: Int,
        isClickHistory: Boolean
    ): Int {
        var result = startEp
        if (result < 0) {
            result = if (history == null) {
                when {
                    subject?.trailer == null -> 1
                    else -> 0
                }
            } else {
                history.ep
            }
            if (presetStartEp >= 0 && (!isClickHistory || history == null || history?.ep == presetStartEp)) {
                result = presetStartEp
            }
        }
        return result
    }

    /**
     * On the very first call it reads history, resolves the start episode and, if that is the
     * trailer or the first episode, publishes a one-item list early. It then obtains the subject.
     * Offline it lists only downloads; online it lists the trailer plus episodes 1..totalEpisode
     * with their unlock state and sets stage 2.
     */
    fun loadEpisodes(
        subjectIdCopy: String?,
        subjectDetail: Subject?,
        startEp: Int,
        startTs: Long,
        isHistoryFirst: Boolean,
        forceRefresh: Boolean
    ) {
        // Read before the coroutine starts, so the checks inside the job use the stage as it was
        // at call time.
        val dataSource = statusLiveData.value
        if(dataSource == 2 && !forceRefresh){
            Logger.log("getShortTvEpisodes", "已经显示全部数据")
            return
        }
        // A running job wins: this call is dropped rather than queued, even with forceRefresh.
        if (episodesJob?.isActive == true ) {
            return
        }
        var subjectId = subjectIdCopy ?: subjectDetail?.subjectId
        if (subjectId == null) {
            return
        }
        episodesJob = viewModelScope.launch {
            // Read once per job; each offline or online branch below uses this snapshot.
            val networkAvailable = NetworkInfoUtil.isNetworkConnected(getApplication())
            //第一次进入的时候先加载历史纪录
            if (dataSource == -1) {
                val shortTvItem = AppDatabase.getInstance(getApplication()).shortTVPlayDao().queryBySubjectId(subjectId)
                if (shortTvItem != null) {
                    Logger.log(logTag, "获取到历史：$shortTvItem")
                    historyLiveData.value = shortTvItem
                }
                //当前选中的集数
                val curClickEp = selectedEpLiveData.value ?: -1
                // A current selection of -1 lets resolveStartEp choose from history, the trailer
                // and the preset startEp.
                val firstSelectEp = resolveStartEp(
                    curClickEp,
                    shortTvItem,
                    subjectDetail,
                    startEp,
                    isHistoryFirst
                )
                Logger.log(logTag,"lastEp: $curClickEp, historyItem: $shortTvItem, firstSelectEp:$firstSelectEp")
                val episodes = ArrayList<Episode>()
                //优先加载预告片
                if (subjectDetail?.trailer != null && subjectDetail?.shortTVFirstEp != null &&networkAvailable) {
                    // An early trailer-only list is published only when the start is the trailer
                    // (ep 0); any other start waits for the full list.
                    when (firstSelectEp) {
                        0 -> {
                            Logger.log(logTag, "存在预告片 ${subjectDetail?.trailer}")
                            var trialItem = buildTrailerItem(subjectId, subjectDetail)
                            episodes.add(trialItem)
                            trailerExistsLiveData.value = true
                            // 发射事件 返回到界面
                            subjectLiveData.value = subjectDetail
                            episodeListLiveData.value = episodes
                        }

                        else -> {
                            Logger.log(logTag, "不需要加载预告片")
                        }
                    }
                } else {
                    trailerExistsLiveData.value = false
                    Logger.log(logTag, "不存在预告片")
                    if (subjectDetail?.shortTVFirstEp != null &&networkAvailable) {
                        when (firstSelectEp) {
                            // Matches when the start equals the first episode's number; that
                            // episode alone is then published as unlocked and its info page is
                            // requested.
                            subjectDetail?.shortTVFirstEp?.ep -> {
                                //预加载第一集
                                Logger.log(logTag, "需要预加载第一集")
                                val episode =
                                    Episode(subjectId, subjectDetail?.shortTVFirstEp!!.ep,item = subjectDetail?.shortTVFirstEp)
                                episode.unlocked = true
                                if(subjectDetail?.shortTVFavInfo == null){
                                    // Fills missing favourite info from the database before the
                                    // subject is published.
                                    subjectDetail.shortTVFavInfo = fetchFavorite(subjectId)
                                }
                                episodes.add(episode)
                                subjectLiveData.value = subjectDetail
                                episodeListLiveData.value = episodes
                                // Index 2 maps to the page of episodes 1 to 20.
                                loadEpisodeInfoPage(subjectId, 2)
                            }

                            else -> {
                                Logger.log(logTag, "不需要预加载第一集")
                            }
                        }
                    }
                }
                // Marks the first-entry pass as done, so later calls skip history loading even
                // when nothing was published early.
                statusLiveData.value = 0
            }
            // Offline, the subject is subjectDetail or is rebuilt from the first stored download;
            // it can still be null.
            val subject = if (!networkAvailable) {
                //无网络，展示下载数据
                val subject = subjectDetail ?: DownloadEsHelper.getInstance()
                    .queryShortTvDownloads(subjectId)
                    .firstOrNull()
                    ?.let { DownloadUtil.buildItemObject(it) }
                subject
            } else {
                // Online, the detail is fetched only when subjectDetail has no unlockedEps, which
                // the list below needs to mark episodes.
                if (subjectDetail?.unlockedEps.isNullOrEmpty()) {
                    //没有已解锁集数信息时请求短剧详情，失败重试一次
                    val response = try {
                        api.getShortTvDetail(subjectId)
                    } catch (e: Exception) {
                        try {
                            // This is the second and last attempt. If it also throws, the job ends
                            // without publishing and statusLiveData keeps its value, so a later
                            // call can try again.
                            api.getShortTvDetail(subjectId)
                        } catch (e: Exception) {
                            e.printStackTrace()
                            return@launch
                        }
                    }
                    try {
                        val subject = response.data ?: return@launch
                        // ops is copied from subjectDetail onto the fetched subject, replacing
                        // whatever the response held.
                        subject.ops = subjectDetail?.ops
                        // update short tv fav info
                        updateFavorite(subject)
                        subject.apply {
                            favoriteLiveData.value = this.shortTVFavInfo?.hasFavorite
                        }
                        subject
                    } catch (e: Exception) {
                        e.printStackTrace()
                        return@launch
                    }
                } else {
                   subjectDetail
                }
            }
            if (subject != null) {
                // Republished only when not equal to the current value, which avoids a redundant
                // notification.
                if(subject != subjectLiveData.value){
                   subjectLiveData.value = subject
                }
            }else{
                // Without a subject nothing can be listed, so observers get null and the job
                // stops.
                subjectLiveData.value = null
                return@launch
            }
            // 根据总集数生成 items
            val totalEps = subject.totalEpisode
            // Downloads are read in both modes: offline they form the list, and online they supply
            // download status and completed items.
            val downloadList = DownloadUtil.toShortTvItems(
                DownloadEsHelper.getInstance().queryShortTvDownloads(subjectId)
            )
            val episodes: MutableList<Episode> = ArrayList()
            if (!networkAvailable) {
                // Offline, the download list is built only when it is not already shown (stage 1);
                // either way the job returns before building the online list.
                if(dataSource == null || dataSource != 1){
                    //无网络，展示下载数据
                    Logger.log("getShortTvEpisodes", "无网，显示下载数据")
                    // Downloaded episodes are listed in ascending ep order, and every one is
                    // marked unlocked.
                    downloadList.sortedBy { it.ep }.forEach { item ->
                        val episode = Episode(subjectId, item.ep)
                        episode.downloadStatus =
                            item.downloadStatus
                        episode.item = item
                        episode.unlocked = true
                        episodes.add(episode)
                    }
                    statusLiveData.value = 1
                    episodeListLiveData.value = episodes
                }
                return@launch
            }
            // 插入预告片
            if (subject.trailer != null && subject.shortTVFirstEp != null ){
                // The trailer is inserted whether or not it was published early, so the full list
                // starts with it whenever a trailer and a first episode both exist.
                trailerExistsLiveData.value = true
                val item = buildTrailerItem(subjectId, subject)
                episodes.add(item)
            }else{
                trailerExistsLiveData.value = false
            }
            // The last entry of unlockedEps serves as a threshold: with [1, 2, 3], episodes 1–3
            // are unlocked and episode 4 onward are locked. With no unlockedEps, only the trailer
            // is unlocked.
            val lastUnlockEp = subject.unlockedEps?.lastOrNull() ?: 0
            for (ep in 1..totalEps) {
                // Looks up this episode's download; download status 5 decides whether the
                // downloaded item replaces the server data.
                val item = downloadList.firstOrNull { it.ep == ep }
                    if (ep == 1) {
                        // 第 1 集未下载时使用详情中的第一集数据
                        val episode = Episode(subjectId, ep)
                        episode.downloadStatus = item?.downloadStatus ?: 0
                        // Episode 1 keeps the detail's first-episode data unless its download
                        // status is 5.
                        episode.item = if (episode.downloadStatus != 5) {
                            subject.shortTVFirstEp
                        } else item
                        episode.unlocked = ep <= lastUnlockEp
                        episodes.add(episode)
                    }else{
                        val episode = Episode(subjectId, ep)
                        episode.downloadStatus = item?.downloadStatus ?: 0
                        // Other episodes carry an item only when their download status is 5;
                        // otherwise the item stays null.
                        episode.item = if (episode.downloadStatus == 5) {
                            item
                        } else null
                        episode.unlocked = ep <= lastUnlockEp
                        episodes.add(episode)
                    }
            }
            // Both branches end at stage 2 with the list published; missing favourite info is
            // first read from the database.
            if(subject.shortTVFavInfo == null){
                val subjectId = subject.subjectId.orEmpty()
                subject.shortTVFavInfo = fetchFavorite(subjectId)
                statusLiveData.value = 2
                episodeListLiveData.value = episodes
            }else{
                statusLiveData.value = 2
                episodeListLiveData.value = episodes
            }
        }
    }

    /** The downloaded file of the episode, when its download is complete. */
    private suspend fun localFile(subjectId: String, ep: Int): String? =
        (downloadManager.findDownload(subjectId, ep, null) as? DownloadBean)?.takeIf { it.isCompleted() }?.path

    /**
     * Reached only through the success callback of unLockAndUpdateAutoUnlock; it persists the
     * choice and then publishes it.
     */
    private fun updateAutoUnlockConfig(autoUnlock: Boolean) {
        ShortTvMmkv.setAutoUnlock(autoUnlock)
        autoUnlockLiveData.value = autoUnlock
    }

    private fun updateLiveHistoryTask(subject: Subject, episode: Episode, progress: Long) {
        saveHistory(subject, episode.item, progress)
    }

    /** Sends the favourite toggle; on success the subject's favourite info, the stored state and the app-wide event follow. */
    private suspend fun favoriteTask(subject: Subject, hasFavorite: Boolean, viewModel: ShortTvPlayListViewModel, favInfo: ShortTVFavInfo) {
        // action is 0 to remove an existing favourite and 1 to add one, chosen from the state
        // before the toggle.
        val subjectId = subject.subjectId.orEmpty()
        val body = JSONObject().put("subjectId", subjectId).put("action", if (hasFavorite) 0 else 1).toString()
            .toRequestBody("application/json".toMediaTypeOrNull())
        val result = runCatching {
            NetServiceGenerator.getInstance().getService(com.galviza.downloader.viewmodel.ShortTvApi::class.java)
                .favoriteShortTv(body, ShareLinks.getHost())
        }
        // On failure only a log is written; favourite state and LiveData stay as they were.
        if (result.isFailure) {
            Logger.log(logTag, "favorite onFailure:${result.exceptionOrNull()?.message}")
            return
        }
        // Changes the favInfo object held by the subject, which updateFavorite then reads. For
        // example, removing with count 10 leaves 9, and removing with count 0 stays at 0 through
        // coerceAtLeast.
        favInfo.hasFavorite = !hasFavorite
        favInfo.favoriteNum = (favInfo.favoriteNum + if (hasFavorite) -1 else 1).coerceAtLeast(0)
        favInfo.favoriteTime = System.currentTimeMillis()
        viewModel.favoriteLiveData.value = favInfo.hasFavorite
        viewModel.updateFavorite(subject)
        AppScopeVMlProvider.getApplicationScopeViewModel(FlowEventBus::class.java)
            .postEvent(FavoriteEvent::class.java.name, FavoriteEvent(subjectId, favInfo.hasFavorite), 0L)
    }

    /**
     * Request state per page, keyed by the page's first episode: 1 loading, 0 loaded, -1 failed; a
     * failed page is requested again on the next call.
     */
    val requestedPages = HashMap<Int, Int>()
    /**
     * Fetches the 20-episode page holding episode index at most once, unless that request failed.
     * Once the page is loaded, a later call fetches the single episode instead, and only when that
     * episode is unlocked and isDataNotComplete reports it incomplete.
     */
    fun loadEpisodeInfoPage(
        subjectId: String,
        index: Int,
    ) {
        // Integer division truncates toward zero: index 1 and 20 give 1, 21 gives 21 and 45 gives
        // 41, while index 0 gives (-1 / 20) * 20 + 1 = 1.
        val startEp = (index - 1) / 20 * 20 + 1
        val requested = requestedPages[startEp]
        // 1:loading  0:loaded  -1:error
        if (requested == null || (requested != 0 && requested != 1)) {
            // Marked as loading before the coroutine starts, so calls made during the request only
            // log.
            requestedPages[startEp] = 1
            viewModelScope.launch {
                Logger.log(logTag, "getShortTvEpisodes start：$startEp  ")
                var errorThrowable: Throwable? = null
                var response: BaseDto<ShortTvInfoEpisodeList>? = null
                runCatching {
                    val resp = api.getEpisodeInfoPage(subjectId, startEp, startEp + 19)
                    resp.data?.items?.forEach {
                        val video = it.video?.videoAddress
                        val videoUrl = video?.url
                        if (videoUrl != null) {
                            // A completed local download replaces the remote URL; items without a
                            // video URL are left unchanged.
                            video.url = localFile(subjectId, it.ep) ?: videoUrl // 查询短剧本地文件
                        }
                    }
                    resp
                }.onFailure { throwable ->
                    errorThrowable = throwable
                }.onSuccess { resp ->
                    response = resp
                }
                if (errorThrowable == null && response != null) {
                    // 如果还没有选择集数，保存第一集为历史
                    val items = response?.data?.items
                    val info = response?.data?.info
                    val selectEp = selectedEpLiveData.value
                    val hasHistory = selectEp != null
                    // With no selected episode, the page's first item is saved as history with
                    // progress 0, subject to saveHistory's lockStatus check.
                    if(!hasHistory){
                        if(!items.isNullOrEmpty() && info!=null ){
                            saveHistory(info , items.get(0) , 0L)
                            Logger.log(logTag, "没有历史")
                        }
                    }
                    // A response with null data is published as null, but the page is still marked
                    // as loaded.
                    episodeInfoLiveData.value = response!!.data
                    requestedPages[startEp] = 0
                }
                if (errorThrowable != null) {
                    // A failure publishes null and marks the page -1, so a later call retries it.
                    episodeInfoLiveData.value = null
                    requestedPages[startEp] = -1
                }
            }
        } else if (requested == 1) {
            Logger.log(logTag, "getShortTvEpisodes start：$startEp  loading")
        } else {
            Logger.log(logTag, "getShortTvEpisodes start：$startEp data not null")
            // The episode is found by list position index - 1, not by its ep number.
            val episode = episodeListLiveData.value?.getOrNull(index - 1)
            // 已解锁且数据不完整才需加载剧情信息
            if (episode != null) {
                // Only unlocked episodes with incomplete data are fetched again; any other
                // episode, or a position outside the list, leads to no request.
                if (!episode.unlocked || !isDataNotComplete(episode)) {
                    return
                }
                viewModelScope.launch {
                    Logger.log(logTag, "getShortTvEpisodes start isDataNotComplete：$startEp  ")
                    var errorThrowable: Throwable? = null
                    var response: BaseDto<ShortTvInfoEpisodeList>? = null
                    runCatching {
                        // Requests only that one episode (range index..index); this path does not
                        // touch requestedPages.
                        val resp = api.getEpisodeInfoPage(subjectId, index, index)
                        resp.data?.items?.firstOrNull()?.let {
                            val video = it.video?.videoAddress
                            val videoUrl = video?.url
                            // When an address exists, a null URL stays null and a non-null URL is
                            // replaced by a completed local file when there is one.
                            if (video != null) {
                                video.url = if (videoUrl != null) {
                                    localFile(subjectId, it.ep) ?: videoUrl // 查询短剧本地文件
                                } else null
                            }
                        }
                        resp
                    }.onFailure { throwable ->
                        errorThrowable = throwable
                    }.onSuccess { resp ->
                        response = resp
                    }
                    if (errorThrowable == null) {
                        // The single-episode result replaces episodeInfoLiveData as a whole, in
                        // the same way a full page does.
                        episodeInfoLiveData.value = response!!.data
                    } else {
                        episodeInfoLiveData.value = null
                    }
                }
            }
        }
    }

    companion object
}
