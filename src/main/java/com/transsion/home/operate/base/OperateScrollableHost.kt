/*
 * Wraps one scrollable child and settles touch conflicts with the nearest ancestor ViewPager2.
 * Each event seen in the intercept pass first checks whether the child can scroll along the
 * pager's axis. On ACTION_DOWN it blocks ancestors from intercepting. Once a move passes the touch
 * slop, it releases them or keeps them blocked, depending on the dominant direction and whether
 * the child can still scroll that way. The interceptAll flag makes every scroll check report true.
 */
package com.transsion.home.operate.base

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.abs
import kotlin.math.sign

class OperateScrollableHost : FrameLayout {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)


    /**
     * When set, canScrollInDirection short-circuits to true, so along-axis drags keep the pager
     * blocked regardless of the child's real scroll state.
     */
    private var interceptAll = false

    fun interceptAllEvent(interce: Boolean) {
        interceptAll = interce;
    }

    /**
     * Only the first child is checked; with no children every scroll check reports false unless
     * interceptAll is set.
     */
    private val child: View? get() = if (childCount > 0) getChildAt(0) else null

    // Nearest ViewPager2 among the ancestors
    private val parentViewPager: ViewPager2?
        get() {
            var v: View? = if (parent is View) parent as View else null

            while (v != null && v !is ViewPager2) {
                val p = v.parent
                v = if (p is View) p else null
            }

            return if (v is ViewPager2) v else null
        }

    private val touchSlop: Int = ViewConfiguration.get(context).scaledTouchSlop

    private var downX = 0f
    private var downY = 0f

    fun canScrollInDirection(orientation: Int, direction: Float): Boolean {
        if (interceptAll) {
            return true
        }
        //direction > 0  向下
        val sign = -sign(direction).toInt();
        // The sign is negated because a drag delta points opposite to the scroll direction. A
        // leftward drag (direction -1) asks canScrollHorizontally(1). Any orientation other than
        // horizontal or vertical throws.
        return when (orientation) {
            RecyclerView.HORIZONTAL -> child?.canScrollHorizontally(sign) ?: false
            RecyclerView.VERTICAL -> child?.canScrollVertically(sign) ?: false
            else -> throw IllegalArgumentException()
        }
    }

    fun updateParentIntercept(ev: MotionEvent) {
        val vp = parentViewPager ?: return
        val orientation = vp.orientation

        // If the child cannot scroll either way along the pager's axis, the event is left alone
        // and the pager swipes normally.
        if (!canScrollInDirection(orientation, -1f)
            && !canScrollInDirection(orientation, 1f)
        ) {
            return
        }

        if (ev.action == MotionEvent.ACTION_DOWN) {
            downX = ev.x
            downY = ev.y
            parent.requestDisallowInterceptTouchEvent(true)
        } else if (ev.action == MotionEvent.ACTION_MOVE) {
            val dx = ev.x - downX
            val dy = ev.y - downY
            val isHorizontal = orientation == ViewPager2.ORIENTATION_HORIZONTAL
            // The along-axis distance is halved before both comparisons. Example: a horizontal
            // pager with slop 8, dx 20 and dy 9 gives 10 against 9. The slop test passes, the move
            // counts as along-axis, and blocking depends on canScrollInDirection(horizontal, 20).
            val scaleX = if (isHorizontal) 0.5f else 1f
            val scaleY = if (!isHorizontal) 0.5f else 1f
            if (abs(dx) * scaleX > touchSlop || abs(dy) * scaleY > touchSlop) {
                // A dominant move along the pager's axis keeps the pager blocked while the child
                // can still scroll that way. A dominant cross-axis move lets ancestors intercept
                // again.
                if (isHorizontal == (abs(dy) * scaleY > abs(dx) * scaleX)) {
                    parent.requestDisallowInterceptTouchEvent(false)
                } else {
                    parent.requestDisallowInterceptTouchEvent(
                        canScrollInDirection(orientation, if (isHorizontal) dx else dy)
                    )
                }
            }
        }
    }

    /**
     * The bookkeeping runs on every event, but the FrameLayout's own intercept result is left
     * unchanged.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        updateParentIntercept(ev)
        return super.onInterceptTouchEvent(ev)
    }


}
