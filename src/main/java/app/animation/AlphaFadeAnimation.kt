/*
 * Builds a one-element animator array that fades a view's alpha from the given start value, 0f by
 * default, up to 1f linearly over 300 ms.
 */
package app.animation

import android.animation.Animator
import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.LinearInterpolator

class AlphaFadeAnimation(@JvmField val alpha: Float = 0f) : AnimatorFactory {

    companion object {}

    override fun createAnimators(view: View): Array<Animator> {
        return arrayOf(
            ObjectAnimator.ofFloat(view, "alpha", alpha, 1f).apply {
                duration = 300
                interpolator = LinearInterpolator()
            }
        )
    }
}
