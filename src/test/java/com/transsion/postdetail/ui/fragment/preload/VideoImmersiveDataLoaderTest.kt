/*
 * Starts a preload of the immersive feed's first page through PreloadManager. It then checks that
 * the page's data arrives and that the first episode's video is cached by VideoPreloadManager. The
 * data comes from a holder fetched with the id that startPreload returns, and the test polls that
 * holder's value.
 */
package com.transsion.postdetail.ui.fragment.preload

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.transsion.moviedetailapi.bean.ShortTVRespData
import com.transsion.player.exo.preload.VideoPreloadManager
import com.transsion.postdetail.viewmodel.ImmVideoRequestEntity
import com.transsion.startup.StartupManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import preload.PreloadManager
import java.time.Duration
import org.junit.Rule
import standin.StandInServerRule
import standin.grantInternet

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class VideoImmersiveDataLoaderTest {
    @get:Rule
    val standIn = StandInServerRule()
    private val server get() = standIn.server

    @Before
    fun setUp() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        StartupManager.getInstance().startOtherProcess(app)
        grantInternet(app)
    }

    @Test
    fun feedPreloadBringsTheFirstPageAndCachesTheFirstVideo() {
        val id = PreloadManager.startPreload(VideoImmersiveDataLoader(ImmVideoRequestEntity().apply {
            page = "1"
            perPage = 5
        }))
        val data = PreloadManager.getData<ShortTVRespData>(id)!!
        val firstVideo = server.url() + "/files/clip.wav?ep=st-1001-1"
        val deadline = System.currentTimeMillis() + 10_000
        // Waits for both the page data and the cached video, for up to ten seconds.
        while ((data.value == null || !VideoPreloadManager.isPreloaded(firstVideo)) && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(5)
        }
        assertEquals(listOf("st-1001", "st-1002", "st-1003"), data.value?.items?.map { it.subjectId })
        assertTrue(VideoPreloadManager.isPreloaded(firstVideo))
    }
}
