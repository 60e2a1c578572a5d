package com.tn.lib.widget

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatTextView

class TnTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle,
) : AppCompatTextView(context, attrs, defStyleAttr) {

    /**
     * 0 (no resource) keeps the current text.
     */
    fun setTextById(@StringRes resId: Int) {
        if (resId != 0) setText(resId)
    }

    fun setTextWithString(s: CharSequence?) {
        text = s
    }
}
