/*
 * Sets dp-converted gaps between RecyclerView items: a leading left or top gap on every item but
 * the first. Optional edge padding goes on the first and last items, only on an axis that also has
 * item spacing. Left and right are swapped afterwards for right-to-left locales. Zero values leave
 * the matching sides at zero.
 */
package com.transsion.home.operate.base

import android.graphics.Rect
import android.view.View
import androidx.core.text.TextUtilsCompat
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SizeUtils
import java.util.Locale

/**
 * describe : 间距设置
 *  默认都无间距
 */
class OperateSpaceDecoration(
    private val horizontalSpacing: Float = 0f,
    private val verticalSpacing: Float = 0f,
    private val edgeSpacing: Float = 0f,
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        val position: Int = parent.getChildAdapterPosition(view)
        // Gaps are placed before an item, so item 0 gets none and n items get n-1 gaps.
        if (position != 0) {
            if (horizontalSpacing > 0) {
                outRect.left = SizeUtils.dp2px(horizontalSpacing)
            }
            if (verticalSpacing > 0) {
                outRect.top = SizeUtils.dp2px(verticalSpacing)
            }
        }

        // Index of the last item. For 5 items this is 4, so item 4 gets the trailing edge padding.
        val rows = state.itemCount - 1
        if (edgeSpacing > 0 && horizontalSpacing > 0) {
            if (position == 0) {
                outRect.left = SizeUtils.dp2px(edgeSpacing)
            }
            if (position == rows) {
                outRect.right = SizeUtils.dp2px(edgeSpacing)
            }
        }

        if (edgeSpacing > 0 && verticalSpacing > 0) {
            if (position == 0) {
                outRect.top = SizeUtils.dp2px(edgeSpacing)
            }
            if (position == rows) {
                outRect.bottom = SizeUtils.dp2px(edgeSpacing)
            }
        }

        // The mirroring follows the default locale, not the RecyclerView's own layout direction.
        val layoutDirection: Int = TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault())
        if (layoutDirection == View.LAYOUT_DIRECTION_RTL) {
            //说明是阿拉伯语系，itemOffset 需要颠倒下
            val left = outRect.left
            outRect.left = outRect.right
            outRect.right = left
        }
    }

}
