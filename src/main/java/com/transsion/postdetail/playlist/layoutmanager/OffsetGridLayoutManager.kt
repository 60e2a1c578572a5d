/*
 * Reports a pixel scroll offset for a vertical grid by caching row heights during layout. After
 * each layout pass, every visible item's height is stored by adapter position. Only the first span
 * of each row stores its height. The offset is the sum of cached heights before the first visible
 * item, minus that item's top.
 */
package com.transsion.postdetail.playlist.layoutmanager

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

class OffsetGridLayoutManager(
    context: Context,
    spanCount: Int,
    orientation: Int,
    reverseLayout: Boolean
) : GridLayoutManager(context, spanCount, orientation, reverseLayout) {
    // Height per position; only the first span of a row holds a height, the others hold 0
    private val itemHeights = HashMap<Int, Int>()
    /**
     * Positions never laid out add 0, so the result can be too low. Example: two spans, rows of
     * 100 px, first visible position 4 with top -30. The cache {0:100,1:0,2:100,3:0} sums to 200,
     * and 200 minus -30 gives 230.
     */
    override fun computeVerticalScrollOffset(state: RecyclerView.State): Int {
        if (childCount == 0) {
            return 0
        }
        try {
            val firstChildAdapterPosition = findFirstVisibleItemPosition()

            val firstChildView = findViewByPosition(firstChildAdapterPosition)

            var offset = 0
            for (item in 0 until firstChildAdapterPosition) {
                offset += (itemHeights[item] ?: 0)
            }
            offset -= (firstChildView?.top ?: 0)

            return offset

        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Reached only after an exception, falling back to the base grid estimate.
        return super.computeVerticalScrollOffset(state)
    }

    override fun onLayoutCompleted(state: RecyclerView.State?) {
        super.onLayoutCompleted(state)
        val firstChildAdapterPosition = findFirstVisibleItemPosition()
        val lastChildAdapterPosition = findLastVisibleItemPosition()
        if (firstChildAdapterPosition < 0 || lastChildAdapterPosition < 0 || lastChildAdapterPosition < firstChildAdapterPosition) return
        for (index in firstChildAdapterPosition..lastChildAdapterPosition) {
            val itemView = findViewByPosition(index)
            if (itemView != null) {
                // Storing 0 for the other spans stops a row's height being added once per column.
                if ((itemView.layoutParams as LayoutParams).spanIndex == 0) {
                    itemHeights[index] = itemView.height
                } else {
                    itemHeights[index] = 0
                }
            }
        }
    }
}
