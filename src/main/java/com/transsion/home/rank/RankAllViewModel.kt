/*
 * Loads the full ranking list page by page for a category and tab, using lastId as a cursor.
 * refresh resets the cursor, cancels any running request and starts a new one, while loadMore
 * continues from the stored cursor. Each request runs the network call on the IO dispatcher,
 * copies the list-level ops into subjects that lack their own, and posts the result to refreshData
 * or loadMoreData, or null on failure.
 */
package com.transsion.home.rank

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.tn.lib.net.bean.BaseDto
import com.tn.lib.net.manager.NetServiceGenerator
import com.transsion.home.bean.RankAllData
import com.transsion.moviedetailapi.bean.Subject

import logging.Logger2

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class RankAllViewModel : ViewModel() {
    private var category: String? = null
    private var tabId: Int = 0
    val refreshData = MutableLiveData<RankAllData?>()
    val loadMoreData = MutableLiveData<RankAllData?>()
    private var page = 1
    /**
     * This is the cursor sent with each request: "0" starts from the top, and each successful
     * response replaces it with its own lastId.
     */
    private var lastId = "0"

    private val api = NetServiceGenerator.instance.getService(RankAllApi::class.java)

    private var requestJob: Job? = null

    fun refresh(category: String?, tabId: Int) {
        this.category = category
        this.tabId = tabId
        this.page = 1
        this.lastId = "0"
        // Cancelling first stops a slower earlier response from posting over the new one.
        requestJob?.cancel()
        startRequest(false)
    }

    fun loadMore() {
        // loadMore does not cancel an earlier job, so two quick calls can both send the same
        // lastId.
        startRequest(true)
    }

    // Subjects without their own ops take the ops of the whole list.
    private fun fillOps(data: RankAllData?) {
        // For example, with list ops "x" and subjects whose ops are null and "y", they end up as
        // "x" and "y"; a null or empty list-level ops changes nothing.
        val ops: String? = data?.ops
        if (!ops.isNullOrEmpty() && data != null) {
            data.list?.forEach { subject: Subject ->
                if (subject.ops.isNullOrEmpty()) {
                    subject.ops = ops
                }
            }
        }
    }

    private fun startRequest(isLoadMore: Boolean) {
        // The network call runs on the IO dispatcher; the cursor is read and updated on the main thread.
        requestJob = viewModelScope.launch {
            try {
                val result: BaseDto<RankAllData> = withContext(Dispatchers.IO) {
                    api.getRankAllList(
                        tabId = tabId, category = category, lastId = lastId
                    )
                }
                fillOps(result.data)
                if (isLoadMore) {
                    loadMoreData.postValue(result.data)
                } else {
                    refreshData.postValue(result.data)
                }

                // A response without lastId sets the cursor to "" rather than "0".
                lastId =
                    result.data?.lastId ?: ""
            } catch (e: Exception) {
                // Cancellation is rethrown so that a job cancelled by refresh or by the ViewModel
                // being cleared ends quietly instead of posting null.
                if (e is CancellationException) throw e
                e.printStackTrace()
                Logger2.error(
                    RankAllViewModel::class.java.simpleName,
                    "exceptionHandler " + e.message,
                    true
                )
                if (isLoadMore) {
                    loadMoreData.postValue(null)
                } else {
                    refreshData.postValue(null)
                }
            }
        }
    }
}
