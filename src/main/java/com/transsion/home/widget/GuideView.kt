package com.transsion.home.widget

import android.content.Context
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import app.home.binding.GuideOverlayBinding
import com.transsion.home.R

/**
 * The newcomer guide overlay (layout_newcomer_guide): a dim layer with a frame over the target
 * view, the guide picture and text under it, and next / skip buttons.
 */
class GuideView(context: Context) : FrameLayout(context) {

    private val binding: GuideOverlayBinding

    init {
        val root = LayoutInflater.from(context).inflate(R.layout.layout_newcomer_guide, this, false)
        addView(root)
        binding = GuideOverlayBinding.bind(root)
    }

    /**
     * Frames [target] (enlarged by [paddingDp] on each side) and puts the tips [offsetPx] below it.
     * Step 3 is the last one, whose button reads "got it".
     */
    fun setTargetView(target: View, type: Int, paddingDp: Int, offsetPx: Int) {
        val padding = (paddingDp * resources.displayMetrics.density).toInt()
        val targetRect = Rect().also { target.getGlobalVisibleRect(it) }
        val ownRect = Rect().also { getGlobalVisibleRect(it) }
        targetRect.offset(-ownRect.left, -ownRect.top)
        binding.guideTarget.layoutParams = (binding.guideTarget.layoutParams as MarginLayoutParams).apply {
            width = targetRect.width() + 2 * padding
            height = targetRect.height() + 2 * padding
        }
        binding.guideTarget.x = (targetRect.left - padding).toFloat()
        binding.guideTarget.y = (targetRect.top - padding).toFloat()
        binding.guideTipsGroup.y = (targetRect.bottom + padding + offsetPx).toFloat()
        binding.guideButton.setText(if (type == 3) R.string.guide_button_got_it else R.string.guide_button_next)
    }

    fun setTipsText(@StringRes text: Int) {
        binding.guideTips.setText(text)
    }

    /** Shows the line under the tips text (the first step's). */
    fun setTextBottomLine() {
        binding.guideTextLine.visibility = View.VISIBLE
    }

    fun setGuideImage(@DrawableRes image: Int) {
        binding.guideType.setImageResource(image)
    }
}
