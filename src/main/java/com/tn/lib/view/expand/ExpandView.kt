package com.tn.lib.view.expand

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/** A text that shows its first lines and opens to the whole on a tap, and closes again on the next. */
class ExpandView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs) {

    interface ExpandListener {
        fun onCollapse(expandView: ExpandView?)
        fun onExpand(expandView: ExpandView?)
    }

    private var listener: ExpandListener? = null
    private var expanded = false

    init {
        maxLines = COLLAPSED_LINES
        setOnClickListener {
            expanded = !expanded
            maxLines = if (expanded) Int.MAX_VALUE else COLLAPSED_LINES
            if (expanded) listener?.onExpand(this) else listener?.onCollapse(this)
        }
    }

    fun setExpandListener(listener: ExpandListener?) {
        this.listener = listener
    }

    /** New text starts collapsed. */
    fun setTitle(title: CharSequence?) {
        expanded = false
        maxLines = COLLAPSED_LINES
        text = title
    }

    private companion object {
        const val COLLAPSED_LINES = 2
    }
}
