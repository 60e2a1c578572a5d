/*
 * Draws a horizontal row of filled circles sized and coloured from IndicatorConfig. The host fills
 * the config through its chained setters, sets the dot count with setIndicatorSize, then calls
 * onPageSelected as pages change, which stores current and redraws. onMeasure and onDraw read the
 * same config, so the measured width matches the drawn dots.
 */
package com.transsion.home.operate.view.indicator

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/** A row of dots under a banner pager: one per banner, the selected one in selectedColor. */
class CircleIndicator @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    View(context, attrs) {

    /** Colors, dot diameters in px, the dot count and the gap between dots. */
    class IndicatorConfig {
        internal var selected = 0xFFFFFFFF.toInt()
        internal var normal = 0x88FFFFFF.toInt()
        internal var normalW = 8
        internal var selectedW = 8
        internal var count = 0
        internal var space = 12
        internal var current = 0

        fun setSelectedColor(color: Int) = apply { selected = color }
        fun setNormalColor(color: Int) = apply { normal = color }
        fun setNormalWidth(width: Int) = apply { normalW = width }
        fun setSelectedWidth(width: Int) = apply { selectedW = width }
        fun setIndicatorSize(size: Int) = apply { count = size }
    }

    val indicatorConfig = IndicatorConfig()
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    fun onPageSelected(position: Int) {
        indicatorConfig.current = position
        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val c = indicatorConfig
        val count = c.count
        // Counts count-1 normal dots, each followed by a gap, plus one selected dot; with the
        // defaults and count 3 this is 2*(8+12)+8 = 48 px. Zero dots measure 0.
        val width = if (count == 0) 0 else (count - 1) * (c.normalW + c.space) + c.selectedW
        setMeasuredDimension(
            resolveSize(width + paddingLeft + paddingRight, widthMeasureSpec),
            resolveSize(maxOf(c.normalW, c.selectedW) + paddingTop + paddingBottom, heightMeasureSpec)
        )
    }

    override fun onDraw(canvas: Canvas) {
        val c = indicatorConfig
        var left = paddingLeft.toFloat()
        val cy = height / 2f
        for (i in 0 until c.count) {
            // A current outside 0..count-1 leaves every dot drawn as normal.
            val selected = i == c.current
            val w = if (selected) c.selectedW else c.normalW
            paint.color = if (selected) c.selected else c.normal
            canvas.drawCircle(left + w / 2f, cy, w / 2f, paint)
            // Steps past this dot and its gap, the same step that onMeasure sums.
            left += w + c.space
        }
    }
}
