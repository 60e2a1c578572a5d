/*
 * Draws a 100 px square MaskLayout, with a red background and 50 px of left padding, into bitmaps
 * before and after a mask drawable is set. Native graphics mode renders real pixels, so getPixel
 * reads what was drawn. Without a mask the padding is red. With a mask the padding comes out
 * transparent and the content area stays red.
 */
package com.transsion.advertising

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MaskLayoutTest {

    @Test
    fun theMaskKeepsOnlyWhatLiesInsideThePaddedArea() {
        val layout = MaskLayout(ApplicationProvider.getApplicationContext<Application>()).apply {
            setBackgroundColor(Color.RED)
            setPadding(50, 0, 0, 0)
            measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY))
            layout(0, 0, 100, 100)
        }
        // Each call draws into a new transparent bitmap, so pixels the layout does not paint read
        // as TRANSPARENT.
        fun drawn() = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888).also { layout.draw(Canvas(it)) }

        assertEquals(Color.RED, drawn().getPixel(10, 50))

        layout.maskDrawable = ColorDrawable(Color.BLACK)
        val masked = drawn()
        // The point (10, 50) lies in the left padding, and (70, 50) lies inside the padded area.
        assertEquals(Color.TRANSPARENT, masked.getPixel(10, 50))
        assertEquals(Color.RED, masked.getPixel(70, 50))
    }
}
