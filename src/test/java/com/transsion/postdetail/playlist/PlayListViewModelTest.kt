/*
 * Calls PlayListViewModel.loadPlayList twice for the same ranking category and collects the ids
 * that each emission of playListLiveData carries. Between loads the test pumps the main looper
 * until the next page arrives, with a 10 second limit. The first page must put the top id first,
 * and the second must be empty.
 */
package com.transsion.postdetail.playlist

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.transsion.startup.StartupManager
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration
import org.junit.Rule
import standin.StandInServerRule

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PlayListViewModelTest {
    @get:Rule
    val standIn = StandInServerRule()

    @Before
    fun setUp() {
        StartupManager.getInstance().startOtherProcess(ApplicationProvider.getApplicationContext<Application>())
    }

    @Test
    fun rankingPagesComeInOrderWithTheTopTitlesFirst() {
        val viewModel = PlayListViewModel()
        val pages = mutableListOf<List<String>?>()
        // observeForever needs no lifecycle owner, and every emission, null ones included, is
        // added as one entry of pages.
        viewModel.playListLiveData.observeForever { pages += it?.items?.map { s -> s.subjectId!! } }
        for (expected in 1..2) {
            viewModel.loadPlayList("", "short_tv_hot", "", "st-1003")
            val deadline = System.currentTimeMillis() + 10_000
            // LiveData delivers on the main looper, so the loop idles it in 20 ms steps until the
            // page count reaches the expected number or the time runs out.
            while (pages.size < expected && System.currentTimeMillis() < deadline) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
                Thread.sleep(5)
            }
        }
        // The top id st-1003 leads the first page ahead of the category's own order, and the
        // second load brings no items.
        assertEquals(listOf(listOf("st-1003", "st-1001", "st-1002", "mv-2001"), emptyList<String>()), pages)
    }
}
