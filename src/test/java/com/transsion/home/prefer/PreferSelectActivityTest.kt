package com.transsion.home.prefer

import android.app.Application
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.tn.lib.net.manager.NetServiceGenerator
import com.transsion.baselib.report.launch.RoomAppMMKV
import com.transsion.startup.StartupManager
import hostconfig.HostProvider
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities
import share.ShareLinks
import standin.StandInServer

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PreferSelectActivityTest {

    private lateinit var server: StandInServer

    @Before
    fun setUp() {
        server = StandInServer.start(0, StandInServer.DATA_DIR)
        System.setProperty(HostProvider.API_URL_PROPERTY, server.url())
        val app = ApplicationProvider.getApplicationContext<Application>()
        StartupManager.getInstance().startOtherProcess(app)
        val cm = app.getSystemService(ConnectivityManager::class.java)
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
    }

    @After
    fun tearDown() {
        System.clearProperty(HostProvider.API_URL_PROPERTY)
        server.stop()
    }

    private fun waitUntil(ms: Long = 10_000, condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + ms
        while (!condition() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
    }

    @Test
    fun thePickedGenresAreSavedAndTheFlagSet() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val intent = Intent(app, PreferSelectActivity::class.java).putExtra("prefer_select_value", false)
        val controller = Robolectric.buildActivity(PreferSelectActivity::class.java, intent).setup()
        val page = controller.get().supportFragmentManager.fragments.filterIsInstance<PreferSelectFragment>().single()
        val binding = page.mViewBinding!!
        val list = binding.rvPrefer
        waitUntil { (list.adapter?.itemCount ?: 0) == 3 }
        assertTrue(!binding.btnSave.isEnabled)

        // Two genres picked; save sends their ids, then the page records the flag and closes.
        waitUntil { list.measure(1080, 1920); list.layout(0, 0, 1080, 1920); list.childCount == 3 }
        list.getChildAt(0).performClick()
        list.getChildAt(2).performClick()
        assertTrue(binding.btnSave.isEnabled)
        binding.btnSave.performClick()
        waitUntil { controller.get().isFinishing }

        assertTrue(controller.get().isFinishing)
        assertTrue(RoomAppMMKV.getMMKV().getBoolean("prefer_select", false))
        val saved = runBlocking {
            NetServiceGenerator.instance.getService(PreferApi::class.java).getUserGenres(ShareLinks.getHost(), "1")
        }
        assertEquals(listOf("romance", "mystery"), saved.data!!.list!!.filter { it.isInterested() }.map { it.genreId })
    }

    @Test
    fun recreationKeepsOnePickerFragment() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val controller = Robolectric.buildActivity(PreferSelectActivity::class.java, Intent(app, PreferSelectActivity::class.java)).setup()
        controller.recreate()
        assertEquals(1, controller.get().supportFragmentManager.fragments.filterIsInstance<PreferSelectFragment>().size)
    }

    @Test
    fun offlineTheBuiltInGenresShowAllPicked() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val cm = app.getSystemService(ConnectivityManager::class.java)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, ShadowNetworkCapabilities.newInstance())
        val controller = Robolectric.buildActivity(PreferSelectActivity::class.java, Intent(app, PreferSelectActivity::class.java)).setup()
        val binding = controller.get().supportFragmentManager.fragments.filterIsInstance<PreferSelectFragment>().single().mViewBinding!!
        val adapter = { binding.rvPrefer.adapter as PreferSelectAdapter }
        waitUntil { adapter().data.isNotEmpty() }
        assertEquals(listOf("romance", "fantasy", "mystery"), adapter().data.filter { it.selected }.map { it.genreId })
        // They count as picked, so they can be saved as they are.
        assertTrue(binding.btnSave.isEnabled)
    }
}
