/*
 * Signs a user in through the login MMKV, opens ProfileEditCenterActivity with a bare intent,
 * types a new nickname, and clicks the screen's menu text. It then polls until the activity
 * finishes, and checks that the profile JSON cached in ProfileKV holds the new nickname.
 */
package com.transsion.usercenter.edit

import android.app.Application
import android.content.Intent
import android.os.Looper
import android.widget.EditText
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.galviza.login.LoginProvider
import com.galviza.loginapi.bean.UserInfo
import com.transsion.startup.StartupManager
import com.transsion.usercenter.R
import com.transsion.usercenter.profile.ProfileKV
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.junit.Rule
import standin.StandInServerRule

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ProfileEditCenterActivityTest {

    @get:Rule
    val standIn = StandInServerRule()

    @Before
    fun setUp() {
        StartupManager.getInstance().startOtherProcess(ApplicationProvider.getApplicationContext<Application>())
    }

    @Test
    fun doneSavesTheSignedInUsersNewNicknameOnTheServerAndClosesTheScreen() {
        // Opened by route, as Flutter's openNative does: no "user" extra, the signed-in user is edited.
        LoginProvider.instance.getUserMMKV().updateUserInfo(UserInfo("70118", 1))
        val intent = Intent(ApplicationProvider.getApplicationContext(), ProfileEditCenterActivity::class.java)
        val activity = Robolectric.buildActivity(ProfileEditCenterActivity::class.java, intent).setup().get()
        // Idling runs the work posted during setup before the nickname field is edited.
        shadowOf(Looper.getMainLooper()).idle()

        activity.findViewById<EditText>(R.id.et_nickname).setText("Ana Lima")
        // tv_menu comes from the widget library's R class, not the user-center one.
        activity.findViewById<TextView>(com.tn.lib.widget.R.id.tv_menu).performClick()

        val deadline = System.currentTimeMillis() + 5000
        // Saving goes through a request whose reply is handled on the main looper, so the loop
        // idles until finish() is called or 5 s pass.
        while (!activity.isFinishing && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertTrue(activity.isFinishing)
        val cached = ProfileKV.mmkv.getString("PROFILE_JSON", null)!!
        // The check looks for the exact JSON pair, with no spaces around the colon. The message is
        // the cached JSON, so a failure shows what was stored.
        assertTrue(cached, cached.contains("\"nickname\":\"Ana Lima\""))
    }
}
