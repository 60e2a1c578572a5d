/*
 * Shows a full-size "no connection" panel that inflates its binding into itself. Callers attach
 * callbacks to the settings and retry buttons. The settings button opens the system wireless
 * settings before calling back. The icon's top margin and the title section can be adjusted after
 * construction.
 */
package com.tn.lib.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import callback.VoidCallback
import com.blankj.utilcode.util.NetworkUtils
import com.tn.lib.widget.R
import app.binding.NoConnectionBinding
import extensions.hide
import extensions.show

class NoNetworkBigView @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null,
    defStyle: Int = 0,
) : ConstraintLayout(context, attributeSet, defStyle) {
    private var binding: NoConnectionBinding? = null

    init {
        NoConnectionBinding.inflate(LayoutInflater.from(context), this).apply {
            binding = this
        }
        // Fills the parent in both directions unless the parent replaces these params when it adds
        // the view.
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        setBackgroundResource(R.color.bg_01)
    }

    private fun onSettingClicked(setting: VoidCallback, view: View) {
        // The system wireless settings open first, then the caller's callback runs.
        NetworkUtils.openWirelessSettings()
        setting.invoke()
    }

    private fun onRetryClicked(retryListener: VoidCallback, view: View) {
        retryListener.invoke()
    }

    /**
     * Each call replaces the previous click listener. Until one of these is called, the buttons
     * have no handler from this class.
     */
    fun goToSetting(setting: VoidCallback) {
        binding?.goToSetting?.setOnClickListener { view -> onSettingClicked(setting, view) }
    }

    fun retry(retryListener: VoidCallback) {
        binding?.retry?.setOnClickListener { view -> onRetryClicked(retryListener, view) }
    }

    fun setTopMargin(topMargin: Int) {
        // If the binding is missing or the icon's params are not ConstraintLayout params, fresh
        // params are used instead. These have width 0, which ConstraintLayout treats as
        // match-constraint, and height MATCH_PARENT.
        val layoutParam = binding?.noConnectionIcon?.layoutParams as? LayoutParams ?: LayoutParams(0,LayoutParams.MATCH_PARENT)

        layoutParam.topMargin = topMargin
        // Assigning the params back is what applies the new margin, because changing the field
        // alone does not relayout the icon.
        binding?.noConnectionIcon?.layoutParams = layoutParam
    }

    /**
     * 展示标题部分
     * @param title 标题文字
     */
    fun showTitle(show:Boolean ,title:String = "") {
        binding?.titleLayout?.let {
            if (show){
                it.show()
            }else{
                it.hide()
            }
            
            // The text is set even when the section is hidden. The default empty title clears any
            // earlier text.
            it.setTitleText(title)
        }
    }
    
}
