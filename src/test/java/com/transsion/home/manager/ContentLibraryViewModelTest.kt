/*
 * Drives ContentLibraryViewModel directly against the local server and records every value its two
 * LiveData emit. waitFor idles the main looper in 50 ms steps until a list reaches the wanted size
 * or 10 s pass, so each request's result is collected in order. The test loads a first page and
 * then a further one, and deletes items grouped by novelType. It then reloads the first page to
 * see the deleted items gone from the top.
 */
package com.transsion.home.manager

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

/** The My list library's data: its grid waits on the download sheet, so its ViewModel is driven here. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ContentLibraryViewModelTest {

    @get:Rule
    val standIn = StandInServerRule()

    @Before
    fun setUp() {
        StartupManager.getInstance().startOtherProcess(ApplicationProvider.getApplicationContext())
    }

    /**
     * It returns quietly on timeout; the size and content asserts that follow are what fail.
     */
    private fun <T> waitFor(results: List<T>, size: Int) {
        val deadline = System.currentTimeMillis() + 10_000
        while (results.size < size && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
    }

    @Test
    fun theLibraryPagesAndTheSelectedItemsAreDeletedByType() {
        val viewModel = ContentLibraryViewModel()
        val pages = ArrayList<RecommendListResp?>()
        val deletes = ArrayList<Any?>()
        viewModel.playListLiveData.observeForever { pages.add(it as RecommendListResp?) }
        viewModel.deleteResultLiveData.observeForever { deletes.add(it) }

        viewModel.getLibraryList(false)
        waitFor(pages, 1)
        viewModel.getLibraryList(true)
        waitFor(pages, 2)
        // The first page holds 15 items and the second the remaining 2, which is 17 items in all.
        assertEquals(listOf(15, 2), pages.map { it!!.list!!.size })
        assertEquals("-1", pages[1]!!.lastId)

        // A novel and a short TV item, grouped under their novelType as the page builds them.
        viewModel.deleteNovels(mapOf("1" to DeleteIdsEntity().apply { ids = listOf("l1") }, "3" to DeleteIdsEntity().apply { ids = listOf("l3") }))
        waitFor(deletes, 1)
        // deleteResultLiveData emits once for the whole map, not once per novelType group.
        assertEquals("0", deletes.single())

        viewModel.getLibraryList(false)
        waitFor(pages, 3)
        assertEquals(listOf("Comic 2", "Novel 4"), pages[2]!!.list!!.take(2).map { it.title })
    }
}
