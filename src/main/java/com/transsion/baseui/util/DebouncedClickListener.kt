/*
 * Tells a single tap from a double tap. The first click starts a 300 ms timer on the main looper.
 * When the timer fires, the click count decides which callback runs, and the count is reset.
 */
package com.transsion.baseui.util

import android.os.Handler
import android.os.Looper
import android.view.View

/**
 * 双击检测
 */
abstract class DebouncedClickListener : View.OnClickListener {
    private val handler = Handler(Looper.getMainLooper())
    private var clickCount = 0
    
    abstract fun onSingleClick(v: View)
    abstract fun onDoubleClick(v: View)

    override fun onClick(v: View) {
        clickCount++

        if (clickCount > 1) return

        handler.postDelayed({
            when {
                clickCount == 1 -> onSingleClick(v)
                clickCount >= 2 -> onDoubleClick(v)
            }
            handler.removeCallbacksAndMessages(null)
            clickCount = 0
        }, 300)
    }

    companion object
}
