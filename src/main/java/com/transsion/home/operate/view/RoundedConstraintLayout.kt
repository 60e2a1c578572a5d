/*
 * Clips its children to a rounded rectangle the size of the layout. The radii come from XML
 * attributes that are read once in init. A positive cornerRadius rounds all four corners alike and
 * overrides the per-corner values; otherwise, each corner uses its own radius.
 */
package com.transsion.home.operate.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.transsion.home.R

class RoundedConstraintLayout (context: Context, attrs: AttributeSet) :
    ConstraintLayout(context, attrs) {

    private val path = Path()
    private var cornerRadius = 0f
    private var topLeftRadius = 0f
    private var topRightRadius = 0f
    private var bottomLeftRadius = 0f
    private var bottomRightRadius = 0f

    init {
        context.theme.obtainStyledAttributes(attrs, R.styleable.RoundedConstraintLayout, 0, 0)
            .apply {
                try {
                    cornerRadius = getDimension(R.styleable.RoundedConstraintLayout_cornerRadius, 0f)
                    topLeftRadius = getDimension(R.styleable.RoundedConstraintLayout_topLeftRadius, 0f)
                    topRightRadius = getDimension(R.styleable.RoundedConstraintLayout_topRightRadius, 0f)
                    bottomLeftRadius = getDimension(R.styleable.RoundedConstraintLayout_bottomLeftRadius, 0f)
                    bottomRightRadius = getDimension(R.styleable.RoundedConstraintLayout_bottomRightRadius, 0f)
                } finally {
                    // The typed array is recycled even if a lookup throws.
                    recycle()
                }
            }
    }

    override fun dispatchDraw(canvas: Canvas) {
        // The shared path is reset on each draw, so a size change gives a fresh outline. The clip
        // is applied in dispatchDraw, which runs after the background is drawn, so only the
        // children are clipped.
        path.reset()
        if (cornerRadius > 0) {
            path.addRoundRect(0f, 0f, width.toFloat(), height.toFloat(), cornerRadius, cornerRadius, Path.Direction.CW)
            canvas.clipPath(path)
        } else {
            // The array holds an x and a y radius for each corner, going clockwise from top-left.
            // All zeros gives a plain rectangle.
            path.addRoundRect(0f, 0f, width.toFloat(), height.toFloat(), floatArrayOf(topLeftRadius, topLeftRadius, topRightRadius, topRightRadius, bottomRightRadius, bottomRightRadius, bottomLeftRadius, bottomLeftRadius), Path.Direction.CW)
            canvas.clipPath(path)
        }
        super.dispatchDraw(canvas)
    }
}
