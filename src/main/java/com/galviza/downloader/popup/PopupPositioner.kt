package com.galviza.downloader.popup

import android.view.View

/** Where a popup goes on screen next to the view that opened it. */
object PopupPositioner {
    /**
     * The popup's top-left corner (x, y): its right edge lines up with the anchor's, below the
     * anchor, or above it when the screen has no room below.
     */
    fun position(anchor: View, contentView: View): IntArray {
        val anchorLoc = IntArray(2)
        anchor.getLocationOnScreen(anchorLoc)
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        val screenHeight = anchor.resources.displayMetrics.heightPixels
        val below = anchorLoc[1] + anchor.height
        val y = if (below + contentView.measuredHeight > screenHeight) anchorLoc[1] - contentView.measuredHeight else below
        return intArrayOf(anchorLoc[0] + anchor.width - contentView.measuredWidth, y)
    }
}
