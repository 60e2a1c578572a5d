package com.galviza.downloader.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import api.LoginEmailApi
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.GsonUtils
import com.tn.lib.net.bean.BaseDto
import com.tn.lib.net.manager.NetServiceGenerator
import com.transsion.moviedetailapi.bean.ShortTVRespData
import com.transsion.moviedetailapi.bean.ShortTvInfoEpisodeList
import com.transsion.moviedetailapi.bean.Subject
import com.transsion.postdetail.shorttv.ShortTvApi
import com.transsion.postdetail.viewmodel.ImmVideoRequestEntity
import com.transsion.usercenterapi.ICoinApiProvider
import converter.JsonBodyConverter
import kotlinx.coroutines.launch
import logging.Logger2
import neterror.ExceptionConverter
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONObject
import share.ShareLinks
import ui.EpisodeItem

/**
 * State of the re-detector panels: the short TV episode selection and its coin total, episode
 * prices page by page, unlocking a range with coins on the server, and the short TV
 * recommendations shown under an empty list.
 */
class DownloadResourcesDetectorViewModel : ViewModel() {

    /** The series and range the unlock panel opens on. */
    data class UnlockState(val subject: Subject?, val startEp: Int, val endEp: Int)

    val selectedEpisodes = MutableLiveData<List<EpisodeItem>>()
    val totalCoins = MutableLiveData<Int>()
    val unlockState = MutableLiveData<UnlockState>()
    val episodeList = MutableLiveData<ShortTvInfoEpisodeList?>()

    /** reason "unlock_success" or "unlock_fail", data the requested range (startEp, endEp). */
    val unlockResult = MutableLiveData<BaseDto<Pair<Int, Int>>>()
    val loadState = MutableLiveData<Int>()
    val unlockedEpisodes = MutableLiveData<List<EpisodeItem>>()
    private val shortTvLiveData = MutableLiveData<ShortTVRespData?>()

    private val shortTvApi by lazy {
        NetServiceGenerator.getInstance().getService(ShortTvApi::class.java) as ShortTvApi
    }
    private val feedApi by lazy {
        NetServiceGenerator.getInstance().getService(LoginEmailApi::class.java) as LoginEmailApi
    }

    /** Keeps a copy, so later edits of the caller's list (the grid's own) do not change it. */
    fun updateSelectedEpisodes(episodes: List<EpisodeItem>) {
        selectedEpisodes.value = episodes.toList()
    }

    /** Episodes [startEp]..[endEp] of [subjectId] with their prices into [target]; null when the request fails. */
    fun fetchEpisodeList(
        target: MutableLiveData<ShortTvInfoEpisodeList?>,
        subjectId: String,
        startEp: Int,
        endEp: Int
    ) {
        viewModelScope.launch {
            target.value = runCatching {
                shortTvApi.getEpisodeInfoPage(subjectId, startEp, endEp).data
            }.onFailure {
                Logger2.error(TAG, "fetchEpisodeList() --> ${it.message}")
            }.getOrNull()
        }
    }

    /**
     * Unlocks [startEp]..[endEp] with coins; the server refuses (nothing spent) what the balance
     * cannot pay. On success the coin balance takes the server's new balance.
     */
    fun unlockEpisodes(subjectId: String, startEp: Int, endEp: Int) {
        val para = JSONObject()
        para.put("subjectId", subjectId)
        para.put("scene", "Download")
        para.put("mode", 1)
        para.put("eps", JSONArray().put(startEp).put(endEp))
        viewModelScope.launch {
            val range = Pair(startEp, endEp)
            runCatching {
                shortTvApi.unlock(para.toString().toRequestBody("application/json".toMediaTypeOrNull()))
            }.onSuccess { dto ->
                dto.data?.balanceCoin?.let {
                    ARouter.getInstance().navigation(ICoinApiProvider::class.java)?.setToken(it)
                }
                unlockResult.value = BaseDto(dto.msg, dto.code, range, "unlock_success")
            }.onFailure {
                val error = ExceptionConverter.convert(it)
                Logger2.error(TAG, "unlockEpisodes() --> ${error.errCode} ${error.errMsg}")
                unlockResult.value = BaseDto(error.errMsg, error.errCode ?: "1000", range, "unlock_fail")
            }
        }
    }

    fun getShortTvLiveData(): LiveData<ShortTVRespData?> = shortTvLiveData

    /** A page of short TV recommendations (the discover trending list); null when it fails. */
    fun loadShortTv(page: String, perPage: Int) {
        val request = ImmVideoRequestEntity().apply {
            this.page = page
            this.perPage = perPage
        }
        viewModelScope.launch {
            shortTvLiveData.value = runCatching {
                val body = JsonBodyConverter.convert(GsonUtils.toJson(request)) ?: return@runCatching null
                feedApi.getTrending(ShareLinks.getHost(), body).data
            }.onFailure {
                Logger2.error(TAG, "loadShortTv() --> ${it.message}")
            }.getOrNull()
        }
    }

    companion object {
        private const val TAG = "DownloadResourcesDetectorViewModel"
    }
}
