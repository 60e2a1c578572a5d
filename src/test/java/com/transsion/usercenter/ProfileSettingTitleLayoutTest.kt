/*
 * Builds ProfileSettingTitleLayout in an activity with an empty attribute set and checks the
 * subtitle. It is hidden by default and becomes visible once setSubtitleTxt gives it text, while
 * setTitleTxt fills the title.
 */
package com.transsion.usercenter

import android.app.Activity
import android.app.Application
import android.view.View
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ProfileSettingTitleLayoutTest {

    @Test
    fun theSubtitleStaysHiddenUntilOneIsSet() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        // An empty attribute set supplies no XML attributes, so the checks see the layout's
        // defaults.
        val layout = ProfileSettingTitleLayout(host, Robolectric.buildAttributeSet().build())
        val subtitle = layout.findViewById<TextView>(R.id.tvSubtitle)
        assertEquals(View.GONE, subtitle.visibility)

        layout.setTitleTxt("Nickname")
        layout.setSubtitleTxt("Shown to others")
        assertEquals("Nickname", layout.findViewById<TextView>(R.id.tvTitle).text.toString())
        assertEquals("Shown to others", subtitle.text.toString())
        // The subtitle reference taken before the setters is reused, so the change must happen on
        // the existing view rather than a replaced one.
        assertEquals(View.VISIBLE, subtitle.visibility)
    }
}
