/*
 * A ConstraintLayout that inflates libui_progress_bar_update into itself at construction,
 * attaching it as root, so the layout's views become this view's direct children.
 */
package com.tn.lib.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.annotation.AttrRes
import androidx.constraintlayout.widget.ConstraintLayout
import com.tn.lib.widget.R

class UpdateProgressBar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, @AttrRes defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {
    init {
        LayoutInflater.from(context).inflate(R.layout.libui_progress_bar_update, this, true)
    }
}
