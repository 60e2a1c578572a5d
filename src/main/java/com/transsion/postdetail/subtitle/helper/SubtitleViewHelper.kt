/*
 * Stores the subtitle style as ints in MMKV, one entry per key prefix plus UI type name, so SIZE
 * for LAND lives under "k_subtitle_text_size_LAND". get falls back to a per-key default when
 * nothing is stored. applySettings reads every key back and pushes it onto a SimpleSubtitleView,
 * so callers put a value and then re-apply the whole style.
 */
package com.transsion.postdetail.subtitle.helper

import android.content.Context
import android.graphics.Color
import android.util.TypedValue
import androidx.core.graphics.ColorUtils
import com.blankj.utilcode.util.SizeUtils
import com.raltezo.subtitle.widget.SimpleSubtitleView
import com.transsion.baselib.report.launch.RoomAppMMKV
import com.transsion.postdetail.layer.local.LocalUiType

/**
 * The subtitle style the user set (text size, colour, background, shadow, position), kept per UI
 * type (landscape reads larger).
 */
class SubtitleViewHelper(private val context: Context) {

    /** The text size in sp. */
    fun getSettings(uiType: LocalUiType): Int = get(uiType, SIZE)

    fun saveSettings(uiType: LocalUiType, textSizeSp: Int) = put(uiType, SIZE, textSizeSp)

    /**
     * A missing entry yields default(uiType, key); nothing is written on read.
     */
    fun get(uiType: LocalUiType, key: String): Int =
        RoomAppMMKV.getMMKV().getInt(key + uiType.name, default(uiType, key))

    fun put(uiType: LocalUiType, key: String, value: Int) {
        RoomAppMMKV.getMMKV().putInt(key + uiType.name, value)
    }

    /**
     * Writes every default explicitly instead of deleting the entries.
     */
    fun reset(uiType: LocalUiType) {
        listOf(SIZE, COLOR, BACKGROUND, BACKGROUND_COLOR, BACKGROUND_OPACITY, SHADOW, POSITION).forEach {
            put(uiType, it, default(uiType, it))
        }
    }

    fun applySettings(view: SimpleSubtitleView, uiType: LocalUiType) {
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, getSettings(uiType).toFloat())
        view.setTextColor(get(uiType, COLOR))
        view.setBackgroundColor(
            if (get(uiType, BACKGROUND) == 1) {
                // The stored opacity is a percent turned into an alpha byte with integer division:
                // 50 gives 50 * 255 / 100 = 127.
                ColorUtils.setAlphaComponent(get(uiType, BACKGROUND_COLOR), get(uiType, BACKGROUND_OPACITY) * 255 / 100)
            } else {
                Color.TRANSPARENT
            }
        )
        // A zero radius and colour clear any earlier shadow.
        if (get(uiType, SHADOW) == 1) view.setShadowLayer(4f, 2f, 2f, Color.BLACK) else view.setShadowLayer(0f, 0f, 0f, 0)
        // The position lifts the subtitle above its place in the layout, in dp.
        view.translationY = -SizeUtils.dp2px(get(uiType, POSITION).toFloat()).toFloat()
    }

    /**
     * BACKGROUND and POSITION fall to 0, meaning no background and no lift; LAND starts at 20 sp,
     * other types at 16 sp.
     */
    private fun default(uiType: LocalUiType, key: String): Int = when (key) {
        SIZE -> if (uiType == LocalUiType.LAND) 20 else 16
        COLOR -> Color.WHITE
        BACKGROUND_COLOR -> Color.BLACK
        BACKGROUND_OPACITY -> 50
        SHADOW -> 1
        else -> 0
    }

    /**
     * Each is a prefix; the UI type name is appended to it.
     */
    companion object {
        const val SIZE = "k_subtitle_text_size_"
        const val COLOR = "k_subtitle_text_color_"
        const val BACKGROUND = "k_subtitle_background_"
        const val BACKGROUND_COLOR = "k_subtitle_background_color_"
        const val BACKGROUND_OPACITY = "k_subtitle_background_opacity_"
        const val SHADOW = "k_subtitle_shadow_"
        const val POSITION = "k_subtitle_position_"
    }
}
