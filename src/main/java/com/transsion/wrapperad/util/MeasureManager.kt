/*
 * Polls registered views and tells each listener whether its view's visible share meets the
 * listener's threshold. Registering a listener into an empty list, or calling startMeasuring,
 * begins a loop that reschedules itself every 500 ms until a pass finds the list empty.
 * stopMeasuring cancels the pending pass. Listeners are called on every pass, not only when
 * visibility changes.
 */
package com.transsion.wrapperad.util

import android.graphics.Rect
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.view.View
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.LazyThreadSafetyMode

/**
 * List changes and every measuring pass are posted to one worker HandlerThread, so they run in
 * order on that thread; each pass measures the views on the main thread.
 */
object MeasureManager {
    /**
     * Copy-on-write lets the main-thread loop iterate while the worker thread adds or removes
     * listeners, without a ConcurrentModificationException.
     */
    private val sessionList: CopyOnWriteArrayList<VisibilityListener> = CopyOnWriteArrayList()
    /**
     * Reused scratch rect for measureVisibility, which the polling loop calls on the main thread.
     */
    private val visibleRect = Rect()

    fun registerListener(listener: VisibilityListener) {
        workerHandler.post {
            sessionList.run {
                if (!contains(listener)) add(listener)
            }

            // A size of 1 after adding means the list was empty before, so the stopped loop is
            // started again.
            if (sessionList.size == 1) {
                startMeasuring()
            }
        }
    }

    fun unregisterListener(listener: VisibilityListener) {
        workerHandler.post {
            sessionList.remove(listener)
        }
    }

    fun startMeasuring() {
        workerHandler.post {
            measureSessions()
        }
    }

    fun stopMeasuring() {
        workerHandler.post {
            workerHandler.removeCallbacks(measureRunnable)
        }
    }

    private fun measureSessions() {
        // Cancelling the pending pass first keeps a single scheduled pass even when startMeasuring
        // is called while the loop is already running.
        workerHandler.removeCallbacks(measureRunnable)

        // View geometry is read on the main thread. The worker thread only schedules passes.
        mainHandler.post {
            for (it in sessionList) {
                measureVisibility(it.visibilityView) { percentage ->
                    if (percentage >= it.visibilityThreshold) {
                        it.onVisibilityChanged(true)
                    } else {
                        it.onVisibilityChanged(false)
                    }
                }
            }
        }

        // Keep re-measuring every 500 ms while listeners are registered
        if (sessionList.isEmpty()) {
            AdLogger.debug("${getTag()} --> measure() --> true = sessionList.isEmpty()")
        } else {
            workerHandler.postDelayed(measureRunnable, 500)
        }
    }

    private val measureRunnable: Runnable = Runnable { measureSessions() }

    /** Reports the visible share of the view's area, in percent. */
    fun measureVisibility(view: View?, callback: ((Double) -> Unit)?) {
        view ?: return
        if (view.windowVisibility != View.VISIBLE) {
            callback?.invoke(0.0)
            return
        }

        // getGlobalVisibleRect returns false when no part of the view is on screen, and isShown
        // also requires every ancestor to be VISIBLE.
        if (!view.getGlobalVisibleRect(visibleRect) || !view.isShown) {
            callback?.invoke(0.0)
            return
        }
        // Converting to double keeps the width-times-height product from overflowing Int.
        val visibleArea = visibleRect.height() * visibleRect.width().toDouble()
        val totalArea = view.height * view.width.toDouble()

        // A view that has not been laid out has zero size, and this check avoids dividing by zero.
        if (totalArea <= 0) {
            callback?.invoke(0.0)
            return
        }

        val result = (visibleArea).times(100).div(totalArea)

        callback?.invoke(result)
    }

    /**
     * Applies the same checks as measureVisibility, but with a fresh Rect. It is true whenever any
     * part of the view is on screen.
     */
    fun isViewVisible(view: View?): Boolean {
        if (view == null) return false
        if (view.windowVisibility != View.VISIBLE) {
            return false
        }
        val rect = Rect()
        if (!view.getGlobalVisibleRect(rect) || !view.isShown) {
            return false
        }

        val visibleArea = rect.height() * rect.width().toDouble()
        val totalArea = view.height * view.width.toDouble()
        if (totalArea <= 0) return false

        val percentage = visibleArea * 100 / totalArea
        return percentage > 0
    }

    /*默认可见阈值为10%*/
    interface VisibilityListener {
        fun onVisibilityChanged(visible: Boolean)
        /**
         * A null view makes measureVisibility return without invoking the callback, so that
         * listener receives no update on the pass.
         */
        val visibilityView: View?
        val visibilityThreshold: Double
            get() = 10.0
    }

    /**
     * Read only from workerHandler's synchronized lazy initializer, so the unsynchronized NONE
     * mode still creates the thread just once.
     */
    private val workerThread: HandlerThread by lazy(LazyThreadSafetyMode.NONE) {
        HandlerThread("MyHandlerThread").apply {
            start()
        }
    }

    private val workerHandler: Handler by lazy {
        Handler(workerThread.looper)
    }

    private val mainHandler: Handler by lazy {
        Handler(Looper.getMainLooper())
    }

    private fun getTag(): String {
        return MeasureManager::class.java.simpleName
    }
}
