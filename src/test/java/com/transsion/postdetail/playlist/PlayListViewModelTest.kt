package com.transsion.postdetail.playlist

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.transsion.startup.StartupManager
import hostconfig.HostProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.StandInServer
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PlayListViewModelTest {
    private lateinit var server: StandInServer

    @Before
    fun startServer() {
        server = StandInServer.start(0, StandInServer.DATA_DIR)
        System.setProperty(HostProvider.API_URL_PROPERTY, server.url())
        StartupManager.getInstance().startOtherProcess(ApplicationProvider.getApplicationContext<Application>())
    }

    @After
    fun stopServer() {
        System.clearProperty(HostProvider.API_URL_PROPERTY)
        server.stop()
    }

    @Test
    fun rankingPagesComeInOrderWithTheTopTitlesFirst() {
        val viewModel = PlayListViewModel()
        val pages = mutableListOf<List<String>?>()
        viewModel.playListLiveData.observeForever { pages += it?.items?.map { s -> s.subjectId!! } }
        for (expected in 1..2) {
            viewModel.loadPlayList("", "short_tv_hot", "", "st-1003")
            val deadline = System.currentTimeMillis() + 10_000
            while (pages.size < expected && System.currentTimeMillis() < deadline) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
                Thread.sleep(5)
            }
        }
        assertEquals(listOf(listOf("st-1003", "st-1001", "st-1002", "mv-2001"), emptyList<String>()), pages)
    }
}
