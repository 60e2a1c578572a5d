/*
 * Checks MovieViewModel against the test server: it loads the filter channels, then loads one
 * filtered page of titles from the first channel. Each load is followed by waitFor, which pumps
 * the main looper until the matching LiveData holds a value.
 */
package com.transsion.postdetail.playlist.viewmodel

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
class MovieViewModelTest {
    @get:Rule
    val standIn = StandInServerRule()

    @Before
    fun setUp() {
        StartupManager.getInstance().startOtherProcess(ApplicationProvider.getApplicationContext<Application>())
    }

    /**
     * Polls done() for up to 10 seconds, idling the main looper 20 ms at a time. On timeout it
     * returns without failing, so the assertions that follow report the miss.
     */
    private fun waitFor(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(5)
        }
    }

    @Test
    fun channelsAndAFilteredPageOfTitlesComeFromTheServer() {
        val viewModel = MovieViewModel(ApplicationProvider.getApplicationContext())
        // Posts the channel and filter data to filterItems() once it is loaded.
        viewModel.getFilterItems(null)
        waitFor { viewModel.filterItems().value != null }
        val channel = viewModel.filterItems().value?.data?.typeList?.first()
        assertEquals("Short TV", channel?.channelName)

        // The arguments are page 1, a size of 10, the channel's id, the genre and country filters,
        // and true, which returns as the page's refresh flag.
        viewModel.getMovieList(1, 10, channel!!.channelId!!, hashMapOf<String?, String?>("genre" to "Romance", "country" to "All"), true)
        waitFor { viewModel.movieList().value != null }
        val page = viewModel.movieList().value
        assertEquals(true, page?.refresh)
        // Only the two romance titles of the channel match these filters.
        assertEquals(listOf("st-1001", "st-1002"), page?.data?.items?.map { it.subjectId })
        // Each item carries the id of the channel it was loaded from.
        assertEquals("7", page?.data?.items?.last()?.channelId)
    }
}
