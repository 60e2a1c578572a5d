package com.transsion.home.operate

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.tencent.mmkv.MMKV
import com.transsion.home.operate.data.OperateData
import hostconfig.HostProvider
import java.time.Duration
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
@Config(application = Application::class)
class OperateViewModelTest {

    private lateinit var server: StandInServer

    @Before
    fun setUp() {
        server = StandInServer.start(0, StandInServer.DATA_DIR)
        System.setProperty(HostProvider.API_URL_PROPERTY, server.url())
        MMKV.initialize(ApplicationProvider.getApplicationContext<Application>())
    }

    @After
    fun tearDown() {
        System.clearProperty(HostProvider.API_URL_PROPERTY)
        server.stop()
    }

    private fun load(vm: OperateViewModel): OperateData? {
        vm.listData.value = null
        vm.fetchOperateData(1, false)
        val deadline = System.currentTimeMillis() + 10_000
        while (vm.listData.value == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
        return vm.listData.value
    }

    @Test
    fun anAnswerWithoutItemsForTheHeldVersionShowsTheCachedPage() {
        val vm = OperateViewModel(ApplicationProvider.getApplicationContext())
        val first = load(vm)
        // The second request sends version v1; the server answers with no items, and the page
        // comes from the cache the first answer filled.
        val second = load(vm)
        assertEquals(listOf("BANNER", "FILTER", "RANKING_LIST", "FEEDS_TITLE"), first?.items?.map { it.type })
        assertEquals(first?.items?.map { it.type }, second?.items?.map { it.type })
        assertEquals("v1", second?.version)
    }
}
