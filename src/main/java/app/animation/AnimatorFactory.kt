package app.animation

import android.animation.Animator
import android.view.View

/** Makes the animators that play on a view. */
interface AnimatorFactory {
    fun createAnimators(view: View): Array<Animator>
}
