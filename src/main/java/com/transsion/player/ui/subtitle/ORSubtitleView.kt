/*
 * A centered text view that shows a single subtitle cue at a time and remembers that cue's id. A
 * dismiss carrying an older id leaves a newer cue on screen. The nested style classes hold text
 * size and outline values, which setDefaultValue applies.
 */
package com.transsion.player.ui.subtitle

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView

/**
 * Draws one subtitle cue at a time; dismiss(id) clears it only if that cue is still shown.
 */
class ORSubtitleView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {

    class SubtitleCue {
        var id: String? = null
            private set
        var content: String? = null
            private set
        fun setId(id: String?) { this.id = id }
        fun setContent(content: String?) { this.content = content }
    }

    class OutlineStyle {
        var radius = 0f
            private set
        var width = 0
            private set
        var color = 0
            private set
        fun setRadius(radius: Float) { this.radius = radius }
        fun setWidth(width: Int) { this.width = width }
        fun setColor(color: Int) { this.color = color }
    }

    class SubtitleStyle {
        var textSize = 0
            private set
        var outline: OutlineStyle? = null
            private set
        fun setTextSize(size: Int) { textSize = size }
        fun setOutline(outline: OutlineStyle?) { this.outline = outline }
    }

    private var shownId: String? = null

    init {
        gravity = Gravity.CENTER
    }

    fun setDefaultValue(style: SubtitleStyle) {
        // Sizes are in pixels; a size of 0 or less keeps the view's current text size.
        if (style.textSize > 0) setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, style.textSize.toFloat())
        // The outline is drawn as a shadow with no offset, using its radius and color.
        style.outline?.let { setShadowLayer(it.radius, 0f, 0f, it.color) }
    }

    fun show(cue: SubtitleCue) {
        shownId = cue.id
        text = cue.content
    }

    fun dismiss(id: String?) {
        // dismiss(null) also clears the text when no id is shown.
        if (id == shownId) {
            shownId = null
            text = null
        }
    }
}
