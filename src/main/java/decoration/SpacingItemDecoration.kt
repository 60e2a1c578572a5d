/*
 * RecyclerView calls getItemOffsets for each child. Only one side of outRect is written, and items
 * that return early keep whatever offsets were passed in.
 */
package decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Leaves [space] px after every item but the last, along the list's direction. */
class SpacingItemDecoration(private val space: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val last = (parent.adapter?.itemCount ?: 0) - 1
        // With 5 items, last is 4, so positions 0 to 3 get the gap. A view with no adapter
        // position, or no adapter at all (last is -1), gets none.
        if (position == RecyclerView.NO_POSITION || position >= last) return
        val horizontal = (parent.layoutManager as? androidx.recyclerview.widget.LinearLayoutManager)?.orientation == RecyclerView.HORIZONTAL
        val rtl = parent.layoutDirection == View.LAYOUT_DIRECTION_RTL
        when {
            !horizontal -> outRect.bottom = space
            rtl -> outRect.left = space
            else -> outRect.right = space
        }
    }
}
