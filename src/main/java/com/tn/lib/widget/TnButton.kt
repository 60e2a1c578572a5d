/*
 * An AppCompatButton that hands all locale-aware text and hint handling to a LocaleTextHelper
 * built around itself. Constructors that get an AttributeSet pass it to the helper, with the style
 * attribute or 0. changeLocal and every text, hint, action and listener setter forward straight to
 * that same helper, so callers should set text through these setters.
 */
package com.tn.lib.widget

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatButton
import be.LocalChangeAware
import be.LocaleTextHelper
import callback.VoidCallback

class TnButton : AppCompatButton, LocalChangeAware {

    /**
     * Built in the field initializer, so it already exists when a constructor body calls
     * initAttributes.
     */
    private val localeHelper = LocaleTextHelper(this)

    /**
     * With no AttributeSet, the helper's attribute setup is not run.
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
