/*
 * Loads and saves a user's genre preferences and publishes the results through LiveData for the UI
 * to observe. Each public method runs its work through launchWithCatch and reports the outcome
 * with postValue, so results arrive asynchronously. Both the server fetch and the bundled-asset
 * fallback write to userGenres, so the value posted last is the one observers keep. The batch save
 * reports through batchResult, where null means the request threw.
 */
package com.transsion.home.prefer

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.blankj.utilcode.util.GsonUtils
import com.cloud.browse.ext.launchWithCatch
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.tn.lib.net.bean.BaseDto
import com.tn.lib.net.manager.NetServiceGenerator
import com.transsion.home.prefer.data.PreferSelectData
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import okio.buffer
import okio.source
import share.ShareLinks

class PreferSelectViewModel : ViewModel() {

    private val api: PreferApi =
        NetServiceGenerator.getInstance().getService(
            PreferApi::class.java,
        )
    /**
     * Null here means the fetch failed or returned no usable data.
     */
    val userGenres: MutableLiveData<PreferSelectData?> =
        MutableLiveData<PreferSelectData?>()

    /**
     * Asset file in the app's assets folder, parsed as PreferSelectData.
     */
    val interestFileName = "user_interest.json"
    val batchResult: MutableLiveData<BaseDto<*>?> = MutableLiveData()

    fun batchManage(list: List<String>) {
        // Sends a body of the form {"genreIds":[...]} built from the given ids in list order.
        launchWithCatch(
            block = {
                val request = JsonObject()
                val genreIds = JsonArray()
                list.forEach(
                    genreIds::add,
                )
                request.add("genreIds", genreIds)
                val json = GsonUtils.toJson(request)
                val body =
                    json.toRequestBody("application/json".toMediaType())
                val batch = api.batchManageGenres(
                    ShareLinks.getHost(),
                    body,
                )
                batchResult.postValue(batch)
            },
            onError = {
                batchResult.postValue(null)
            },
        )
    }

    fun getUserGenreList() {
        launchWithCatch(
            block = {
                val result = api.getUserGenres(ShareLinks.getHost(), "1")
                if (result.code == "0" && result.data != null) {
                    // The data is published only when the response code is the string "0" and data
                    // is present; anything else posts null.
                    userGenres.postValue(result.data)
                } else {
                    userGenres.postValue(null)
                }
            },
            onError = {
                userGenres.postValue(null)
            },
        )
    }

    fun loadBuiltUserInterest(context: Context) {
        launchWithCatch(
            block = {
                val open = context.assets.open(interestFileName)
                val readUtf8 = open.source().buffer().use { it.readUtf8() }
                val response = GsonUtils.fromJson(
                    readUtf8,
                    PreferSelectData::class.java,
                )
                response.list?.forEach {
                    // Every bundled genre starts out selected.
                    it.selected = true
                }
                userGenres.postValue(response)
            },
        )
    }
}
