package be

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import androidx.annotation.StringRes
import callback.VoidCallback

/**
 * Remembers which string resources a TextView's text and hint came from, so that [changeLocal]
 * can read them again in the new language.
 */
class LocaleTextHelper(private val view: TextView) {

    @StringRes
    private var textResId = 0

    @StringRes
    private var hintResId = 0
    private var textAction: VoidCallback? = null
    private var localChangeListener: VoidCallback? = null

    /** Takes the text and hint resources given in XML (android:text, android:hint). */
    fun initAttributes(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        attrs ?: return
        textResId = attrs.getAttributeResourceValue(ANDROID_NS, "text", 0)
        hintResId = attrs.getAttributeResourceValue(ANDROID_NS, "hint", 0)
    }

    /**
     * Sets the texts again from their resources; a text set through [setTextAction] is rebuilt by
     * that action instead.
     */
    fun changeLocal() {
        val action = textAction
        if (action != null) {
            action.invoke()
        } else if (textResId != 0) {
            view.setText(textResId)
        }
        if (hintResId != 0) view.setHint(hintResId)
        localChangeListener?.invoke()
    }

    fun setTextById(@StringRes resId: Int) {
        if (resId == 0) return
        textResId = resId
        view.setText(resId)
    }

    fun setTextWithString(s: CharSequence?) {
        textResId = 0
        view.text = s
    }

    fun setHintById(@StringRes resId: Int) {
        if (resId == 0) return
        hintResId = resId
        view.setHint(resId)
    }

    fun setHintWithString(s: CharSequence?) {
        hintResId = 0
        view.hint = s
    }

    fun setTextAction(action: VoidCallback?) {
        textAction = action
    }

    fun setLocalChangeListener(listener: VoidCallback) {
        localChangeListener = listener
    }

    private companion object {
        const val ANDROID_NS = "http://schemas.android.com/apk/res/android"
    }
}
