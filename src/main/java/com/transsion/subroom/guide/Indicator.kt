/*
 * Draws a row of small square dots, built once at construction from three XML attributes: a count,
 * a gap between dots and a starting selected index. Later calls to select repaint every dot,
 * giving the selected background to one dot and the unselected background to the rest.
 */
package com.transsion.subroom.guide

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.LinearLayoutCompat
import com.blankj.utilcode.util.SizeUtils
// The kept app R has no styleables; the widget R is built from all resources, Indicator's included.
import com.tn.lib.widget.R

class Indicator @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayoutCompat(context, attrs, defStyleAttr) {

    private var dotCount = 0

    private var dotMargin = 0

    private var selectedIndex = 0

    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.Indicator)
        dotCount = typedArray.getInteger(R.styleable.Indicator_CustomIndicatorSize, 0)
        dotMargin = typedArray.getDimensionPixelSize(
            R.styleable.Indicator_CustomHorizontalMargin,
            0
        )
        selectedIndex = typedArray.getInteger(R.styleable.Indicator_CustomSelectedIndex, 0)
        // An index at or past the count falls back to 0. A negative index is kept, so no dot
        // starts selected. With a count of 0 no dot is built at all.
        if (selectedIndex >= dotCount) {
            selectedIndex = 0
        }

        for (i in 0 until dotCount) {
            val view = View(context)
            val layoutParams = LayoutParams(
                SizeUtils.dp2px(6f),
                SizeUtils.dp2px(6f)
            )
            // The first dot gets no leading margin, so gaps appear only between dots. With 3 dots
            // and a 4px margin, the row is 6dp + 4px + 6dp + 4px + 6dp wide.
            layoutParams.marginStart = if (i == 0)  0 else dotMargin
            view.layoutParams = layoutParams
            if (i == selectedIndex) {
                view.setBackgroundResource(R.drawable.guide_selected_dot)
            } else {
                view.setBackgroundResource(R.drawable.guide_unselected_dot)
            }
            addView(view)
        }
        typedArray.recycle()
    }

    private fun updateSelection(index: Int) {
        // An index past the last dot leaves every dot as it was. A negative index passes this
        // check and then paints every dot as unselected.
        if (index >= childCount) {
            return
        }
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (i == index) {
                child.setBackgroundResource(R.drawable.guide_selected_dot)
            } else {
                child.setBackgroundResource(R.drawable.guide_unselected_dot)
            }
        }
    }

    fun select(index:Int) {
        updateSelection(index)
    }
}
