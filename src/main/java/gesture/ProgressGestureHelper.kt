/*
 * Every touch on the view goes first to a double-tap detector, then through a down, move, up or
 * cancel state machine that reports to at most one listener. A down records the start point and
 * clears the direction, the first move past the slop fixes the direction, and an up ends the
 * gesture. The touch listener always returns true, so the view takes the whole event stream and
 * its own click handling never runs.
 */
package gesture

import android.annotation.SuppressLint
import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import kotlin.math.abs

/**
 * Turns drags on a view into seek gestures: once a drag passes the touch slop it is horizontal or
 * vertical for the rest of the touch. Moves report the x (or y) where the drag began and where the
 * finger is now.
 */
class ProgressGestureHelper(context: Context, view: View) {

    interface OnGestureListener {
        fun onStart(startX: Float, startY: Float)
        fun onVerticalMove(moveLen: Float, scrollY: Float)
        fun onHorizontalMove(moveLen: Float, scrollY: Float)
        fun onEnd()
        fun onCancel()
        fun onDoubleTap(e: MotionEvent)
    }

    private var listener: OnGestureListener? = null
    /**
     * The system's touch slop in pixels, already scaled for screen density.
     */
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var startX = 0f
    private var startY = 0f
    /**
     * Stays NONE until a move passes the slop, and each down resets it.
     */
    private var direction = NONE

    /**
     * Double taps are spotted on the same events without stopping the drag path, so each tap of a
     * double tap still sends onStart and onEnd.
     */
    private val doubleTap = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onDoubleTap(e: MotionEvent): Boolean {
            listener?.onDoubleTap(e)
            return true
        }
    })

    init {
        @SuppressLint("ClickableViewAccessibility")
        view.setOnTouchListener { _, e -> onTouch(e) }
    }

    fun setListener(listener: OnGestureListener?) {
        this.listener = listener
    }

    private fun onTouch(e: MotionEvent): Boolean {
        // Fed before the when so the detector sees every event, downs included.
        doubleTap.onTouchEvent(e)
        when (e.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                startX = e.x
                startY = e.y
                direction = NONE
                listener?.onStart(startX, startY)
            }
            MotionEvent.ACTION_MOVE -> {
                if (direction == NONE) {
                    val dx = abs(e.x - startX)
                    val dy = abs(e.y - startY)
                    // A tie goes to horizontal: with slop 16, dx 20 and dy 20 give HORIZONTAL.
                    // Moves still inside the slop report nothing.
                    if (dx > touchSlop || dy > touchSlop) direction = if (dx >= dy) HORIZONTAL else VERTICAL
                }
                when (direction) {
                    // The first argument is the start coordinate and the second is the current
                    // one: a drag from x 100 to x 180 calls onHorizontalMove(100, 180).
                    HORIZONTAL -> listener?.onHorizontalMove(startX, e.x)
                    VERTICAL -> listener?.onVerticalMove(startY, e.y)
                }
            }
            MotionEvent.ACTION_UP -> listener?.onEnd()
            MotionEvent.ACTION_CANCEL -> {
                listener?.onCancel()
                // A cancel sends both calls, so a listener that clears its state only in onEnd
                // still does so.
                listener?.onEnd()
            }
        }
        return true
    }

    private companion object {
        const val NONE = 0
        const val HORIZONTAL = 1
        const val VERTICAL = 2
    }
}
