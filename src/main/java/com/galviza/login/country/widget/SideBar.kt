/*
 * Draws the letter list spaced evenly down the view's height. A touch maps to the letter whose
 * band contains its y, and that letter is reported on down and move, so a drag runs through the
 * letters. setIndexs replaces the list and redraws, and a null list clears it.
 */
package com.galviza.login.country.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

/**
 * The letter index down the side of the country list; touching a letter tells the listener.
 */
class SideBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    interface ScrollerListener {
        fun onLetterSelected(letter: String?)
    }

    private var indexes: List<String> = emptyList()
    private var listener: ScrollerListener? = null
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.GRAY
        textAlign = Paint.Align.CENTER
        textSize = 12 * resources.displayMetrics.scaledDensity
    }

    fun setScrollerListener(listener: ScrollerListener?) {
        this.listener = listener
    }

    fun setIndexs(indexes: List<String>?) {
        this.indexes = indexes ?: emptyList()
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (indexes.isEmpty()) return
        // Each letter gets a band of height / count; subtracting half of ascent plus descent
        // centres the glyph vertically in its band.
        val cell = height.toFloat() / indexes.size
        indexes.forEachIndexed { i, letter ->
            canvas.drawText(letter, width / 2f, cell * i + cell / 2 - (paint.ascent() + paint.descent()) / 2, paint)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // With no letters or no height there is nothing to map, so the touch is not consumed.
        if (indexes.isEmpty() || height == 0) return false
        // For example, height 260 with 26 letters and y 105 gives 105 / 260 * 26 = 10.5, index 10;
        // coerceIn pins drags above or below the view to the first or last letter.
        val i = (event.y / height * indexes.size).toInt().coerceIn(0, indexes.size - 1)
        if (event.action == MotionEvent.ACTION_DOWN || event.action == MotionEvent.ACTION_MOVE) {
            listener?.onLetterSelected(indexes[i])
        }
        // Returning true for every action keeps the rest of the gesture coming; up and cancel
        // report nothing.
        return true
    }
}
