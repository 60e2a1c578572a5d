/*
 * Runs download widgets in a bare activity with real text measuring. A long description must fold
 * to a shortened text ending in an ellipsis with a More toggle that opens it in full. The transfer
 * guide and the later-tips view must each stay visible while counting down, then call their close
 * callback once and hide. The clocks are driven by advancing the main looper, not by real time.
 */
package com.galviza.downloader.widget

import android.app.Activity
import android.app.Application
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.galviza.downloader.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DownloadWidgetsTest {

    /**
     * JUnit makes a new test instance for each test, so each test gets its own host activity.
     */
    private val host = Robolectric.buildActivity(Activity::class.java).setup().get()

    @Test
    fun aLongDescriptionFoldsToThreeLinesAndTheToggleOpensIt() {
        val view = DownloadInfoExtendView(host)
        // A 400 pixel width makes the 80 words wrap well past three lines.
        host.setContentView(view, ViewGroup.LayoutParams(400, ViewGroup.LayoutParams.WRAP_CONTENT))
        val text = (1..80).joinToString(" ") { "word$it" }
        view.showData(text)
        shadowOf(Looper.getMainLooper()).idle()

        val content = view.findViewById<TextView>(R.id.tvInfoContent)
        val toggle = view.findViewById<TextView>(R.id.tvHideTxt)
        // Folded text must be shorter than the original and end in an ellipsis.
        assertTrue(content.text.endsWith("...") && content.text.length < text.length)
        assertEquals("More", toggle.text.toString())

        toggle.performClick()
        assertEquals(text, content.text.toString())
        assertEquals("Hide", toggle.text.toString())
    }

    @Test
    fun theTransferGuideClosesItselfWhenTheCountdownEnds() {
        var closed = 0
        val guide = DownloadDialogTransferGuideView(host).apply { setCloseCallback { closed++ } }
        host.setContentView(guide)
        guide.startCountdown()
        // After 10 s the guide must still show; a further 6 s, 16 s in all, must close it exactly
        // once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))
        assertEquals(View.VISIBLE, guide.visibility)

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))
        assertEquals(1, closed)
        assertEquals(View.GONE, guide.visibility)
    }

    @Test
    fun theLaterTipsCountDownOnTheirRingAndHideAtTheEnd() {
        var closed = 0
        val tips = DownloadTransferLaterTipsView(host).apply { setCloseCallback { closed++ } }
        host.setContentView(tips)
        tips.startCountdown()
        // After 5 s the ring's progress must read 10.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        assertEquals(10, tips.findViewById<com.tn.lib.view.CircleProgressBar>(R.id.progress_bar_close).progress)

        // 16 s in all ends the countdown: one close call and the view gone.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11))
        assertEquals(1, closed)
        assertEquals(View.GONE, tips.visibility)
    }
}
