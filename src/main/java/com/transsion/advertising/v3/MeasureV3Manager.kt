/*
 * Polls the visibility of registered scene delegates on the main looper once per second and calls
 * attach for each delegate whose view reports progress above zero. Polling restarts when the first
 * delegate is added.
 */
package com.transsion.advertising.v3

import android.os.Handler
import android.os.Looper
import java.util.concurrent.CopyOnWriteArrayList

object MeasureV3Manager {
    val handler: Handler by lazy {
        Handler(Looper.getMainLooper())
    }
    val delegates = CopyOnWriteArrayList<NativeSceneDelegate>()

    fun addDelegate(delegate: NativeSceneDelegate) {
        if (!delegates.contains(delegate)) {
            delegates.add(delegate)
            // Only the first registration restarts the loop; clearing pending callbacks first
            // keeps a single polling chain.
            if (delegates.size == 1) {
                stopMeasure()
                startMeasure()
            }
        }
    }

    fun startMeasure() {
        measureAll()
    }

    private fun measureAll() {
        delegates.forEach {
            ViewVisibilityChecker.INSTANCE.reportVisibility(it.view) { progress ->
                if (progress > 0) {
                    // This runs on every tick while the view stays visible, so attach can be
                    // called repeatedly.
                    it.attach()
                }
            }
        }
        // Keep measuring every second while delegates are registered
        if (delegates.isNotEmpty()) {
            handler.postDelayed(
                    {
                        startMeasure()
                    }, 1000L
            )
        }
    }

    fun removeDelegate(delegate: NativeSceneDelegate) {
        delegates.remove(delegate)
    }

    fun stopMeasure() {
        // Removes every pending callback on this handler, ending the loop until the next start.
        handler.removeCallbacksAndMessages(null)
    }

}
