package com.transsion.player.orplayer.media

import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.support.v4.media.session.MediaSessionCompat
import androidx.core.app.NotificationCompat
import androidx.test.core.app.ApplicationProvider
import com.transsion.player.orplayer.ORPlayerMiddle
import com.transsion.startup.StartupManager
import com.transsion.player.orplayer.global.ORGlobalPlayerType
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import playerconfig.VodConfig
import standin.waitUntil
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MusicNotifierTest {

    @Test
    fun playInTheBackgroundPostsTheMediaNotificationAtOnce() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        StartupManager.getInstance().startOtherProcess(app)
        val service = Robolectric.buildService(MediaService::class.java).create().get()
        // A 0.2 s silent WAV stands in for a local song.
        val samples = 1600
        val wav = ByteBuffer.allocate(44 + samples * 2).order(ByteOrder.LITTLE_ENDIAN)
            .put("RIFF".toByteArray()).putInt(36 + samples * 2).put("WAVEfmt ".toByteArray())
            .putInt(16).putShort(1).putShort(1).putInt(8000).putInt(16000).putShort(2).putShort(16)
            .put("data".toByteArray()).putInt(samples * 2)
        val file = File(app.cacheDir, "song.wav").apply { writeBytes(wav.array()) }.absolutePath
        MediaBrowserCompatHelper.get().mediaItem =
            MediaItem("Song", "Artist", "s1", null, "m1", ORGlobalPlayerType.LOCAL_MUSIC, null)
        ORPlayerMiddle.player.setupPlayer(file, ORGlobalPlayerType.LOCAL_MUSIC, VodConfig())
        ORPlayerMiddle.player.setDataSource(file)
        // Robolectric's session service drops controller commands: hand the play a controller (or the
        // notification's button) would send straight to MediaService's session callback.
        val session = MediaService::class.java.getDeclaredField("session").apply { isAccessible = true }
            .get(service) as MediaSessionCompat
        val impl = MediaSessionCompat::class.java.getDeclaredField("mImpl").apply { isAccessible = true }.get(session)
        (impl.javaClass.getMethod("getCallback").invoke(impl) as MediaSessionCompat.Callback).onPlay()
        waitUntil(3_000) { ORPlayerMiddle.player.isPlaying() }

        // The first play posts the notification: its title and the pause action of a playing item.
        val nm = shadowOf(app.getSystemService(NotificationManager::class.java))
        val n = nm.getNotification(MusicNotifier.getNotificationId())
        assertEquals("Song", n.extras.getString(NotificationCompat.EXTRA_TITLE))
        assertEquals(listOf("pause"), n.actions.map { it.title.toString() })
        // The builder's flags stay: the notification cannot be swiped away and alerts only once.
        val kept = Notification.FLAG_ONGOING_EVENT or Notification.FLAG_ONLY_ALERT_ONCE
        assertEquals(kept, n.flags and kept)
        ORPlayerMiddle.player.release()
    }
}
