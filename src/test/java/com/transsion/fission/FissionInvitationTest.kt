/*
 * Tests the fission module through the IFissionProvider obtained from ARouter. The first test
 * hands the provider an invite code and opens the invitation code screen through its route. The
 * code should be prefilled. Submitting it should give an invalid-code toast and leave the screen
 * open, while another code should finish the screen with RESULT_OK. The second test starts the
 * main process twice. With the rule's config, which has no invite entry, the provider stays off.
 * With a second server serving an app-config.json that holds FissionConfig.KEY, it turns on,
 * exposes the page URL and returns invite data.
 */
package com.transsion.fission

import android.app.Activity
import android.app.Application
import android.os.Looper
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import com.alibaba.android.arouter.launcher.ARouter
import com.transsion.fissionapi.IFissionProvider
import com.transsion.startup.StartupManager
import com.transsion.baselib.config.ab.ConfigManager
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import toast.ToastFacade
import org.junit.Rule
import org.junit.rules.TemporaryFolder
import hostconfig.HostProvider
import java.io.File
import standin.StandInServer
import standin.StandInServerRule
import standin.grantInternet
import standin.startedActivity

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FissionInvitationTest {

    @get:Rule
    val standIn = StandInServerRule()

    /**
     * Holds the app-config.json that the second server in the second test serves.
     */
    @get:Rule
    val data = TemporaryFolder()

    @Before
    fun start() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        StartupManager.getInstance().startOtherProcess(app)
        ToastFacade.init(app)
    }

    /**
     * Runs queued main-looper work every 10 ms until done holds or 5 s pass, and returns without
     * failing on timeout.
     */
    private fun waitFor(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 5000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    @Test
    fun invitationCodeScreenShowsTheCodeTheAppWasOpenedWithAndAcceptsOnlyAKnownCode() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        grantInternet(host.application)
        // as MainActivity hands on the install referrer's invite code
        ARouter.getInstance().navigation(IFissionProvider::class.java).handleInviteCode("XX000000")

        // Navigating only records a start on host; the screen is then built from the intent that
        // startedActivity(host) returns, so it gets what the route passed.
        ARouter.getInstance().build("/fission/invitation_code").navigation(host)
        val screen = Robolectric.buildActivity(FissionInvitationCodeActivity::class.java, startedActivity(host)).setup().get()
        val code = screen.findViewById<EditText>(R.id.et_invitation_code)
        assertEquals("XX000000", code.text.toString())

        screen.findViewById<android.view.View>(R.id.btn_submit).performClick()
        // The submit check finishes asynchronously, so the test waits for a toast before reading
        // its text.
        waitFor { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("Invalid invitation code", ShadowToast.getTextOfLatestToast())
        // A rejected code leaves the screen open for another try.
        assertFalse(screen.isFinishing)

        code.setText("AB12CD34")
        screen.findViewById<android.view.View>(R.id.btn_submit).performClick()
        waitFor { screen.isFinishing }
        assertTrue(screen.isFinishing)
        // An accepted code finishes the screen with RESULT_OK as its result.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
    }

    @Test
    fun inviteProviderIsOnAfterTheStartOnlyWithAnInviteConfigAndServesTheInvitePageData() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val provider = ARouter.getInstance().navigation(IFissionProvider::class.java)
        // the start with the stand-in's config, which has no invite page
        StartupManager.getInstance().startMainProcess(app)
        // The player_async config shows the fetch has landed, so the provider's off state is only
        // read once configs have arrived.
        waitFor { ConfigManager.getInstance().getConfig("player_async") != null && !provider.enable() }
        assertFalse(provider.enable())

        // a start whose config holds one
        File(data.root, "app-config.json").writeText(
            """{"configs": [{"key": "${FissionConfig.KEY}", "value": "{\"htmlUrl\":\"https://h5.shortvideo.example/invite\"}"}]}"""
        )
        // Port 0 picks a free port, and this server serves the files under data.root.
        val invites = StandInServer.start(0, data.root)
        System.setProperty(HostProvider.API_URL_PROPERTY, invites.url())
        StartupManager.getInstance().startMainProcess(app)
        waitFor { provider.enable() }
        invites.stop()
        // Points the API URL back at the rule's server, so later requests, including
        // fetchInviteData, go there.
        System.setProperty(HostProvider.API_URL_PROPERTY, standIn.server.url())
        assertTrue(provider.enable())
        assertEquals("https://h5.shortvideo.example/invite", provider.hostUrl)

        // what the invite web page asks for through WebFragment's fissionInviteData bridge
        val page = JSONObject(runBlocking { provider.fetchInviteData() } as String).getJSONObject("data")
        assertEquals("ZX98YW76", page.getString("inviteCode"))
        assertEquals(150, page.getInt("rewardCoin"))
    }
}
