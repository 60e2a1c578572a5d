/*
 * Drives ContentRecommendViewModel directly and checks that repeated requests walk through the
 * served pages. Two requests yield the two-title first page, then the one-title last page, whose
 * lastId is -1. Results arrive on playListLiveData and are recorded by an observer in the order
 * they are posted.
 */
package com.transsion.home.viewmodel

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.transsion.home.bean.RecommendListResp
import com.transsion.startup.StartupManager
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.junit.Rule
import standin.StandInServerRule

/** The top-picks page's data: its list waits on the download sheet, so its ViewModel is driven here. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ContentRecommendViewModelTest {

    @get:Rule
    val standIn = StandInServerRule()

    @Before
    fun setUp() {
        StartupManager.getInstance().startOtherProcess(ApplicationProvider.getApplicationContext())
    }

    @Test
    fun eachRequestTakesTheNextPageUntilTheLast() {
        val viewModel = ContentRecommendViewModel()
        val pages = ArrayList<RecommendListResp?>()
        // observeForever needs no lifecycle owner; under Robolectric the test thread is the main
        // thread it must be called on.
        viewModel.playListLiveData.observeForever { pages.add(it) }
        // Asks for one more page, then waits up to ten seconds for the observer to record it,
        // idling the main looper in 50 ms steps so a posted result gets delivered.
        fun next() {
            val before = pages.size
            viewModel.requestRecommendList(1)
            val deadline = System.currentTimeMillis() + 10_000
            while (pages.size == before && System.currentTimeMillis() < deadline) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
                // The short real sleep gives the request's background thread time to work, which
                // idling the main looper does not advance.
                Thread.sleep(10)
            }
        }
        next()
        next()
        assertEquals(listOf(listOf("Ember Road", "Paper Moons"), listOf("The Last Lighthouse")), pages.map { page -> page!!.list!!.map { it.title } })
        assertEquals("-1", pages[1]!!.lastId)
        assertEquals(true, pages[0]!!.showRank)
    }
}
