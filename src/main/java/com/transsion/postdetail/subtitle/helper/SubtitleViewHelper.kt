package com.transsion.postdetail.subtitle.helper

import android.content.Context
import android.util.TypedValue
import com.raltezo.subtitle.widget.SimpleSubtitleView
import com.transsion.baselib.report.launch.RoomAppMMKV
import com.transsion.postdetail.layer.local.LocalUiType

/** The subtitle text size the user set, kept per UI type (landscape reads larger). */
class SubtitleViewHelper(private val context: Context) {

    fun getSettings(uiType: LocalUiType): Int =
        RoomAppMMKV.getMMKV().getInt(KEY + uiType.name, if (uiType == LocalUiType.LAND) 20 else 16)

    fun saveSettings(uiType: LocalUiType, textSizeSp: Int) {
        RoomAppMMKV.getMMKV().putInt(KEY + uiType.name, textSizeSp)
    }

    fun applySettings(view: SimpleSubtitleView, uiType: LocalUiType) {
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, getSettings(uiType).toFloat())
    }

    companion object {
        private const val KEY = "k_subtitle_text_size_"
    }
}
