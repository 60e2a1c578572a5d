/*
 * Opens the subtitle chooser dialog over a bare activity and switches to its options page. There
 * it enlarges the font and picks yellow. It then checks the live view, checks that a fresh
 * SubtitleViewHelper applies the same stored style, and checks that close removes the dialog. MMKV
 * is initialised first because the style is read back through a new helper. Each click that
 * changes fragments is followed by idling the main looper so the transaction commits before the
 * next lookup.
 */
package com.transsion.postdetail.subtitle

import android.app.Application
import android.graphics.Color
import android.util.TypedValue
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.test.core.app.ApplicationProvider
import com.raltezo.subtitle.widget.SimpleSubtitleView
import com.tencent.mmkv.MMKV
import com.transsion.postdetail.R
import com.transsion.postdetail.layer.local.LocalUiType
import com.transsion.postdetail.subtitle.dialog.SubtitleMainDialog2
import com.transsion.postdetail.subtitle.fragment.SubtitleOptionsFragment
import com.transsion.postdetail.subtitle.helper.SubtitleViewHelper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SubtitleOptionsFragmentTest {

    @Test
    fun theChoosersOptionsPageRestylesTheSubtitleAndKeepsTheStyle() {
        MMKV.initialize(ApplicationProvider.getApplicationContext())
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val subtitle = SimpleSubtitleView(activity)
        val helper = SubtitleViewHelper(activity)
        val dialog = SubtitleMainDialog2.newSelectInstance(false, false, emptyList(), null, LocalUiType.PORTRAIT,
            helper.getSettings(LocalUiType.PORTRAIT), subtitle, helper)
        dialog.showDialog(activity, "subtitle")
        shadowOf(activity.mainLooper).idle()

        dialog.requireView().findViewById<View>(R.id.tv_subtitle_options).performClick()
        shadowOf(activity.mainLooper).idle()
        val page = dialog.childFragmentManager.findFragmentById(R.id.fl_subtitle_dialog) as SubtitleOptionsFragment
        page.requireView().findViewById<View>(R.id.iv_font_size_add).performClick()
        page.requireView().findViewById<View>(R.id.rb_font_color_yellor).performClick()

        // Dividing the text size in pixels by scaledDensity gives sp. One press of the add button
        // is expected to land at 17 sp.
        assertEquals(17f, subtitle.textSize / activity.resources.displayMetrics.scaledDensity, 0.01f)
        assertEquals(Color.YELLOW, subtitle.currentTextColor)
        val again = SimpleSubtitleView(activity)
        // A new helper and a new view share nothing with the first pair, so matching colour and
        // size show the style was stored, not only applied.
        SubtitleViewHelper(activity).applySettings(again, LocalUiType.PORTRAIT)
        assertEquals(Color.YELLOW, again.currentTextColor)
        assertEquals(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 17f, activity.resources.displayMetrics), again.textSize, 0.01f)

        page.requireView().findViewById<View>(R.id.iv_close).performClick()
        shadowOf(activity.mainLooper).idle()
        // Closing from the options page must dismiss the whole dialog, looked up by the tag it was
        // shown with.
        assertEquals(null, activity.supportFragmentManager.findFragmentByTag("subtitle"))
    }
}
