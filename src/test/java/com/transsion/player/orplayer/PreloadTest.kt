/*
 * Checks that ORPlayerPreloadManager fetches a URL from a locally started StandInServer into the
 * cache returned by PlayerDownloads.getDownloadCache. Afterwards both isHasPreLoadSource and
 * VideoPreloadManager.isPreloaded must report it. The test pumps the main looper in 20 ms virtual
 * steps until the preload is done or 10 s of real time pass.
 */
package com.transsion.player.orplayer

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.blankj.utilcode.util.Utils
import com.transsion.player.exo.PlayerDownloads
import com.transsion.player.exo.preload.VideoPreloadManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.StandInServer
import java.io.File
import java.time.Duration
import standin.grantInternet

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PreloadTest {
    @Test
    fun preloadCachesTheVideoIntoThePlayersCache() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        Utils.init(app)
        // Preloads wait for a validated network, as on a device.
        grantInternet(app)
        val server = StandInServer.start(0, StandInServer.DATA_DIR)
        val url = server.url() + "/files/clip.wav"
        val preload = ORPlayerPreloadManager.instance
        // Before the preload, the manager must not report a source for this URL.
        assertFalse(preload.isHasPreLoadSource(url))

        preload.preload(url, 3000)
        val deadline = System.currentTimeMillis() + 10_000
        while (!VideoPreloadManager.isPreloaded(url) && System.currentTimeMillis() < deadline) {
            // idleFor moves the looper clock forward so delayed posts run, and the short sleep
            // lets worker threads progress.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(5)
        }
        assertTrue(preload.isHasPreLoadSource(url))
        assertTrue(VideoPreloadManager.isPreloaded(url))
        // The cached byte count must equal the file's length, meaning the whole file was
        // preloaded, not just part of it.
        assertEquals(File(StandInServer.DATA_DIR, "files/clip.wav").length(), PlayerDownloads.getDownloadCache(app).getCachedBytes(url, 0, -1))
        server.stop()
    }
}
