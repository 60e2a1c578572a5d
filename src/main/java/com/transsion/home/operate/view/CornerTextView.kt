/*
 * A small rounded tag label whose visibility follows its text: empty or null text hides it, and
 * any other text shows it. Each constructor applies the same base style through initView.
 * setTextWithType can switch the label to a bold look with a hot icon before it sets the text.
 */
package com.transsion.home.operate.view

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.SizeUtils
import com.transsion.home.R
import extensions.gone
import extensions.visible

class CornerTextView : AppCompatTextView {

    constructor(context: Context, attributeSet: AttributeSet?, style: Int) : super(
        context, attributeSet, style
    ) {
        initView()
    }

    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet) {
        initView()
    }

    constructor(context: Context) : super(context) {
        initView()
    }

    private fun initView() {
        setBackgroundResource(R.drawable.bg_corner_tips_4)
        setTextColor(ContextCompat.getColor(context, com.tn.lib.widget.R.color.text_01))
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
        typeface = Typeface.create("sans-serif-medium", Typeface.NORMAL)
        maxLines = 1
        // Vertical padding is half of SizeUtils.dp2px(4f), and integer division rounds down, so 9 becomes
        // 4.
        val paddingHorizontal = SizeUtils.dp2px(4f)
        val paddingVertical = paddingHorizontal / 2
        setPadding(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical)
    }

    /**
     * Every text change goes through this override, including the text property and
     * setTextWithType. Visibility is therefore updated before the text itself.
     */
    override fun setText(text: CharSequence?, type: TextView.BufferType?) {
        if (!text.isNullOrEmpty()) {
            visible()
        } else {
            gone()
        }
        super.setText(text, type)
    }

    fun setTextWithType(string: CharSequence?, type: Int?) {
        // Only type 6 with non-empty text changes the style. Other types and null leave the
        // current typeface, background and icon as they are, so a reused view keeps a look that
        // was set earlier.
        if (!string.isNullOrEmpty() && type != null && type == 6) {
            typeface = Typeface.create("sans-serif-medium", Typeface.BOLD)
            setBackgroundResource(R.drawable.bg_music_corner_tips_4)
            setCompoundDrawablesWithIntrinsicBounds(
                ContextCompat.getDrawable(context, R.drawable.ic_hot_white),
                null,
                null,
                null
            )
            this.gravity = Gravity.CENTER_VERTICAL
        }
        text = string
    }

}
