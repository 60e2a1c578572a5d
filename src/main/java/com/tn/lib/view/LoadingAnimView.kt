/*
 * Wraps a loading animation layout and passes calls through to the animation view found in it.
 * Showing or hiding the view is tied to playing or cancelling the animation.
 */
package com.tn.lib.view

import android.animation.Animator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.AttrRes
import com.tn.lib.widget.R

class LoadingAnimView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    @AttrRes defStyleAttr: Int = 0
) : FrameLayout(
    context, attributeSet, defStyleAttr,
) {
    var mLoadingView: CustomLottieAnimationView? = null
    init {
        LayoutInflater.from(context).inflate(R.layout.libui_anim_loading, this, true)
        // This is null if the inflated layout has no view with this id. Every method uses safe
        // calls, so in that case they only change visibility or do nothing.
        mLoadingView = findViewById(R.id.loading_anim)
    }

    fun addAnimatorListener(listener: Animator.AnimatorListener?) {
        mLoadingView?.addAnimatorListener(listener)
    }

    fun cancelAnimation() {
        // The view is hidden before the animation is cancelled, so a listener's cancel or end
        // callback sees it already gone.
        visibility = View.GONE
        mLoadingView?.cancelAnimation()
    }

    fun playAnimation() {
        visibility = View.VISIBLE
        mLoadingView?.playAnimation()
    }
}
