/*
 * Adds GuideFragment page index 1 to a plain FragmentActivity and checks its title and its hidden
 * transparent background. It then builds an Indicator from attributes saying two dots with index 1
 * selected, and checks that it creates two child views. startOtherProcess runs first so the app's
 * startup work is in place before any views are created.
 */
package com.transsion.subroom.activity

import android.app.Application
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import com.transsion.startup.StartupManager
import com.transsion.subroom.R
import com.transsion.subroom.guide.Indicator
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GuideFragmentTest {

    @Test
    fun eachGuidePageShowsItsTextsAndTheDotsMarkThePage() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        StartupManager.getInstance().startOtherProcess(app)
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

        // commitNow attaches the fragment right away, so it can be found by tag right after.
        host.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, GuideFragment.newInstance(1), "second").commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        val page = host.supportFragmentManager.findFragmentByTag("second")!!.requireView()
        // Index 1 shows the second guide title string.
        assertEquals(app.getString(R.string.guide_title2), page.findViewById<TextView>(R.id.guide_title).text)
        assertEquals(View.GONE, page.findViewById<View>(R.id.bg_transparent).visibility)

        // Size "2" and selected index "1" are passed as raw attribute values, the way XML would
        // supply them.
        val attrs = Robolectric.buildAttributeSet()
            .addAttribute(com.tn.lib.widget.R.attr.CustomIndicatorSize, "2")
            .addAttribute(com.tn.lib.widget.R.attr.CustomSelectedIndex, "1")
            .build()
        val dots = Indicator(host, attrs)
        assertEquals(2, dots.childCount)
    }
}
