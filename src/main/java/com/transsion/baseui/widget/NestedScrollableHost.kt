package com.transsion.baseui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout

/**
 * Holds a scrolling child inside a pager: while the child can still scroll the way the finger
 * moves, the pager above is kept from taking the touch.
 */
class NestedScrollableHost @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private var lastY = 0f

    override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
        val child = if (childCount > 0) getChildAt(0) else null
        when (e.action) {
            MotionEvent.ACTION_DOWN -> {
                lastY = e.y
                parent?.requestDisallowInterceptTouchEvent(child != null &&
                    (child.canScrollVertically(1) || child.canScrollVertically(-1)))
            }
            MotionEvent.ACTION_MOVE -> {
                val direction = if (e.y < lastY) 1 else -1
                parent?.requestDisallowInterceptTouchEvent(child?.canScrollVertically(direction) == true)
                lastY = e.y
            }
        }
        return super.onInterceptTouchEvent(e)
    }
}
