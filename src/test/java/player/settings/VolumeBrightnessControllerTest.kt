/*
 * Checks that drags change volume and brightness within their ranges and that the callback hears
 * each change as a volume flag and a percentage.
 */
package player.settings

import android.app.Activity
import android.app.Application
import android.content.Context
import android.media.AudioManager
import com.blankj.utilcode.util.Utils
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class VolumeBrightnessControllerTest {
    @Test
    fun dragSetsVolumeAndBrightnessWithinTheirRange() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        Utils.init(activity.application)
        val audio = activity.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        val max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
        val reported = mutableListOf<Pair<Boolean, Int>>()
        val controller = VolumeBrightnessController(activity)
        controller.setCallback { isVolume, percent -> reported += isVolume to percent }

        // A step of 2 above the current volume is too large, so it must be clamped to the music
        // stream's maximum and reported as 100.
        controller.adjustVolume(controller.getCurrentVolume(), 2f)
        // Brightness 0.4 with a step of -0.1 gives 0.3. That value is stored in the window's
        // attributes and reported as 30.
        controller.adjustBrightness(0.4f, -0.1f)

        assertEquals(max, audio.getStreamVolume(AudioManager.STREAM_MUSIC))
        assertEquals(0.3f, activity.window.attributes.screenBrightness, 0.001f)
        assertEquals(listOf(true to 100, false to 30), reported)
    }
}
