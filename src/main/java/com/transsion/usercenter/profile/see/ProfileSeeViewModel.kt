/*
 * Loads a user's paged seen list, puts a date header before the first entry of each calendar day,
 * and removes entries through the profile API. Results reach the UI through three LiveData. items
 * holds each loaded page, or null after any failure. actionResult holds the removed id and its
 * type. totalCount follows the server pager and drops by one after each successful removal. Paging
 * state and the set of days that already have a header persist across loadSeeList calls, so reload
 * must be called to start over.
 */
package com.transsion.usercenter.profile.see

import android.annotation.SuppressLint
import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import entity.ListItem
import hostconfig.HostProvider
import com.google.gson.JsonObject
import com.tn.lib.net.bean.BaseDto
import com.tn.lib.net.manager.NetServiceGenerator
import com.transsion.user.action.bean.PostType
import com.transsion.usercenter.profile.ProfileApi
import com.transsion.usercenter.profile.see.bean.ProfileSeeMultiItemData
import com.transsion.usercenter.profile.see.bean.ProfileSeeTimeItem
import io.reactivex.rxjava3.core.Observable
import network.ApiCallback
import network.SchedulerProvider
import kotlin.LazyThreadSafetyMode
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date

class ProfileSeeViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Built on first use, without locking.
     */
    private val profileApi: ProfileApi by lazy(LazyThreadSafetyMode.NONE) {
        NetServiceGenerator.instance.getService(ProfileApi::class.java)
    }

    @SuppressLint("SimpleDateFormat")
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd")

    /**
     * Next page to request. It is replaced from the pager after each successful load.
     */
    private var page: Int = 1

    private var pageSize: Int = 10

    /**
     * Formatted days that already got a header in the pages loaded so far. Access is guarded by
     * locking on the list itself.
     */
    private val seenDates = mutableListOf<String>()

    private val items = MutableLiveData<ProfileSeeMultiItemData?>()

    private val actionResult = MutableLiveData<Pair<String, PostType?>?>()

    private val totalCount = MutableLiveData<Int?>()

    fun deleteSubjectSee(subjectId: String) {
        Observable.just(JsonObject().apply {
            addProperty("subjectId", subjectId)
        }).map {
            it.toString().toRequestBody("application/json".toMediaType())
        }.flatMap {
            profileApi.cancelHaveSeen(it, HostProvider.getHost())
        }.compose(SchedulerProvider.applySchedulers())
            .subscribe(object : ApiCallback<String>() {
                override fun onSuccess(data: String?) {
                    super.onSuccess(data)
                    // The type is null here, which lets observers tell this removal apart from one
                    // made by deleteSee.
                    actionResult.value = Pair(subjectId, null)
                    // Only a known positive count is lowered, so it never goes below zero and
                    // stays null if no page has loaded yet.
                    totalCount.value?.takeIf { it > 0 }?.let {
                        totalCount.value = it - 1
                    }
                }

                override fun onFailure(code: String?, msg: String?) {
                    // A failed removal is reported by clearing items, which is the same signal as
                    // a failed load.
                    items.value = null
                }

            })
    }

    fun deleteSee(subjectId: String, type: PostType?) {
        Observable.just(JsonObject().apply {
            // Staff entries are keyed by staffId and sent to the staff endpoint. Every other type,
            // including null, is keyed by subjectId.
            type.takeIf { it == PostType.STAFF_TYPE }?.let {
                addProperty("staffId", subjectId)
            } ?: run {
                addProperty("subjectId", subjectId)
            }
            addProperty("action", 0)
        }).map {
            it.toString().toRequestBody("application/json".toMediaType())
        }.flatMap {
            if (type == PostType.STAFF_TYPE) {
                profileApi.cancelWant2SeeStaff(it, HostProvider.getHost())
            } else {
                profileApi.cancelWant2See(it, HostProvider.getHost())
            }
        }.compose(SchedulerProvider.applySchedulers())
            .subscribe(object : ApiCallback<String>() {
                override fun onSuccess(data: String?) {
                    super.onSuccess(data)
                    actionResult.value = Pair(subjectId, type)
                    totalCount.value?.takeIf { it > 0 }?.let {
                        totalCount.value = it - 1
                    }
                }

                override fun onFailure(code: String?, msg: String?) {
                    items.value = null
                }

            })
    }

    /** Formats a timestamp given in seconds as a date. */
    fun formatTime(timeStamp: Long): String {
        val date = Date()
        // Converts seconds to milliseconds, so 1700 becomes 1700000.
        date.time = timeStamp * 1000
        return synchronized(dateFormat) { dateFormat.format(date) }
    }

    fun getTotalCount(): LiveData<Int?> {
        return totalCount
    }

    fun getActionResult(): LiveData<Pair<String, PostType?>?> {
        return actionResult
    }

    fun getItems(): LiveData<ProfileSeeMultiItemData?> {
        return items
    }

    fun loadSeeList(userId: String, seenType: Int) {
        profileApi.getSeeList(userId, page, pageSize, seenType, HostProvider.getHost()).flatMap { longPostDto ->
            val multiItemData = synchronized(seenDates) {
                longPostDto.data?.items?.let { items ->
                    val newItems = ArrayList<ListItem>()
                    for (item in items) {
                        val subjectItem = item.subject
                        val staffItem = item.staff
                        val newItemData = when {
                            // A subject is used whenever it is present, even if staff is also set.
                            // Items with neither are dropped.
                            subjectItem != null -> {
                                // A missing see time becomes 0 and is still formatted, so all such
                                // items fall under one shared header.
                                val time = subjectItem.mySeeTime?.toLong() ?: 0L
                                val formatTime = formatTime(time)
                                // For example, three entries where the first two share a day and
                                // the third falls on the next day produce header, entry, entry,
                                // header, entry. A later page that starts on that second day adds
                                // no new header.
                                if (seenDates.contains(formatTime)) {
                                    listOf(subjectItem)
                                } else {
                                    seenDates.add(formatTime)
                                    listOf(ProfileSeeTimeItem(formatTime), subjectItem)
                                }
                            }
                            staffItem != null -> {
                                val time = staffItem.mySeeTime?.toLong() ?: 0L
                                val formatTime = formatTime(time)
                                if (seenDates.contains(formatTime)) {
                                    listOf(staffItem)
                                } else {
                                    seenDates.add(formatTime)
                                    listOf(ProfileSeeTimeItem(formatTime), staffItem)
                                }
                            }
                            else -> emptyList()
                        }
                        newItems.addAll(newItemData)
                    }
                    newItems
                } ?: arrayListOf()
            }
            val dto = BaseDto<ProfileSeeMultiItemData>()
            // A new BaseDto copies code, msg and reason from the response, so the callback sees
            // the server status alongside the rebuilt list.
            dto.data = ProfileSeeMultiItemData(longPostDto.data?.pager, multiItemData)
            dto.code = longPostDto.code
            dto.msg = longPostDto.msg
            dto.reason = longPostDto.reason
            Observable.just(dto)
        }.compose(SchedulerProvider.applySchedulers())
            .subscribe(object : ApiCallback<ProfileSeeMultiItemData>() {
                override fun onSuccess(t: ProfileSeeMultiItemData?) {
                    super.onSuccess(t)
                    items.value = t
                    t?.pager?.let {
                        // A missing nextPage falls back to 1 and a missing perPage to 10, so the
                        // next call restarts from the first page.
                        page = it.nextPage?.toInt() ?: 1
                        pageSize = it.perPage ?: 10
                        totalCount.value = it.totalCount
                    }
                }

                override fun onFailure(code: String?, msg: String?) {
                    items.value = null
                }

            })
    }

    fun reload(userId: String, seenType: Int) {
        // seenDates is cleared before loading so that the first page gets its headers again.
        page = 1
        pageSize = 10
        synchronized(seenDates) { seenDates.clear() }
        loadSeeList(userId, seenType)
    }
}
