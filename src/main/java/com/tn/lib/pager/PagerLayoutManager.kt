package com.tn.lib.pager

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import app.view.ViewStateListener

/**
 * A vertical list that snaps one full page at a time. The listener hears of the first laid-out
 * page (onViewAttached), of the page a scroll settles on (onViewUpdated) and of pages leaving
 * the screen (onViewSelected).
 */
class PagerLayoutManager(context: Context) : LinearLayoutManager(context, RecyclerView.VERTICAL, false) {
    private val snapHelper = PagerSnapHelper()
    private var listener: ViewStateListener? = null
    private var currentPosition = RecyclerView.NO_POSITION
    private var scrollEnabled = true

    private val childListener = object : RecyclerView.OnChildAttachStateChangeListener {
        override fun onChildViewAttachedToWindow(view: View) {}

        override fun onChildViewDetachedFromWindow(view: View) {
            val position = getPosition(view)
            listener?.onViewSelected(position >= currentPosition, position, view)
        }
    }

    fun setOnPageChangeListener(listener: ViewStateListener?) {
        this.listener = listener
    }

    fun getCurrentView(): View? = snapHelper.findSnapView(this)

    /** Off while a drag inside a page (a seek) must not turn the page. */
    fun setScrollEnabled(enabled: Boolean) {
        scrollEnabled = enabled
    }

    override fun canScrollVertically(): Boolean = scrollEnabled && super.canScrollVertically()

    override fun onAttachedToWindow(view: RecyclerView) {
        super.onAttachedToWindow(view)
        snapHelper.attachToRecyclerView(view)
        view.addOnChildAttachStateChangeListener(childListener)
    }

    override fun onDetachedFromWindow(view: RecyclerView, recycler: RecyclerView.Recycler) {
        view.removeOnChildAttachStateChangeListener(childListener)
        super.onDetachedFromWindow(view, recycler)
    }

    override fun onLayoutCompleted(state: RecyclerView.State?) {
        super.onLayoutCompleted(state)
        if (childCount > 0) getChildAt(0)?.let { listener?.onViewAttached(it) }
    }

    override fun onScrollStateChanged(state: Int) {
        super.onScrollStateChanged(state)
        if (state != RecyclerView.SCROLL_STATE_IDLE) return
        val view = getCurrentView() ?: return
        val position = getPosition(view)
        if (position == currentPosition) return
        val isNext = position > currentPosition
        currentPosition = position
        listener?.onViewChanged(position, isNext, view)
        listener?.onViewUpdated(position, isNext, view)
    }
}
