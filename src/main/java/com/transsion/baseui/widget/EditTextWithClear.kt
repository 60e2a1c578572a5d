/*
 * Shows a clear icon at the end of an edit field only while it holds text, and empties the field
 * when a touch is released over that icon. The icon is set at construction and again after every
 * text change. Touch handling reads it back from the relative end slot.
 */
package com.transsion.baseui.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat
import androidx.core.widget.doAfterTextChanged

/** An edit box with a clear button at its end while it holds text; a tap on the button empties it. */
class EditTextWithClear @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatEditText(context, attrs) {

    private val clear = ContextCompat.getDrawable(context, android.R.drawable.ic_menu_close_clear_cancel)

    init {
        showClear()
        doAfterTextChanged { showClear() }
    }

    private fun showClear() {
        setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, if (text.isNullOrEmpty()) null else clear, null)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        val end = compoundDrawablesRelative[2]
        // Example: LTR, width 400, paddingEnd 16, icon 48 wide: a hit needs x ≥ 336. In RTL the
        // end is on the left, so the same hit needs x ≤ 64.
        val onEnd = if (layoutDirection == View.LAYOUT_DIRECTION_RTL) event.x <= paddingEnd + (end?.bounds?.width() ?: 0)
            else event.x >= width - paddingEnd - (end?.bounds?.width() ?: 0)
        // Only ACTION_UP clears the text; down and move events go to super.
        if (end != null && event.action == MotionEvent.ACTION_UP && onEnd) {
            text?.clear()
            return true
        }
        return super.onTouchEvent(event)
    }
}
