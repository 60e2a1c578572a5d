/*
 * Checks that ShortTVDiscoverPreloadHelper loads the operating list and trending from the rule's
 * StandInServer. Both are emitted together through one combined LiveData, and cached copies are
 * written to MMKV. Setup runs startup and grants internet. The test calls loadCache, then both
 * preloads, then observes. It waits until the operating half comes from the network and trending
 * has three items.
 */
package com.transsion.postdetail.helper

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.google.gson.Gson
import com.transsion.baselib.report.launch.RoomAppMMKV
import com.transsion.moviedetailapi.bean.OperatingResp
import com.transsion.moviedetailapi.bean.ShortTVRespData
import com.transsion.startup.StartupManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration
import org.junit.Rule
import standin.StandInServerRule
import standin.grantInternet

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ShortTVDiscoverPreloadHelperTest {
    @get:Rule
    val standIn = StandInServerRule()

    @Before
    fun setUp() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        StartupManager.getInstance().startOtherProcess(app)
        grantInternet(app)
    }

    @Test
    fun discoverListsComeFromTheServerAndAreCachedWithoutGuideOrAdBanners() {
        val helper = ShortTVDiscoverPreloadHelper.instance
        // Cached data is read before the preloads. Any emission not marked "from_net" is waited
        // past by the loop below.
        helper.loadCache(ApplicationProvider.getApplicationContext())
        helper.preloadOperatingList()
        helper.preloadTrending()
        var shown: Pair<OperatingResp?, ShortTVRespData?>? = null
        // observeForever keeps the LiveData active without a lifecycle, and shown holds the latest
        // pair.
        helper.getCombinedLiveData().observeForever { shown = it }

        val deadline = System.currentTimeMillis() + 10_000
        // Both halves must be ready. Either one alone keeps the loop going, up to the shared 10 s
        // deadline.
        while ((shown?.first?.sourceFrom != "from_net" || shown?.second?.items?.size != 3) &&
            System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
        val operating = shown?.first
        assertEquals("from_net", operating?.sourceFrom)
        // Only the cached copy drops the guide and ad banners; the shown response keeps them.
        assertEquals(listOf(0, 1, 2), operating?.ops?.first()?.banner?.banners?.map { it?.type })
        // Trending items keep the server's order.
        assertEquals(listOf("st-1001", "st-1002", "st-1003"), shown?.second?.items?.map { it.subjectId })
        // The trending cache may be written after the data is shown, so MMKV is polled under the
        // same deadline. An empty value means it has not been written yet.
        while (RoomAppMMKV.getMMKV().getString("k_cache_short_tv_trending", "").isNullOrEmpty() &&
            System.currentTimeMillis() < deadline) Thread.sleep(10)
        assertTrue(RoomAppMMKV.getMMKV().getString("operating_data", "")!!.contains("Hidden Heiress"))
        val cached = Gson().fromJson(RoomAppMMKV.getMMKV().getString("operating_data", ""), OperatingResp::class.java)
        // The stored JSON is parsed back with Gson, and only the type 0 banner must remain.
        assertEquals(listOf(0), cached.ops?.first()?.banner?.banners?.map { it?.type })
        assertTrue(RoomAppMMKV.getMMKV().getString("k_cache_short_tv_trending", "")!!.contains("st-1003"))
    }
}
