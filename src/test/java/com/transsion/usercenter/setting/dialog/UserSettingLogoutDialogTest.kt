/*
 * Shows UserSettingLogoutDialog for a user stored through LoginProvider's MMKV and confirms the
 * user counts as logged in. It then taps the yes button and checks that the login state is cleared
 * and the dialog is removed.
 */
package com.transsion.usercenter.setting.dialog

import android.app.Application
import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import com.galviza.login.LoginProvider
import com.galviza.loginapi.bean.UserInfo
import com.transsion.startup.StartupManager
import com.transsion.usercenter.R
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class UserSettingLogoutDialogTest {

    @Test
    fun yesLogsTheUserOut() {
        StartupManager.getInstance().startOtherProcess(ApplicationProvider.getApplicationContext<Application>())
        // Storing this UserInfo is what makes isLogin true before the dialog acts; the assertion
        // after showing the dialog confirms that starting state.
        LoginProvider.instance.getUserMMKV().updateUserInfo(UserInfo("70118", 1))
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val dialog = UserSettingLogoutDialog.newInstance()
        dialog.show(activity.supportFragmentManager, "logout")
        // Lets the show transaction run, so requireView has a view to search.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(LoginProvider.instance.isLogin())

        dialog.requireView().findViewById<View>(R.id.btn_yes).performClick()
        // The logout and the dismissal are checked only after the queued main-looper work has run.
        shadowOf(Looper.getMainLooper()).idle()

        assertFalse(LoginProvider.instance.isLogin())
        assertFalse(dialog.isAdded)
    }
}
