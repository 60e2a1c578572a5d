/*
 * Full-screen no-connection placeholder that fills its parent with a white background. Callers
 * then attach actions to its settings and retry buttons, move its icon down, and show or hide its
 * title. Each wiring call sets a click listener, so calling it again replaces the earlier action.
 */
package com.tn.lib.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.ContentNoConnectionBinding
import callback.VoidCallback
import com.blankj.utilcode.util.NetworkUtils
import com.tn.lib.widget.R
import extensions.hide
import extensions.show

class ContentNoNetworkBigView : ConstraintLayout {

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        // Runs after the property initializer below has set binding to null, so binding is
        // non-null once construction finishes.
        binding = ContentNoConnectionBinding.inflate(LayoutInflater.from(context), this)
        layoutParams =
            ConstraintLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT
            )
        setBackgroundResource(R.color.white)
    }

    var binding: ContentNoConnectionBinding? = null
    fun goToSetting(setting: VoidCallback) {
        // The system wireless settings screen opens before the caller's callback runs.
        binding?.goToSetting?.setOnClickListener {
            NetworkUtils.openWirelessSettings()
            setting.invoke()
        }
    }

    fun retry(retryListener: VoidCallback) {
        binding?.retry?.setOnClickListener {
            retryListener.invoke()
        }
    }

    fun setTopMargin(topMargin: Int) {
        // If the icon's params are not ConstraintLayout params, new params (match-constraint wide,
        // match-parent tall) are built and only the top margin is applied to them.
        val param = binding?.noConnectionIcon?.layoutParams as? ConstraintLayout.LayoutParams
            ?: ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_CONSTRAINT, ConstraintLayout.LayoutParams.MATCH_PARENT)
        param.apply {
            this.topMargin = topMargin
        }
        binding?.noConnectionIcon?.layoutParams = param
    }

    fun showTitle(showTitle: Boolean, title: String = "") {
        binding?.apply {
            titleLayout?.let {

                if (showTitle) {
                    it.show()
                } else {
                    it.hide()
                }
                // The text is set even when hiding, so the default empty title clears any earlier
                // text.
                it.setTitleText(title)
            }

        }
    }
}
