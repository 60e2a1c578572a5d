/*
 * Checks that AlphaFadeAnimation builds one 300 ms linear ObjectAnimator that fades a view from
 * the given alpha up to opaque. It does this by setting the animator's fraction and reading the
 * view's alpha.
 */
package app.animation

import android.animation.ObjectAnimator
import android.app.Application
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AlphaFadeAnimationTest {

    @Test
    fun fadesTheViewInFromTheGivenAlphaToOpaqueOverALinear300ms() {
        val view = View(ApplicationProvider.getApplicationContext())
        // single() fails unless exactly one animator is created.
        val animator = AlphaFadeAnimation(0.2f).createAnimators(view).single() as ObjectAnimator
        assertEquals(300L, animator.duration)
        assertTrue(animator.interpolator is LinearInterpolator)

        animator.setCurrentFraction(0f)
        assertEquals(0.2f, view.alpha, 0.001f)
        animator.setCurrentFraction(0.5f)
        // The fade is linear from 0.2 to 1, so half way is 0.2 + (1 - 0.2) * 0.5 = 0.6.
        assertEquals(0.6f, view.alpha, 0.001f)
        animator.setCurrentFraction(1f)
        assertEquals(1f, view.alpha, 0.001f)
    }
}
