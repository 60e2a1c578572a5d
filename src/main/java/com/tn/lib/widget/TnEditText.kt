/*
 * An AppCompatEditText that routes locale-aware text and hint handling to a LocaleTextHelper
 * wrapping itself. Constructors that receive an AttributeSet hand it to the helper, with
 * defStyleAttr or 0. changeLocal and each text, hint, action and listener setter forward directly
 * to the one helper, so text should be set through these methods.
 */
package com.tn.lib.widget

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatEditText
import be.LocalChangeAware
import be.LocaleTextHelper
import callback.VoidCallback

class TnEditText : AppCompatEditText, LocalChangeAware {

    /**
     * Created as a field, so it is ready before any constructor body calls initAttributes.
     */
    private val localeHelper = LocaleTextHelper(this)

    /**
     * This constructor has no attributes, so the helper's attribute setup is skipped.
     */
    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initAttributes(context, attrs, 0)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initAttributes(context, attrs, defStyleAttr)
    }

    private fun initAttributes(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        localeHelper.initAttributes(context, attrs, defStyleAttr)
    }

    override fun changeLocal() {
        localeHelper.changeLocal()
    }

    fun setHintById(@StringRes resId: Int) {
        localeHelper.setHintById(resId)
    }

    fun setHintWithString(s: CharSequence?) {
        localeHelper.setHintWithString(s)
    }

    fun setLocalChangeListener(listener: VoidCallback) {
        localeHelper.setLocalChangeListener(listener)
    }

    fun setTextAction(action: VoidCallback?) {
        localeHelper.setTextAction(action)
    }

    fun setTextById(@StringRes resId: Int) {
        localeHelper.setTextById(resId)
    }

    fun setTextWithString(s: CharSequence?) {
        localeHelper.setTextWithString(s)
    }
}
