/*
 * Clips a view to a rounded rectangle. The outline reads the view's size each time it is asked, so
 * the corners follow resizes.
 */
package com.transsion.baseui.util

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider

fun View.setRoundCorners(radius: Float) {
    this.outlineProvider = object : ViewOutlineProvider() {
        override fun getOutline(v: View, outline: Outline) {
            outline.setRoundRect(0, 0, v.width, v.height, radius)
        }
    }
    this.clipToOutline = true
}
