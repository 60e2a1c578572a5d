/*
 * Runs MainActivity under Robolectric against a local server rule. The tests cover tab switching
 * and restoring the tab, deep links, double back to exit, the notification permission request,
 * delayed start work, the one-time home guides, opening on My List when offline with downloads,
 * and the install-referrer invite code. Before each test, the shadow clock moves forward by a
 * count that grows each time and the main-process startup runs. The tab shown is identified by
 * finding the only visible fragment whose tag is one of the tab tags.
 */
package com.transsion.subroom.activity

import android.Manifest
import android.app.Application
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.ComponentName
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.content.pm.ApplicationInfo
import android.net.Uri
import deeplink.DeeplinkHelper
import com.transsion.subroom.deeplink.DeepLinkHandler
import com.transsion.usercenter.profile.see.ProfileSeeActivity
import standin.startedActivity
import android.content.pm.PackageInfo
import android.net.ConnectivityManager
import android.os.Bundle
import com.google.android.finsky.externalreferrer.IGetInstallReferrerService
import com.transsion.fissionapi.IFissionProvider
import com.alibaba.android.arouter.launcher.ARouter
import android.os.Looper
import com.transsion.baselib.db.AppDatabase
import com.transsion.baselib.db.download.DownloadBean
import kotlinx.coroutines.runBlocking
import android.view.View
import android.widget.FrameLayout
import androidx.core.view.children
import com.transsion.home.widget.GuideView
import androidx.test.core.app.ApplicationProvider
import com.google.android.material.tabs.TabLayout
import com.transsion.startup.StartupManager
import java.time.Duration
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowSystemClock
import org.robolectric.shadows.ShadowToast
import toast.ToastFacade
import org.junit.Rule
import standin.StandInServerRule

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MainActivityTest {
    companion object {
        /**
         * Counts tests run in this JVM; each one moves the clock a further day ahead.
         */
        private var tests = 0L
    }

    @get:Rule
    val standIn = StandInServerRule()
    private val server get() = standIn.server
    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    @Before
    fun start() {
        // ClickUtil keeps each tab's last tap time for the whole run while each test's clock starts
        // over; a clock a day past the previous test's keeps a first tap from counting as a double tap.
        ShadowSystemClock.advanceBy(Duration.ofDays(++tests))
        StartupManager.getInstance().startMainProcess(app)
    }

    private fun tabs(activity: MainActivity) = activity.findViewById<TabLayout>(com.transsion.subroom.R.id.tab_bottom)

    /**
     * Holds four tags, though only three tabs exist; the fourth is allowed so `shown` still finds
     * a visible fragment carrying it.
     */
    private val tabTags = setOf("home_fragment", "my_list_fragment", "profile_fragment_tag", "for_you_fragment")

    /**
     * single() throws unless exactly one tab fragment is visible, so this also asserts that the
     * other tab fragments are hidden.
     */
    private fun shown(activity: MainActivity) =
        activity.supportFragmentManager.fragments.single { it.tag in tabTags && !it.isHidden }.tag

    @Test
    fun threeTabsSwitchScreensOnATapAndTheTabSurvivesRecreation() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val tabLayout = tabs(controller.get())
        assertEquals(3, tabLayout.tabCount)
        assertEquals("home_fragment", shown(controller.get()))

        // Tab index 2 shows the profile fragment and index 1 shows My List.
        tabLayout.getTabAt(2)!!.select()
        assertEquals("profile_fragment_tag", shown(controller.get()))
        tabLayout.getTabAt(1)!!.select()
        assertEquals("my_list_fragment", shown(controller.get()))

        // After recreation the selected position, 1, and its fragment are restored.
        controller.recreate()
        assertEquals(1, tabs(controller.get()).selectedTabPosition)
        assertEquals("my_list_fragment", shown(controller.get()))
    }

    @Test
    fun aLinkToTheMainTabWithTabIndexSelectsThatTabOnTheOneMainScreen() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        // The app link routed as DeepLinkHandler routes it.
        val link = Uri.parse("example://app.example?type=/main/tab&tabIndex=2")
        // convert turns the link's query into a route, and navigating it records a started intent
        // rather than starting anything.
        ARouter.getInstance().build(DeeplinkHelper.convert(link)).navigation(app)
        val route = startedActivity(app)
        // One main screen: the route reaches the running one as a new intent.
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, app.packageManager.getActivityInfo(route.component!!, 0).launchMode)
        // Delivered as a new intent to the running activity, the tabIndex of 2 selects the profile
        // tab.
        controller.newIntent(route)
        assertEquals(2, tabs(controller.get()).selectedTabPosition)
        assertEquals("profile_fragment_tag", shown(controller.get()))
    }

    @Test
    fun aLinkWhileTheMainScreenRunsOpensItsPageAndLeavesTheChosenTab() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        tabs(controller.get()).getTabAt(2)!!.select()
        val link = Uri.parse("example://app.example?type=/profile/see&userId=42")
        // DeepLinkHandler is started directly with the profile link while the main screen sits on
        // tab 2.
        val handler = Robolectric.buildActivity(DeepLinkHandler::class.java, Intent(Intent.ACTION_VIEW, link)).setup().get()

        // The first intent the handler starts is the profile page.
        assertEquals(ProfileSeeActivity::class.java.name, startedActivity(handler).component?.className)
        // The main screen is not started again, so no new intent resets its tab.
        assertNull(shadowOf(handler).nextStartedActivity)
    }

    @Test
    fun twoBackPressesWithinThreeSecondsExit() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The first press only shows the "tap again" toast, once the looper has run.
        activity.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(activity.isFinishing)
        assertEquals(app.getString(com.transsion.baseui.R.string.tap_again_to_exit), ShadowToast.getTextOfLatestToast())
        activity.onBackPressed()
        // The second press comes right after the first, inside the three-second window, and
        // finishes the activity.
        assertTrue(activity.isFinishing)
    }

    @Test
    fun theFirstStartAsksForTheNotificationPermission() {
        // With notifications off, creating the activity must request POST_NOTIFICATIONS and
        // nothing else.
        shadowOf(app.getSystemService(NotificationManager::class.java)).setNotificationsEnabled(false)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(Manifest.permission.POST_NOTIFICATIONS, request.requestedPermissions.single())
    }

    @Test
    fun theDelayedStartTasksRunAfterTheFirstResume() {
        Robolectric.buildActivity(MainActivity::class.java).setup()
        val manager = app.getSystemService(NotificationManager::class.java)
        // The channel does not exist right after setup.
        assertEquals(null, manager.getNotificationChannel("download_service"))
        // Six seconds of looper time is enough for the delayed start tasks to create it.
        shadowOf(Looper.getMainLooper()).idleFor(6, TimeUnit.SECONDS)
        assertNotNull(manager.getNotificationChannel("download_service"))
    }

    @Test
    fun theFirstStartWalksTheHomeGuideOnce() {
        val content = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            .findViewById<FrameLayout>(android.R.id.content)
        // Re-reads the content frame's direct children on each call.
        val guides = { content.children.filterIsInstance<GuideView>().toList() }
        // Waits up to 10 s, advancing the looper 100 ms at a time, for the first guide to appear.
        val end = System.currentTimeMillis() + 10_000
        while (guides().isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(10)
        }
        val novel = guides().single()
        // The button replaces the first guide with a second, different GuideView instance.
        novel.findViewById<View>(com.transsion.home.R.id.tv_guide_button).performClick()
        val comic = guides().single()
        assertTrue(comic !== novel)
        // Skip removes the guide, leaving none.
        comic.findViewById<View>(com.transsion.home.R.id.tv_guide_skip).performClick()
        assertTrue(guides().isEmpty())

        // A second start in the same test shows no guide, even after a second of looper time.
        val again = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertTrue(again.findViewById<FrameLayout>(android.R.id.content).children.none { it is GuideView })
    }

    @Test
    fun anOfflineStartWithDownloadsOpensOnMyList() {
        val dao = AppDatabase.getInstance(app).downloadDao()
        // A stored download tagged "offline-start" so it can be removed afterwards.
        runBlocking { dao.insert(DownloadBean(url = "${server.url()}/files/clip.wav", subjectId = "st1", taskId = "offline-start")) }
        val network = shadowOf(app.getSystemService(ConnectivityManager::class.java))
        // Inactive default network for this test only; it is restored in `finally`.
        network.setDefaultNetworkActive(false)
        try {
            val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            val end = System.currentTimeMillis() + 5_000
            // Waits up to 5 s for the bottom tabs to move to position 1.
            while (tabs(activity).selectedTabPosition != 1 && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(10)
            }
            assertEquals("my_list_fragment", shown(activity))
        } finally {
            network.setDefaultNetworkActive(true)
            // Deletes the row so later tests start with no downloads.
            runBlocking { dao.deleteByTag("offline-start") }
        }
    }

    @Test
    fun theInstallReferrerInviteCodeIsHandedOnOnce() {
        // The Play Store's referrer service, as installreferrer 2.2 finds and binds it.
        val store = ComponentName("com.android.vending", "com.google.android.finsky.externalreferrer.GetInstallReferrerService")
        val pm = shadowOf(app.packageManager)
        // Registers the store's package so a service lookup can resolve it.
        pm.installPackage(PackageInfo().apply {
            packageName = store.packageName
            @Suppress("DEPRECATION")
            versionCode = 80837300
            applicationInfo = ApplicationInfo().apply { packageName = store.packageName }
        })
        pm.addServiceIfNotPresent(store)
        // The service is found by this action, and bindService to the component returns the stub
        // below.
        pm.addIntentFilterForService(store, IntentFilter("com.google.android.finsky.BIND_GET_INSTALL_REFERRER_SERVICE"))
        var asked = 0
        // The stub counts every query through `asked` and returns a referrer carrying the invite
        // code AB12CD34.
        shadowOf(app).setComponentNameAndServiceForBindService(store, object : IGetInstallReferrerService.Stub() {
            override fun c(request: Bundle) = Bundle().apply {
                asked++
                putString("install_referrer", "utm_source=fission-share&utm_content=AB12CD34")
            }
        })
        val fission = ARouter.getInstance().navigation(IFissionProvider::class.java)

        Robolectric.buildActivity(MainActivity::class.java).setup()
        // waitUntil polls until the fission provider holds the code from the referrer.
        standin.waitUntil { fission.invitationCode == "AB12CD34" }
        assertEquals("AB12CD34", fission.invitationCode)

        Robolectric.buildActivity(MainActivity::class.java).setup()
        // Gives a second referrer query up to a second to happen; the assertion then requires that
        // only the first one happened.
        standin.waitUntil(1_000) { asked > 1 }
        assertEquals(1, asked)
    }
}
