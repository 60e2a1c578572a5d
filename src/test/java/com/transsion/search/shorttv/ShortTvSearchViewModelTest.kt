package com.transsion.search.shorttv

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.blankj.utilcode.util.Utils
import com.tn.lib.net.bean.BaseDto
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

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ShortTvSearchViewModelTest {

    private lateinit var server: StandInServer

    @Before
    fun startServer() {
        Utils.init(ApplicationProvider.getApplicationContext<Application>())
        server = StandInServer.start(0, StandInServer.DATA_DIR)
        System.setProperty(HostProvider.API_URL_PROPERTY, server.url())
    }

    @After
    fun stopServer() {
        System.clearProperty(HostProvider.API_URL_PROPERTY)
        server.stop()
    }

    private fun search(viewModel: ShortTvSearchViewModel, page: String): BaseDto<ShortTvSearchResponse>? {
        viewModel.resultLiveData.value = null
        viewModel.searchByKeyword(page, 10, "LOVE")
        val end = System.currentTimeMillis() + 5000
        while (viewModel.resultLiveData.value == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        return viewModel.resultLiveData.value
    }

    @Test
    fun aKeywordFindsMatchingShortsPageByPage() {
        val viewModel = ShortTvSearchViewModel()

        val first = search(viewModel, "1")!!.data!!
        assertEquals(10, first.items.size)
        assertEquals(true, first.pager.hasMore)

        val second = search(viewModel, first.pager.nextPage)!!.data!!
        assertEquals(listOf("2010", "2011"), second.items.map { it.subjectId })
        assertEquals(false, second.pager.hasMore)
    }
}
