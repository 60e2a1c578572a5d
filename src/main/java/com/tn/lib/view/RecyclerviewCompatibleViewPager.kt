/*
 * Works like a horizontal list that shares drags with an enclosing pager. It records the touch
 * point on ACTION_DOWN but, unlike blocking at once, lets the parent intercept until the first
 * move. On each move it gives the gesture to the parent for vertical drags or at the list edge
 * being pulled toward, and keeps it otherwise. Layout managers that are not linear are left out of
 * this decision.
 */
package com.tn.lib.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs

class RecyclerviewCompatibleViewPager : RecyclerView {

    constructor(context: Context) : super(context)
    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet)
    constructor(context: Context, attributeSet: AttributeSet, def: Int) : super(
        context, attributeSet, def
    )

    /**
     * The ACTION_DOWN point. Moves measure total travel from here, not from the previous move.
     */
    private var lastX = 0
    private var lastY = 0

    private fun disallowParentIntercept(intercept: Boolean) {
        parent.requestDisallowInterceptTouchEvent(intercept)
    }

    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        event?.run {
            when (this.action) {
                // The decision runs before the event reaches RecyclerView's own handling, so the
                // parent's flag is already set for this event.
                MotionEvent.ACTION_MOVE -> {
                    val currentX = x.toInt()
                    val currentY = y.toInt()
                    val deltaX = abs(currentX - lastX)
                    val deltaY = abs(currentY - lastY)
                    val lm = layoutManager
                    // With any other layout manager, no request is made and the parent keeps its
                    // default interception.
                    if (lm is LinearLayoutManager) {
                        lm.run {
                            val lastCompletelyVisibleItemPosition =
                                findLastCompletelyVisibleItemPosition()
                            val firstCompletelyVisibleItemPosition =
                                findFirstCompletelyVisibleItemPosition()
                            val itemCount = itemCount
                            // Ties count as horizontal. Example: down at (200,100), move to
                            // (230,110) gives deltaX 30 and deltaY 10. Since lastX < currentX the
                            // finger moves right, so if item 0 is completely visible, the parent
                            // gets the gesture.
                            if (deltaX >= deltaY) {
                                // 水平方向滑动
                                if (lastCompletelyVisibleItemPosition == itemCount - 1 && lastX > currentX) {
                                    // 到边缘，允许ViewPager处理
                                    disallowParentIntercept(false)
                                } else if (firstCompletelyVisibleItemPosition == 0 && lastX < currentX) {
                                    // 同上
                                    disallowParentIntercept(false)
                                } else {
                                    // 在Recyclerview内消耗Touch事件
                                    disallowParentIntercept(true)
                                }
                            } else {
                                // 垂直方向滑动,允许父view滑动
                                disallowParentIntercept(false)
                            }
                        }
                    }
                }
                // Only stores the point. No claim is made here, so a parent can intercept before
                // the first ACTION_MOVE arrives.
                MotionEvent.ACTION_DOWN -> {
                    lastX = x.toInt()
                    lastY = y.toInt()
                }
            }
        }
        return super.dispatchTouchEvent(event)
    }

    companion object {
        const val TAG = "RecyclerviewCompatibleViewPager"
    }
}
