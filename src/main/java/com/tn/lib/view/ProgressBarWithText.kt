/*
 * Inflates a progress bar with a tips text below or beside it into this linear layout. Callers can
 * only change the tips' visibility.
 */
package com.tn.lib.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ProgressBar
import androidx.annotation.AttrRes
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import com.tn.lib.widget.R

class ProgressBarWithText @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    @AttrRes defStyleAttr: Int = 0
) : LinearLayoutCompat(context, attributeSet, defStyleAttr) {

    private var progressBar: ProgressBar? = null
    private var tipsView: AppCompatTextView? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.libui_progress_bar_with_text, this, true)
        progressBar = findViewById(R.id.progress_bar)
        tipsView = findViewById(R.id.tips)
    }

    /**
     * Expects View.VISIBLE, View.INVISIBLE or View.GONE. Nothing happens if the layout has no view
     * with the tips id.
     */
    fun setTipsVisible(visibility: Int) {
        tipsView?.visibility = visibility
    }


}
