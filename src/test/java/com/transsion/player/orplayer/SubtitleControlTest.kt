/*
 * Checks that SubtitleControl shows only the selected external subtitle language in
 * ORSubtitleView. The test takes the display listener that SubtitleControl installed on the
 * AliPlayer and fires show and hide events through it as the player SDK would. The first track
 * added is addressed as 0 and the second as 1.
 */
package com.transsion.player.orplayer

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.aliyun.player.AliPlayer
import com.blankj.utilcode.util.Utils
import com.transsion.player.ui.subtitle.ORSubtitleView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SubtitleControlTest {
    @Test
    fun onlyTheChosenLanguageIsShownAndSwitchingRedrawsItsLatestCue() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        Utils.init(app)
        val player = AliPlayer()
        val view = ORSubtitleView(app)
        val control = SubtitleControl(player)
        control.setSubtitleView(view)
        control.addExtSubtitle("http://subs/en.srt", "en")
        control.addExtSubtitle("http://subs/fr.srt", "fr")
        control.selectExtSubtitle2("en")
        // This is the listener SubtitleControl registered on the player. Calling it acts as the
        // SDK delivering cues.
        val sdk = player.onSubtitleDisplayListener

        sdk.onSubtitleShow(0, 7, "Hello")
        // This cue belongs to the unselected French track, so it must not replace the English
        // text.
        sdk.onSubtitleShow(1, 7, "Bonjour")
        assertEquals("Hello", view.text.toString())

        control.selectExtSubtitle2("fr")
        // Switching languages redraws the French cue kept from before, even though it arrived
        // while English was selected.
        assertEquals("Bonjour", view.text.toString())
        sdk.onSubtitleHide(1, 7)
        // A hide event for the selected track clears the view.
        assertEquals("", view.text.toString())
    }
}
