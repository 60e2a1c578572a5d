/*
 * Plays a generated silent WAV through the ORGlobalPlayer singleton as local music. The listener
 * must see prepare, start and completion, in that order. isUrlCached must report the local file
 * afterwards. The test pumps the main looper in 20 ms virtual steps until completion or 10 s of
 * real time pass, and releases the player at the end.
 */
package com.transsion.player.orplayer.global

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.blankj.utilcode.util.Utils
import com.transsion.player.orplayer.PlayerListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import playerconfig.VodConfig
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GlobalPlayerTest {

    /** A 0.2 s silent 8 kHz mono 16-bit WAV file. */
    private fun wavFile(app: Application): File {
        // 1600 samples at 8000 Hz play for 0.2 s.
        val samples = 1600
        // A 44-byte header plus 2 bytes per 16-bit sample gives 44 + 3200 = 3244 bytes.
        val buf = ByteBuffer.allocate(44 + samples * 2).order(ByteOrder.LITTLE_ENDIAN)
        // The RIFF size excludes its first 8 bytes: 36 + 3200 = 3236 = 3244 - 8. The fmt chunk
        // follows: size 16, PCM, 1 channel, 8000 Hz, byte rate 8000 × 2 = 16000, block align 2, 16
        // bits. The data chunk size is 3200.
        buf.put("RIFF".toByteArray()).putInt(36 + samples * 2).put("WAVEfmt ".toByteArray())
            .putInt(16).putShort(1).putShort(1).putInt(8000).putInt(16000).putShort(2).putShort(16)
            .put("data".toByteArray()).putInt(samples * 2)
        // allocate() leaves the sample bytes zero, which is silence for 16-bit PCM.
        return File(app.cacheDir, "clip.wav").apply { writeBytes(buf.array()) }
    }

    @Test
    fun globalPlayerPlaysALocalFileToTheEnd() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        Utils.init(app)
        val events = mutableListOf<String>()
        val player = ORGlobalPlayer.instance
        val file = wavFile(app).absolutePath
        player.setupPlayer(file, ORGlobalPlayerType.LOCAL_MUSIC, VodConfig())
        player.addListener(object : PlayerListener {
            override fun onPrepare(url: String?) { events += "prepare" }
            override fun onVideoStart(url: String?) { events += "start" }
            override fun onCompletion(url: String?) { events += "completion" }
        })
        player.setDataSource(file)
        // No start call is made, so the "start" event depends on auto play after prepare.
        player.setAutoPlay(true)
        player.prepare()
        val deadline = System.currentTimeMillis() + 10_000
        while ("completion" !in events && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(5)
        }
        // An exact list means each callback fired once and in this order.
        assertEquals(listOf("prepare", "start", "completion"), events)
        assertTrue(player.isUrlCached(file))
        player.release()
    }
}
