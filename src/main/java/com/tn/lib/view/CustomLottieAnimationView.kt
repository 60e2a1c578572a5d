/*
 * Lottie animation view that cancels any running animation when it is detached from the window,
 * before the parent class's detach handling runs.
 */
package com.tn.lib.view

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.AttrRes
import com.airbnb.lottie.LottieAnimationView

class CustomLottieAnimationView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    @AttrRes defStyleAttr: Int = 0
) : LottieAnimationView(context, attributeSet, defStyleAttr) {


    override fun onDetachedFromWindow() {
        cancelAnimation()
        super.onDetachedFromWindow()
    }
}
