/*
 * Checks how OperateViewModel handles an answer that carries no items. load clears listData,
 * requests page 1, then idles the main looper in 50 ms steps until a value arrives or 10 s pass.
 * MMKV is initialised before each test. The first load's items are compared with the second's,
 * which must match and carry version v1.
 */
package com.transsion.home.operate

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.tencent.mmkv.MMKV
import com.transsion.home.operate.data.OperateData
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

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class OperateViewModelTest {

    @get:Rule
    val standIn = StandInServerRule()
    private val server get() = standIn.server

    @Before
    fun setUp() {
        MMKV.initialize(ApplicationProvider.getApplicationContext<Application>())
    }

    private fun load(vm: OperateViewModel): OperateData? {
        // Clearing listData first lets the loop tell this request's answer apart from the previous
        // one.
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
