package com.tn.lib.widget

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatTextView
import be.LocalChangeAware
import be.LocaleTextHelper

class TnTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle,
) : AppCompatTextView(context, attrs, defStyleAttr), LocalChangeAware {

    private val localeHelper = LocaleTextHelper(this).apply { initAttributes(context, attrs, defStyleAttr) }

    override fun changeLocal() {
        localeHelper.changeLocal()
    }

    /**
     * 0 (no resource) keeps the current text.
     */
    fun setTextById(@StringRes resId: Int) {
        localeHelper.setTextById(resId)
    }

    fun setTextWithString(s: CharSequence?) {
        localeHelper.setTextWithString(s)
    }
}
