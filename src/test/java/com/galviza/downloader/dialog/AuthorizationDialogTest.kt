/*
 * Verifies the battery-optimisation request flow on a `FragmentActivity`.
 * `BatteryPermissionUtils.checkBatteryPermission` must add an `AuthorizationDialog` under the tag
 * "download_authorization" without starting any activity. Tapping Allow must launch the system's
 * ignore-battery-optimisations prompt. A second check afterwards must not show the sheet again.
 * Each step drains the main looper, because the fragment transactions and clicks only take effect
 * once posted work runs.
 */
package com.galviza.downloader.dialog

import android.app.Application
import android.os.Looper
import android.provider.Settings
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import com.galviza.downloader.R
import com.galviza.downloader.util.BatteryPermissionUtils
import com.transsion.startup.StartupManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AuthorizationDialogTest {

    @Test
    fun theBatteryAskShowsTheSheetOnceAndAllowOpensTheSystemPrompt() {
        // The startup manager is run before the activity is built so that the app-level services
        // the utilities rely on are in place.
        StartupManager.getInstance().startOtherProcess(ApplicationProvider.getApplicationContext<Application>())
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

        BatteryPermissionUtils.checkBatteryPermission(host)
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = host.supportFragmentManager.findFragmentByTag("download_authorization") as AuthorizationDialog
        // The sheet must be visible before any system screen opens; nothing is started until the
        // user taps Allow.
        assertNull(shadowOf(host).nextStartedActivity)

        sheet.requireView().findViewById<android.view.View>(R.id.btnAllow).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, shadowOf(host).nextStartedActivity.action)

        // Calling the check again after Allow must leave no fragment under the tag, so the sheet
        // appears only once.
        BatteryPermissionUtils.checkBatteryPermission(host)
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(host.supportFragmentManager.findFragmentByTag("download_authorization"))
    }
}
