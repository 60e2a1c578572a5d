/*
 * Loads the short-TV my-list from the server the rule starts and checks the three favourites in
 * order. It then binds the first one in ShortTvMyListAdapter to check its description line.
 * Finally it clears favourite 3002 and checks that a reload no longer has it.
 */
package com.galviza.downloader.viewmodel

import android.app.Application
import android.widget.FrameLayout
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.galviza.downloader.R
import com.galviza.downloader.adapter.ShortTvMyListAdapter
import com.transsion.base.download.awaitMain
import com.transsion.startup.StartupManager
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.junit.Rule
import standin.StandInServerRule

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ShortTvMyListViewModelTest {

    @get:Rule
    val standIn = StandInServerRule()
    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    @Before
    fun setUp() {
        StartupManager.getInstance().startOtherProcess(app)
    }

    /**
     * The result is set to null first, so the wait can only end on the reply to this request and
     * not on an earlier one.
     */
    private fun load(viewModel: ShortTvMyListViewModel): List<ShortTvMyListSubject> {
        viewModel.myListResultValue.value = null
        // Asks for the list from offset 0 with a page size of 10.
        viewModel.getMyList("0", 10)
        awaitMain { viewModel.myListResultValue.value != null }
        return viewModel.myListResultValue.value!!.data!!.items
    }

    @Test
    fun myListShowsTheFavouritesAndARemovedOneIsGone() {
        val viewModel = ShortTvMyListViewModel()
        val items = load(viewModel)
        assertEquals(listOf("3001", "3002", "3003"), items.map { it.subjectId })

        val adapter = ShortTvMyListAdapter().apply { setList(items) }
        // Creates a row of view type 2 and binds the first item into it.
        val row = adapter.createViewHolder(FrameLayout(app), 2).also { adapter.bindViewHolder(it, 0) }
        assertEquals("2024 · Korea · Romance · Drama", row.getView<TextView>(R.id.tvDesc).text.toString())

        viewModel.clearFavorite("3002")
        // The view model publishes the cleared id when clearing succeeds, and the wait blocks
        // until then, so the reload cannot race the removal.
        awaitMain { viewModel.favoriteResultValue.value == "3002" }
        assertEquals(listOf("3001", "3003"), load(viewModel).map { it.subjectId })
    }
}
