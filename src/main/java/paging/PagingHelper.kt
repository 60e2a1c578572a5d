/*
 * attach adds a scroll listener and a layout-change listener, and both run the same check over the
 * visible range. browsed holds every position already reported, whichever listener found it. Only
 * a LinearLayoutManager is read: other layout managers get no reports.
 */
package paging

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Tells a list's items coming into view: each position is reported once (isVisible true) until
 * [reset], which a new list calls.
 */
class PagingHelper {

    interface Callback {
        fun getCount(): Int

        fun onItemBrowse(isVisible: Boolean, position: Int)
    }

    /**
     * Shared by every list attached to this helper.
     */
    private val browsed = HashSet<Int>()

    fun attach(recyclerView: RecyclerView?, callback: Callback) {
        recyclerView ?: return
        val check = {
            (recyclerView.layoutManager as? LinearLayoutManager)?.let { lm ->
                val first = lm.findFirstVisibleItemPosition()
                // Clamped to the data: a last visible position of 12 with a count of 10 gives 9.
                // When first is -1, as in an empty list, the loop is skipped.
                val last = minOf(lm.findLastVisibleItemPosition(), callback.getCount() - 1)
                if (first >= 0) for (position in first..last) {
                    if (browsed.add(position)) callback.onItemBrowse(true, position)
                }
            }
        }
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                check()
            }
        })
        // Layout changes report the first screen before any scroll happens.
        recyclerView.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ -> check() }
    }

    /**
     * Only forgets the reported positions. The listeners stay attached.
     */
    fun reset() {
        browsed.clear()
    }
}
