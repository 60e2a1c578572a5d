package spantext

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import com.tn.lib.utils.span.TextStyle

/**
 * Builds a styled text from segments: [append] adds plain text, [sized] adds text at a size (sp)
 * and colour, and [style] sets the type style of the segment added last.
 */
class SpanBuilder private constructor() {
    private val builder = SpannableStringBuilder()
    private var lastStart = 0

    fun append(text: CharSequence?): SpanBuilder {
        lastStart = builder.length
        builder.append(text ?: "")
        return this
    }

    fun sized(text: CharSequence?, sizeSp: Int, color: Int): SpanBuilder {
        append(text)
        builder.setSpan(AbsoluteSizeSpan(sizeSp, true), lastStart, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        builder.setSpan(ForegroundColorSpan(color), lastStart, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return this
    }

    fun style(style: TextStyle): SpanBuilder {
        builder.setSpan(StyleSpan(style.typeface), lastStart, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return this
    }

    fun build(): CharSequence = builder

    companion object {
        @JvmStatic
        fun create(): SpanBuilder = SpanBuilder()
    }
}
