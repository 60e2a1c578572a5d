/*
 * Holds load-more state for one adapter and decides whether a given index should fire the
 * listener. The setters store the enabled flag, the in-progress flag and the preload threshold,
 * and triggerLoadMore reads all three on each call.
 */
package adapter.module

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnLoadMoreListener

open class LoadMoreHelper(val adapter: BaseQuickAdapter<*, *>) {
    private var loadMoreListener: OnLoadMoreListener? = null
    private var loadMoreEnabled = false
    private var loading = false
    /**
     * Default threshold: with 1, only indexes 0 and 1 (and negative ones) reach the listener.
     */
    private var preLoadNumber = 1

    fun setPreLoadNumber(preLoadNumber: Int) {
        this.preLoadNumber = preLoadNumber
    }

    fun setLoadMoreEnabled(loadMoreEnabled: Boolean) {
        this.loadMoreEnabled = loadMoreEnabled
    }

    fun setLoading(loading: Boolean) {
        this.loading = loading
    }

    open fun setLoadMoreListener(loadMoreListener: OnLoadMoreListener?) {
        this.loadMoreListener = loadMoreListener
    }

    // Notifies the listener when enabled, not loading and [index] is within the preload range.
    fun triggerLoadMore(index: Int) {
        // Example with preLoadNumber 3: index 2 notifies, index 4 returns. Nothing here sets
        // loading, so the caller must clear it with setLoading(false).
        if (!loadMoreEnabled || loading || index > preLoadNumber) {
            return
        }
        loadMoreListener?.onLoadMore()
    }


}
