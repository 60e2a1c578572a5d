package com.transsion.postdetail.subtitle.view

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import com.raltezo.subtitle.widget.SimpleSubtitleView
import com.transsion.postdetail.layer.local.LocalUiType
import com.transsion.postdetail.subtitle.helper.SubtitleViewHelper

/** The subtitle style panel: applies the saved style of a UI type to its subtitle view. */
class SubtitleOptionsView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    fun initOptions(uiType: LocalUiType?, textSizeSp: Int?, subtitleView: SimpleSubtitleView?, helper: SubtitleViewHelper?) {
        if (uiType == null || subtitleView == null || helper == null) return
        textSizeSp?.let { helper.saveSettings(uiType, it) }
        helper.applySettings(subtitleView, uiType)
    }

    fun removeSubtitleOptions() {
        (parent as? ViewGroup)?.removeView(this)
    }
}
