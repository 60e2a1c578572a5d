package com.transsion.postdetail.shorttv

import android.app.Application
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.test.core.app.ApplicationProvider
import com.transsion.base.download.awaitMain
import com.transsion.baselib.db.AppDatabase
import com.transsion.startup.StartupManager
import hostconfig.HostProvider
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities
import standin.StandInServer

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ShortTvPlayListViewModelTest {

    private lateinit var server: StandInServer
    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    @Before
    fun start() {
        server = StandInServer.start(0, StandInServer.DATA_DIR)
        System.setProperty(HostProvider.API_URL_PROPERTY, server.url())
        StartupManager.getInstance().startMainProcess(app)
        val manager = app.getSystemService(ConnectivityManager::class.java)
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(manager).setNetworkCapabilities(manager.activeNetwork, capabilities)
    }

    @After
    fun stop() {
        System.clearProperty(HostProvider.API_URL_PROPERTY)
        server.stop()
    }

    @Test
    fun aLockedEpisodeStaysLockedUntilItsCoinsAreSpent() {
        val viewModel = ShortTvPlayListViewModel(app)
        // st-1001: 30 episodes, the first 5 free, 10 coins each; the account holds 40 coins
        viewModel.loadEpisodes("st-1001", null, -1, 0L, false, false)
        awaitMain { viewModel.statusLiveData.value == 2 }
        val episodes = viewModel.episodeListLiveData.value!!
        assertEquals(30, episodes.size)
        assertTrue(episodes[4].unlocked)
        assertFalse(episodes[5].unlocked)

        viewModel.loadEpisodeInfoPage("st-1001", 6)
        awaitMain { viewModel.episodeInfoLiveData.value != null }
        val locked = viewModel.episodeInfoLiveData.value!!.items!!.first { it.ep == 6 }
        assertEquals(0, locked.lockStatus)
        assertNull(locked.video)

        viewModel.unLock("st-1001", 6, 6, 10)
        awaitMain { viewModel.unlockResultLiveData.value != null }
        assertEquals("unlock_success", viewModel.unlockResultLiveData.value!!.reason)
        val unlocked = episodes.first { it.ep == 6 }.item!!
        assertEquals(1, unlocked.lockStatus)
        assertNotNull(unlocked.video?.videoAddress?.url)
        assertEquals("30", viewModel.coinApiProvider?.getToken())

        // episodes 7..10 cost 40 coins, more than the 30 left: nothing is unlocked
        viewModel.unlockResultLiveData.value = null
        viewModel.unLock("st-1001", 7, 10, 10)
        awaitMain { viewModel.unlockResultLiveData.value != null }
        assertEquals("unlock_fail", viewModel.unlockResultLiveData.value!!.reason)
        assertNull(episodes.first { it.ep == 7 }.item)

        // the first page saved episode 1 as the series' history; the database outlives the test
        val plays = AppDatabase.getInstance(app).shortTVPlayDao()
        awaitMain { runBlocking { plays.queryBySubjectId("st-1001") }?.ep == 1 }
        runBlocking { plays.deleteBySubjectId("st-1001") }
    }
}
