/*
 * Shows a full-size white error panel whose layout is inflated and attached to this view. Callers
 * can only move its icon down by setting a top margin.
 */
package com.tn.lib.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.tn.lib.widget.R
import app.binding.ErrorRankBinding

class RankErrorView @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null,
    defStyle: Int = 0,
) : ConstraintLayout(context, attributeSet, defStyle) {

    private var binding: ErrorRankBinding? = null

    init {
        ErrorRankBinding.inflate(LayoutInflater.from(context), this, true).apply {
            binding = this
        }
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        setBackgroundResource(R.color.white)
    }

    fun setTopMargin(topMargin: Int) {
        // Falls back to width 0, which is match-constraint, and MATCH_PARENT height when the
        // icon's params are not ConstraintLayout params. The assignment below applies the margin.
        val layoutParam = binding?.icon?.layoutParams as? LayoutParams ?: LayoutParams(0,LayoutParams.MATCH_PARENT)
        layoutParam.topMargin = topMargin
        binding?.icon?.layoutParams = layoutParam
    }
    
}
