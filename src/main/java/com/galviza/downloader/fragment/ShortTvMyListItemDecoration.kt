package com.galviza.downloader.fragment

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SizeUtils

/** My List rows: 16 dp at the sides and 12 dp above each row. */
class ShortTvMyListItemDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val side = SizeUtils.dp2px(16f)
        outRect.set(side, SizeUtils.dp2px(12f), side, 0)
    }
}
