/*
 * Checks that a registered visibility listener hears its view reported visible only while the
 * process is in the foreground. The test lays out a 100x100 view in a Robolectric activity, marks
 * its window as shown, and registers a listener that counts true and false reports. It then calls
 * AppLifecycleObserver's stop and start by hand and counts the true reports in each phase.
 */
package com.transsion.wrapperad.util

import android.app.Activity
import android.app.Application
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.ProcessLifecycleOwner
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter
import standin.waitUntil
import java.util.concurrent.atomic.AtomicInteger

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MeasureManagerTest {

    @Test
    fun aShownViewIsReportedVisibleWhileTheAppIsInTheForegroundOnly() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val adView = View(activity)
        activity.setContentView(FrameLayout(activity).apply { addView(adView, FrameLayout.LayoutParams(100, 100)) })
        // Layout runs on the main looper, so this loop idles it until the view has its width.
        waitUntil { adView.width > 0 }
        // the window manager's word that the activity's window is on screen
        ReflectionHelpers.callInstanceMethod<Any>(activity.window.decorView.viewRootImpl, "dispatchAppVisibility",
            ClassParameter.from(Boolean::class.javaPrimitiveType, true))
        waitUntil { adView.windowVisibility == View.VISIBLE }

        val visible = AtomicInteger()
        val hidden = AtomicInteger()
        MeasureManager.registerListener(object : MeasureManager.VisibilityListener {
            override fun onVisibilityChanged(visible1: Boolean) { (if (visible1) visible else hidden).incrementAndGet() }
            override val visibilityView: View = adView
        })
        waitUntil { visible.get() > 0 }
        // While the view stays shown, not a single false report may arrive.
        assertEquals(0, hidden.get())

        // in the background the loop stops; back in the foreground it measures again
        val owner = ProcessLifecycleOwner.get()
        AppLifecycleObserver.onStop(owner)
        // The first 500 ms let a measurement already under way land before the counter is reset.
        // After that, a whole second in the background must bring no true report.
        waitUntil(500) { false }
        visible.set(0)
        waitUntil(1000) { false }
        assertEquals(0, visible.get())
        AppLifecycleObserver.onStart(owner)
        waitUntil { visible.get() > 0 }
        assertTrue(visible.get() > 0)
    }
}
