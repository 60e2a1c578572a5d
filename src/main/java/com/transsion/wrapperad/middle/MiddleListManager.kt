/*
 * Shows native ads inside a RecyclerView list. A scroll listener records the last visible item,
 * and each time scrolling stops it checks the thresholds x and y from the scene config to decide
 * whether to load an ad. A new WrapperNativeManager is created and loaded inside the given scope;
 * once it is ready, it is passed to the callback together with the slot after the last visible
 * item. Call setScope and setSceneId2 before scrolling starts; release destroys every delegate
 * that was created and detaches the listener.
 */
package com.transsion.wrapperad.middle

import android.widget.AbsListView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import com.tornetra.common.bean.TAdErrorCode
import com.transsion.wrapperad.util.AdLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.lang.ref.WeakReference

/**
 * implement list advert logic
 */
class MiddleListManager {
    private val tag by lazy {
        MiddleListManager::class.java.simpleName
    }
    /**
     * Held weakly so the manager does not keep the view alive; release clears it.
     */
    private var mRecyclerViewRef: WeakReference<RecyclerView>? = null
    /**
     * True only while the latest scroll state is idle, so an ad that finishes loading during a
     * scroll waits in mDelegate until the next idle stop inserts it.
     */
    private var mIdle = false
    var mLastItemPosition = -1
    /**
     * Stays -1 until the first insert and goes back to -1 in clearDelegates; the scroll listener
     * treats -1 as no ad placed yet.
     */
    var mLastAdPosition = -1
        private set
    private var mAdCallback: ((Int, WrapperNativeManager) -> Unit)? = null
    /**
     * Collects every delegate ever created, including ones already handed to the callback, so
     * clearDelegates can destroy them all.
     */
    private val mDelegateList by lazy { mutableListOf<WrapperNativeManager>() }
    private var mSceneConfig: JsonObject? = null
    /**
     * The pending delegate, either loading or loaded but not yet inserted; null lets the next
     * qualifying stop create a new one.
     */
    private var mDelegate: WrapperNativeManager? = null
    private var mScope: CoroutineScope? = null
    private var mScrollListener: RecyclerView.OnScrollListener? = null
    /**
     * With defaults x=5 and y=5, stopping at last visible 6 inserts at 7, and the next ad needs
     * last visible 12 or more (12-7=5).
     */
    private val x get() = mSceneConfig?.get("x")?.asInt ?: 5
    private val y get() = mSceneConfig?.get("y")?.asInt ?: 5

    fun release() {
        clearDelegates()
        mScrollListener?.let { mRecyclerViewRef?.get()?.removeOnScrollListener(it) }
        mScrollListener = null
        mRecyclerViewRef?.clear()
        mAdCallback = null
    }

    private val isReady get() = mDelegate?.isReady() ?: false

    /**
     * A ready pending delegate is inserted at once, a pending delegate that is still loading
     * blocks a second load, and otherwise a new delegate is created and loaded.
     */
    private fun loadAd() {
        AdLogger.debug("$tag --> getDelegate() --> 滚动结束了 --> 插入广告 -- sceneId = ${AdSceneConfig.getSceneId(mSceneConfig)}")
        if (null != mDelegate && isReady) {
            insert()
            return
        }
        if (null != mDelegate) {
            AdLogger.debug("$tag --> null != delegate")
            return
        }
        val delegate = WrapperNativeManager().also { mDelegateList.add(it) }
        mDelegate = delegate
        // Nothing is launched unless setScope was called first.
        mScope?.launch {
            val sceneId = AdSceneConfig.getSceneId(mSceneConfig) ?: ""
            delegate.loadNativeAd(sceneId,
                object : WrapperAdListener() {
                    // Drops the pending delegate so the next qualifying idle stop starts a new
                    // load.
                    override fun onError(p0: TAdErrorCode?) {
                        super.onError(p0)
                        AdLogger.error("$tag --> 广告加载失败 废弃当前的重新创建一个对象进行加载 -- p0 = $p0")
                        mDelegate?.destroy()
                        mDelegate = null
                    }

                    override fun onLoad() {
                        super.onLoad()
                        if (mIdle) insert()
                    }
                }
            )
        }
    }

    private fun insert() {
        mDelegate?.let {
            // Example: last visible 6 gives ad slot 7.
            mLastAdPosition = mLastItemPosition + 1
            mAdCallback?.invoke(mLastAdPosition, it)
            AdLogger.debug("$tag --> insert() --> 触发插入广告 --- mLastItemPosition = $mLastItemPosition -- mLastAdPosition = $mLastAdPosition")
            // Ownership goes to the callback; the delegate stays in mDelegateList so it is
            // destroyed later.
            mDelegate = null
        }
    }

    private fun clearDelegates() {
        AdLogger.debug("$tag --> refresh() --> 资源回收 --> delegateList.forEach{it.destroy()} -- mSceneConfig = $mSceneConfig")
        mDelegateList.forEach {
            it.destroy()
        }
        // After the reset, the next ad must again wait for the x threshold.
        mLastItemPosition = -1
        mLastAdPosition = -1
    }

    fun setAdCallback(callback: ((Int, WrapperNativeManager) -> Unit)?) {
        this.mAdCallback = callback
    }

    fun setScope(scope: CoroutineScope) {
        this.mScope = scope
    }

    fun attachRecyclerView(recyclerView: RecyclerView?) {
        mRecyclerViewRef = WeakReference(recyclerView)
        recyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(rv: RecyclerView, newState: Int) {
                super.onScrollStateChanged(rv, newState)
                val lm = rv.layoutManager
                // Other layout managers leave the previous position unchanged.
                if (lm is LinearLayoutManager) {
                    mLastItemPosition = lm.findLastVisibleItemPosition()
                }
                if (lm is GridLayoutManager) {
                    mLastItemPosition = lm.findLastVisibleItemPosition()
                }
                if (newState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    mIdle = true
                    // The first ad needs only the x threshold; later ads also need y items past
                    // the previous ad slot.
                    if (mLastItemPosition >= x && mLastAdPosition == -1) {
                        loadAd()
                    } else if (mLastItemPosition >= x && mLastItemPosition - mLastAdPosition >= y) {
                        loadAd()
                    }
                } else {
                    mIdle = false
                }
            }
        }.also { mScrollListener = it })
    }

    fun setSceneId2(sceneId: String) {
        // x and y are read from this config at every check, so changing the scene changes the
        // thresholds at once.
        mSceneConfig = AdSceneConfig.getSceneConfig(sceneId)
        AdLogger.debug("$tag --> 列表场景 --> setSceneId() --> mSceneConfig = ${mSceneConfig}")
    }
}
