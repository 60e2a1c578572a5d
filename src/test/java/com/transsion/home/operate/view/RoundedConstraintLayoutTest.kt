/*
 * Draws RoundedConstraintLayout into a bitmap with native graphics and checks which corner pixels
 * are clipped. draw sets the radius fields by reflection, adds one 100x100 red child, lays the
 * layout out at 100x100 and renders it. The test then reads pixels 2 px in from each corner:
 * transparent means the corner is rounded and clipped, red means it stays square.
 */
package com.transsion.home.operate.view

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class RoundedConstraintLayoutTest {

    /** Draws a layout whose one red child fills it, with the given radii (the XML attributes' fields). */
    private fun draw(vararg radii: Pair<String, Float>): Bitmap {
        val context = ApplicationProvider.getApplicationContext<Application>()
        val layout = RoundedConstraintLayout(context, Robolectric.buildAttributeSet().build())
        radii.forEach { (name, value) ->
            RoundedConstraintLayout::class.java.getDeclaredField(name).apply { isAccessible = true }.setFloat(layout, value)
        }
        layout.addView(View(context).apply { setBackgroundColor(Color.RED) }, ViewGroup.LayoutParams(100, 100))
        layout.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY))
        layout.layout(0, 0, 100, 100)
        return Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888).also { layout.draw(Canvas(it)) }
    }

    @Test
    fun childrenAreClippedToTheRoundedCornersAndCornerRadiusOverridesEachCorner() {
        // Only top-left and bottom-right get a radius of 40, so only those two corners lose their
        // corner pixel, and the other two stay red.
        val diagonal = draw("topLeftRadius" to 40f, "bottomRightRadius" to 40f)
        assertEquals(Color.TRANSPARENT, diagonal.getPixel(2, 2))
        assertEquals(Color.RED, diagonal.getPixel(97, 2))
        assertEquals(Color.RED, diagonal.getPixel(2, 97))
        assertEquals(Color.TRANSPARENT, diagonal.getPixel(97, 97))

        // cornerRadius 40 with topLeftRadius 0 still clips all four corners, so a non-zero
        // cornerRadius wins over each per-corner value.
        val all = draw("cornerRadius" to 40f, "topLeftRadius" to 0f)
        listOf(2 to 2, 97 to 2, 2 to 97, 97 to 97).forEach { (x, y) -> assertEquals(Color.TRANSPARENT, all.getPixel(x, y)) }
        assertEquals(Color.RED, all.getPixel(50, 50))
    }
}
