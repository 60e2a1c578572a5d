package com.transsion.postdetail.shorttv

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.transsion.base.download.awaitMain
import com.transsion.baselib.db.AppDatabase
import com.transsion.startup.StartupManager
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.junit.Rule
import standin.StandInServerRule
import standin.grantInternet

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ShortTvPlayListViewModelTest {

    @get:Rule
    val standIn = StandInServerRule()
    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    @Before
    fun start() {
        StartupManager.getInstance().startMainProcess(app)
        grantInternet(app)
    }

    @Test
    fun aLockedEpisodeStaysLockedUntilItsCoinsAreSpent() {
        val viewModel = ShortTvPlayListViewModel(app)
        // st-1001: 30 episodes, the first 5 free, 10 coins each; the account holds 40 coins
        viewModel.loadEpisodes("st-1001", null, -1, 0L, false, false)
        // Waits until the status is 2 before reading the list, which the next line expects to be
        // non-null.
        awaitMain { viewModel.statusLiveData.value == 2 }
        val episodes = viewModel.episodeListLiveData.value!!
        assertEquals(30, episodes.size)
        assertTrue(episodes[4].unlocked)
        // Index 4 is the last of the five free episodes and index 5 the first locked one.
        assertFalse(episodes[5].unlocked)

        viewModel.loadEpisodeInfoPage("st-1001", 6)
        awaitMain { viewModel.episodeInfoLiveData.value != null }
        val locked = viewModel.episodeInfoLiveData.value!!.items!!.first { it.ep == 6 }
        assertEquals(0, locked.lockStatus)
        assertNull(locked.video)

        // The arguments are subject, first episode, last episode and price per episode. One
        // episode at 10 coins takes the 40-coin balance to 30, and the balance is read back below
        // as the token string.
        viewModel.unLock("st-1001", 6, 6, 10)
        awaitMain { viewModel.unlockResultLiveData.value != null }
        assertEquals("unlock_success", viewModel.unlockResultLiveData.value!!.reason)
        // This reads the list fetched before unlocking, so the unlock must update that entry in
        // place.
        val unlocked = episodes.first { it.ep == 6 }.item!!
        assertEquals(1, unlocked.lockStatus)
        assertNotNull(unlocked.video?.videoAddress?.url)
        assertEquals("30", viewModel.coinApiProvider?.getToken())

        // episodes 7..10 cost 40 coins, more than the 30 left: nothing is unlocked
        viewModel.unlockResultLiveData.value = null
        viewModel.unLock("st-1001", 7, 10, 10)
        // The result was reset to null just above, so this wait sees the new result rather than
        // the earlier success.
        awaitMain { viewModel.unlockResultLiveData.value != null }
        assertEquals("unlock_fail", viewModel.unlockResultLiveData.value!!.reason)
        assertNull(episodes.first { it.ep == 7 }.item)

        // the first page saved episode 1 as the series' history; the database outlives the test
        val plays = AppDatabase.getInstance(app).shortTVPlayDao()
        // The history row is written asynchronously, so the query is repeated until it reports
        // episode 1. The delete below keeps that row away from later tests.
        awaitMain { runBlocking { plays.queryBySubjectId("st-1001") }?.ep == 1 }
        runBlocking { plays.deleteBySubjectId("st-1001") }
    }
}
