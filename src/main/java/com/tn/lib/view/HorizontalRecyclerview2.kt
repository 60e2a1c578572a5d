/*
 * Lets a horizontal list inside a scrollable parent, such as a pager, decide during each drag
 * whether the parent may take the gesture. On ACTION_DOWN it records the touch point and blocks
 * parent interception straight away. On each ACTION_MOVE it compares the total travel since that
 * point and checks the completely visible positions from the layout manager. It hands the gesture
 * back to the parent for mostly vertical drags, or when the list is already at the end it is being
 * pulled toward.
 */
package com.tn.lib.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs

class HorizontalRecyclerview2 : RecyclerView {

    /**
     * The ACTION_DOWN point, truncated to Int. It is not updated on moves, so each move measures
     * total travel since the touch began, not the step since the last event.
     */
    private var lastX = 0
    private var lastY = 0

    constructor(context: Context) : super(context)
    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet)
    constructor(context: Context, attributeSet: AttributeSet, def: Int) : super(
        context, attributeSet, def
    )

    /**
     * Passing true asks the parent chain not to intercept the rest of the current gesture. Passing
     * false lets the parent intercept again.
     */
    fun disallowParentIntercept(intercept: Boolean) {
        parent.requestDisallowInterceptTouchEvent(intercept)
    }

    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        event?.run {
            when (this.action) {
                MotionEvent.ACTION_DOWN -> {
                    lastX = x.toInt()
                    lastY = y.toInt()
                    // Claims the gesture before any move is seen, so the parent cannot take it
                    // before the first direction check.
                    disallowParentIntercept(true)
                }
                MotionEvent.ACTION_MOVE -> {
                    val currentX = x.toInt()
                    val currentY = y.toInt()
                    val deltaX = abs(currentX - lastX)
                    val deltaY = abs(currentY - lastY)
                    (layoutManager as LinearLayoutManager).run {
                        val lastCompletelyVisibleItemPosition =
                            findLastCompletelyVisibleItemPosition()
                        val firstCompletelyVisibleItemPosition =
                            findFirstCompletelyVisibleItemPosition()
                        val itemCount = itemCount
                        // Example: down at (100,50), move to (60,70) gives deltaX 40 and deltaY
                        // 20, so the drag counts as horizontal. Because lastX > currentX, the
                        // finger is moving left. A tie such as 30 and 30 falls to the vertical
                        // branch. With zero items, the last visible position and itemCount - 1 are
                        // both -1, so a leftward drag releases the gesture.
                        if (deltaX > deltaY) {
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

        }

        // The interception choice only sets the parent's flag. The event is always passed on to
        // the normal RecyclerView handling, and that result is returned.
        return super.dispatchTouchEvent(event)
    }
}
