/*
 * Logs in through the login API found by ARouter against the server the rule starts, and checks
 * that listeners hear the login with the server's user id. Logging out must then be heard at once
 * and clear the user and the logged-in state. A second test saves a user's nickname through the
 * provider's store and reads it back through a new UserMMKV, then clears the store so later tests
 * do not find it.
 */
package com.galviza.login

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.alibaba.android.arouter.launcher.ARouter
import com.galviza.loginapi.ILoginApi
import com.galviza.loginapi.bean.UserInfo
import com.transsion.startup.StartupManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import user.listener.UserListener
import org.junit.Rule
import standin.StandInServerRule

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class LoginProviderTest {

    @get:Rule
    val standIn = StandInServerRule()

    @Before
    fun setUp() {
        StartupManager.getInstance().startOtherProcess(ApplicationProvider.getApplicationContext<Application>())
    }

    @Test
    fun loginKeepsTheServersUserAndLogoutClearsIt() {
        // ARouter finds the login service by its interface, so the test goes through the same
        // lookup as the app.
        val loginApi = ARouter.getInstance().navigation(ILoginApi::class.java)
        val heard = mutableListOf<String>()
        loginApi.addUserListener(object : UserListener {
            override fun onLogin(user: UserInfo) {
                heard += "login ${user.userId}"
            }

            override fun onLogout() {
                heard += "logout"
            }
        })

        // Login finishes asynchronously, so the loop runs main-thread work for up to 5 s until a
        // listener call arrives.
        loginApi.login(null)
        val deadline = System.currentTimeMillis() + 5000
        while (heard.isEmpty() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }

        assertEquals(listOf("login 70118"), heard)
        assertEquals("70118", loginApi.getUserInfo()?.userId)
        assertTrue(loginApi.isLogin())

        // Logout is heard synchronously: the assertions follow with no waiting.
        loginApi.logout()

        assertEquals(listOf("login 70118", "logout"), heard)
        assertNull(loginApi.getUserInfo())
        assertFalse(loginApi.isLogin())
    }

    @Test
    fun aSavedUsersNicknameIsStoredWithIt() {
        LoginProvider.instance.getUserMMKV().updateUserInfo(UserInfo("70118", 1, "Ana Lima"))

        // A fresh UserMMKV reads the same stored data, so the nickname comes from storage and not
        // from the object that wrote it.
        assertEquals("Ana Lima", UserMMKV().getUserInfo()?.nickname)
        LoginProvider.instance.getUserMMKV().clear()
    }
}
