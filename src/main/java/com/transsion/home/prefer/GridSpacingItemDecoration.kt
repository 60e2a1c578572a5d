/*
 * Sets the gaps around each RecyclerView item so grid cells get outer margins at the screen edges
 * and inner gaps between them. For a GridLayoutManager, the horizontal gaps come from the item's
 * span index and are mirrored for right-to-left locales. The vertical gaps come from its row, with
 * an optional BaseQuickAdapter header taken out of the row count first. A
 * StaggeredGridLayoutManager gets a simpler scheme: nothing at the sides for position 0, and a
 * fixed bottom gap plus edge or inner spacing for every other item.
 */
package com.transsion.home.prefer

import android.graphics.Rect
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import java.util.Locale

/**
 * edgeSpacing goes on the outer side of edge columns and spacing on inner sides; the vertical
 * values are halved at row tops and bottoms, except lastRowBottomSpacing, which is applied whole.
 */
class GridSpacingItemDecoration(
    @JvmField var edgeSpacing: Int,
    @JvmField var spacing: Int,
    @JvmField var verticalSpacing: Int,
    @JvmField var rowBottomSpacing: Int,
    @JvmField var lastRowBottomSpacing: Int
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State
    ) {
        // The base call resets outRect to zero, so any side not assigned below stays 0.
        super.getItemOffsets(outRect, view, parent, state)
        val adapterPosition = parent.getChildAdapterPosition(view)
        val layoutManager = parent.layoutManager
        if (layoutManager is GridLayoutManager) {
            val spanCount = layoutManager.spanCount
            val spanSizeLookup = layoutManager.spanSizeLookup
            // getSpanIndex takes span sizes into account, so a full-width item reports column 0
            // and gets the first-column offsets.
            val column = spanSizeLookup.getSpanIndex(adapterPosition, spanCount)
            // Direction comes from the default locale, not from the RecyclerView's own layout
            // direction.
            val isRtl = TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL
            when (column) {
                0 -> {
                    if (isRtl) {
                        outRect.left = spacing
                        outRect.right = edgeSpacing
                    } else {
                        outRect.left = edgeSpacing
                        outRect.right = spacing
                    }
                }

                // When spanCount is 1, column 0 matches the first branch, so this one is never
                // reached.
                spanCount - 1 -> {
                    if (isRtl) {
                        outRect.left = edgeSpacing
                        outRect.right = spacing
                    } else {
                        outRect.left = spacing
                        outRect.right = edgeSpacing
                    }
                }

                else -> {
                    outRect.right = spacing
                    outRect.left = spacing
                }
            }
            val adapter: RecyclerView.Adapter<*>? = parent.adapter
            var itemCount = adapter?.itemCount ?: 0
            // When hasHeaderLayout() is true, position 0 gets only a bottom offset. Later positions shift down
            // by one, so row math starts from the item after it.
            var processedAdapterPosition = adapterPosition

            // 首项单独处理，其余位置减1来匹配实际数据项索引
            if (adapter is BaseQuickAdapter<*, *> && adapter.hasHeaderLayout()) {
                if (adapterPosition == 0) {
                    // 设置底部间距并返回
                    outRect.left = 0
                    outRect.right = 0
                    outRect.top = 0
                    outRect.bottom = rowBottomSpacing / 2
                    return
                }
                processedAdapterPosition = adapterPosition - 1
                itemCount -= 1
            }

            // Ceiling division: 7 items in 3 spans gives 2 + 1 = 3 rows.
            var totalRows =
                itemCount / spanCount + if (itemCount % spanCount != 0) 1 else 0
            // Rows are counted as position / spanCount, with no span sizes involved; position 5
            // with 3 spans is row 1.
            val rowNumber = processedAdapterPosition / spanCount

            // The first matching branch wins, so a single-row grid (totalRows 1) takes the
            // first-row offsets and never gets lastRowBottomSpacing.
            when (rowNumber) {
                0 -> {
                    // 第一行
                    outRect.top = 0
                    outRect.bottom = (rowBottomSpacing / 2)
                }

                totalRows - 1 -> {
                    // 最后一行，使用lastRowBottomSpacing
                    outRect.top = (verticalSpacing / 2)
                    outRect.bottom = lastRowBottomSpacing
                }

                else -> {
                    // 中间行
                    outRect.top = (verticalSpacing / 2)
                    outRect.bottom = (rowBottomSpacing / 2)
                }
            }
        } else if (layoutManager is StaggeredGridLayoutManager) {
            val spanCount = layoutManager.spanCount
            val params =
                view.layoutParams as StaggeredGridLayoutManager.LayoutParams
            val column = params.spanIndex
            // Position 0 gets no side or bottom gap, so it spans edge to edge.
            if (adapterPosition == 0) {
                outRect.left = 0
                outRect.right = 0
            } else {
                outRect.bottom = SizeUtils.dp2px(16f)
                // Only span 0 counts as the leading column here; every other span gets edgeSpacing
                // on its right.
                if (column == 0) {
                    outRect.left = edgeSpacing
                    outRect.right = spacing
                } else {
                    outRect.left = spacing
                    outRect.right = edgeSpacing
                }
            }
        }
    }
}
