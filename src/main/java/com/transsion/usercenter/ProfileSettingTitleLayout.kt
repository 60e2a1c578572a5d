/*
 * Custom ConstraintLayout that inflates its title layout into itself when constructed, so the
 * title and subtitle views are found among its own children. Callers then set the title text,
 * title size and subtitle.
 */
package com.transsion.usercenter

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout

class ProfileSettingTitleLayout(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs) {
    init {
        LayoutInflater.from(context).inflate(R.layout.profile_setting_title_layout, this, true)
    }

    fun setTitleTxt(title: String) {
        findViewById<TextView>(R.id.tvTitle).text = title
    }

    fun setSubtitleTxt(title: String) {
        // Setting subtitle text always makes the subtitle visible, and nothing in this class hides
        // it again.
        findViewById<TextView>(R.id.tvSubtitle).run {
            text = title
            visibility = VISIBLE
        }
    }

    fun setTitleTxtSize(size: Float) {
        findViewById<TextView>(R.id.tvTitle).textSize = size
    }
}
