/*
 * Drives the genre-preference picker activity under Robolectric against the server run by
 * StandInServerRule, and checks three paths. In change mode, the picked genres are saved and the
 * page closes. After recreation, only one picker fragment remains. Offline, the built-in genres
 * appear preselected and a save leaves the page open. Each test builds the activity from an
 * intent, reaches the single PreferSelectFragment through the fragment manager and acts on its
 * view binding. setUp runs the startup sequence and grantInternet before any test builds an
 * activity.
 */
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
import kotlinx.coroutines.runBlocking
import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities
import share.ShareLinks
import java.time.Duration
import standin.StandInServerRule
import standin.grantInternet
import standin.waitUntil

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PreferSelectActivityTest {

    @get:Rule
    val standIn = StandInServerRule()

    @Before
    fun setUp() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        StartupManager.getInstance().startOtherProcess(app)
        grantInternet(app)
    }

    @Test
    fun inChangeModeThePickedGenresAreSavedAndThePickerCloses() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // The true extra selects change mode, which the test recognises by the hidden skip button
        // and by nothing being started when the page closes.
        val intent = Intent(app, PreferSelectActivity::class.java).putExtra("prefer_select_value", true)
        val controller = Robolectric.buildActivity(PreferSelectActivity::class.java, intent).setup()
        val page = controller.get().supportFragmentManager.fragments.filterIsInstance<PreferSelectFragment>().single()
        val binding = page.mViewBinding!!
        assertEquals(View.GONE, binding.tvSkip.visibility)
        val list = binding.rvPrefer
        // The adapter fills asynchronously from the served genres, so its count is polled until
        // the three expected rows arrive.
        waitUntil { (list.adapter?.itemCount ?: 0) == 3 }
        // Save starts disabled while nothing is picked.
        assertTrue(!binding.btnSave.isEnabled)

        // Two genres picked; save sends their ids, then the page records the flag and closes, opening nothing.
        waitUntil { list.measure(1080, 1920); list.layout(0, 0, 1080, 1920); list.childCount == 3 }
        // Rows 0 and 2 are the ones expected back as romance and mystery in the saved list read at
        // the end.
        list.getChildAt(0).performClick()
        list.getChildAt(2).performClick()
        assertTrue(binding.btnSave.isEnabled)
        binding.btnSave.performClick()
        waitUntil { controller.get().isFinishing }

        assertTrue(controller.get().isFinishing)
        assertNull(shadowOf(app).nextStartedActivity)
        // The flag is read with a default of false, so the assertion fails if the page never wrote
        // it.
        assertTrue(RoomAppMMKV.getMMKV().getBoolean("prefer_select", false))
        // The saved choice is read back from the server through the same PreferApi service, so the
        // check covers what was sent and not only local state; runBlocking waits for the call on
        // the test thread.
        val saved = runBlocking {
            NetServiceGenerator.instance.getService(PreferApi::class.java).getUserGenres(ShareLinks.getHost(), "1")
        }
        // Only genres flagged by isInterested count, in the server's list order, so romance comes
        // before mystery.
        assertEquals(listOf("romance", "mystery"), saved.data!!.list!!.filter { it.isInterested() }.map { it.genreId })
    }

    @Test
    fun recreationKeepsOnePickerFragment() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // With no extra, the page opens in its default mode, not change mode.
        val controller = Robolectric.buildActivity(PreferSelectActivity::class.java, Intent(app, PreferSelectActivity::class.java)).setup()
        // recreate destroys the activity and restores it from saved state; a page that added its
        // fragment again on every onCreate would hold two here.
        controller.recreate()
        assertEquals(1, controller.get().supportFragmentManager.fragments.filterIsInstance<PreferSelectFragment>().size)
    }

    @Test
    fun offlineTheBuiltInGenresShowAllPickedAndASaveSendsNothing() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val cm = app.getSystemService(ConnectivityManager::class.java)
        // Empty network capabilities keep the active network but give it no capabilities, which
        // puts the page on its offline path.
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, ShadowNetworkCapabilities.newInstance())
        val controller = Robolectric.buildActivity(PreferSelectActivity::class.java, Intent(app, PreferSelectActivity::class.java)).setup()
        val binding = controller.get().supportFragmentManager.fragments.filterIsInstance<PreferSelectFragment>().single().mViewBinding!!
        // Outside change mode the skip button is shown.
        assertEquals(View.VISIBLE, binding.tvSkip.visibility)
        // A lambda, so each read gets whichever adapter is attached at that moment.
        val adapter = { binding.rvPrefer.adapter as PreferSelectAdapter }
        waitUntil { adapter().data.isNotEmpty() }
        assertEquals(listOf("romance", "fantasy", "mystery"), adapter().data.filter { it.selected }.map { it.genreId })
        // They count as picked, so they can be saved as they are; offline the save only toasts.
        assertTrue(binding.btnSave.isEnabled)
        // ClickUtil keeps a button's last tap, by id, for the whole run; a fresh id keeps this tap
        // from counting as a double tap of a later test's save.
        binding.btnSave.id = View.generateViewId()
        binding.btnSave.performClick()
        // Half a second of main-looper time lets the click's work run before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        // No fragment under the prefer_select tag and an activity that is not finishing show the
        // offline save neither added a page nor closed this one.
        assertNull(controller.get().supportFragmentManager.findFragmentByTag("prefer_select"))
        assertFalse(controller.get().isFinishing)
    }
}
