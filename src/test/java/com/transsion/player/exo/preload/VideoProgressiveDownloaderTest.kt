/*
 * Checks that VideoProgressiveDownloader starts a download again after the upstream throws
 * PriorityTooLowException, and still caches the whole resource. The upstream serves 4096 bytes
 * from memory through a wrapper whose first open fails. The cache is a SimpleCache in the app
 * cache directory with no eviction. After download returns, the test checks how many opens
 * happened and how many bytes were cached.
 */
package com.transsion.player.exo.preload

import android.app.Application
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.PriorityTaskManager
import androidx.media3.database.StandaloneDatabaseProvider
import androidx.media3.datasource.ByteArrayDataSource
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.DataSpec
import androidx.media3.datasource.cache.CacheDataSource
import androidx.media3.datasource.cache.NoOpCacheEvictor
import androidx.media3.datasource.cache.SimpleCache
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.File
import java.util.concurrent.Executors

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class VideoProgressiveDownloaderTest {
    @Test
    fun aDownloadPreemptedByPlaybackStartsAgainAndFinishes() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // Only the length matters to the assertions: 4096 bytes.
        val bytes = ByteArray(4096) { it.toByte() }
        val source = ByteArrayDataSource(bytes)
        var opens = 0
        // The first open meets playback holding a higher priority, as a preload does while a video plays.
        val upstream = DataSource.Factory {
            // Kotlin delegation forwards every other DataSource call to the one
            // ByteArrayDataSource.
            object : DataSource by source {
                override fun open(dataSpec: DataSpec): Long {
                    // opens++ compares the old value, so only the first open throws and a
                    // successful run leaves opens at 2.
                    if (opens++ == 0) throw PriorityTaskManager.PriorityTooLowException(C.PRIORITY_DOWNLOAD, C.PRIORITY_PLAYBACK)
                    return source.open(dataSpec)
                }
            }
        }
        // A SimpleCache holds a lock on its folder while it is open, which is why release() is
        // called at the end.
        val cache = SimpleCache(File(app.cacheDir, "progressive"), NoOpCacheEvictor(), StandaloneDatabaseProvider(app))
        val factory = CacheDataSource.Factory().setCache(cache).setUpstreamDataSourceFactory(upstream)
        // Nothing is fetched from this host. The URL only keys the cache and the DataSpec given to
        // the in-memory upstream.
        val url = "https://cdn.example.com/v.mp4"

        // download() is blocking and is passed no progress listener, so the assertions run after
        // it has finished, including the retry.
        VideoProgressiveDownloader(MediaItem.fromUri(url), factory, Executors.newSingleThreadExecutor()).download(null)

        // Two opens: the one that was preempted and the one that completed.
        assertEquals(2, opens)
        // C.LENGTH_UNSET means up to the end, so this counts all cached bytes from offset 0.
        assertEquals(bytes.size.toLong(), cache.getCachedBytes(url, 0, C.LENGTH_UNSET.toLong()))
        cache.release()
    }
}
