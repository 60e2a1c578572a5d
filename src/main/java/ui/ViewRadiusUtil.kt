package ui

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider

object ViewRadiusUtil {

    /** Clips [view] to a rectangle with corners of [radius] px. */
    fun setRadius(view: View, radius: Int) {
        view.outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(v: View, outline: Outline) {
                outline.setRoundRect(0, 0, v.width, v.height, radius.toFloat())
            }
        }
        view.clipToOutline = true
    }
}
