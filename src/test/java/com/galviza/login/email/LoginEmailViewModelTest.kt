/*
 * Checks how LoginEmailViewModel throttles email codes using the send time it stores per address
 * in LoginSmsCodeMmkvUtil.kv. A wall-clock time 30 s old must block a resend. A small value left
 * from before a reboot must not block it, so that address goes through the server and gets a fresh
 * time. setUp must initialise MMKV and Utils before the view model touches the store.
 */
package com.galviza.login.email

import android.app.Application
import android.os.Looper
import android.os.SystemClock
import androidx.test.core.app.ApplicationProvider
import com.blankj.utilcode.util.Utils
import com.galviza.login.constant.LoginSmsCodeMmkvUtil
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.junit.Rule
import standin.StandInServerRule

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class LoginEmailViewModelTest {

    @get:Rule
    val standIn = StandInServerRule()
    private val server get() = standIn.server

    @Before
    fun setUp() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        MMKV.initialize(app)
        Utils.init(app)
    }

    @Test
    fun aCodeIsNotSentAgainWithinAMinuteButATimeFromBeforeARebootDoesNotBlockIt() {
        val model = LoginEmailViewModel()
        // 30 000 ms before now, which is inside the one-minute window the test name describes.
        val justSent = System.currentTimeMillis() - 30_000
        LoginSmsCodeMmkvUtil.kv.putLong("recent@mail.example", justSent)
        // An uptime stored before a reboot, 30 s below the new uptime.
        LoginSmsCodeMmkvUtil.kv.putLong("reader@mail.example", 500_000)
        // Sets SystemClock 30 000 ms above the second stored value, the same gap as the first key,
        // so only the kind of stored time tells the two cases apart.
        SystemClock.setCurrentTimeMillis(530_000)

        model.sendEmailCode("recent@mail.example")
        // The throttled path answers at once, with no looper run, by reporting the address as
        // sent.
        assertEquals("recent@mail.example", model.getSendCodeResult().value)
        // The stored time is unchanged, so no new send took place and no new cooldown started.
        assertEquals(justSent, LoginSmsCodeMmkvUtil.kv.getLong("recent@mail.example", 0))

        model.sendEmailCode("reader@mail.example")
        // The server send is asynchronous, so the main looper is run every 10 ms, for at most 5 s,
        // until the result names the second address.
        val deadline = System.currentTimeMillis() + 5000
        while (model.getSendCodeResult().value != "reader@mail.example" && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        // Sent through the server, which starts a new cooldown.
        assertTrue(LoginSmsCodeMmkvUtil.kv.getLong("reader@mail.example", 0) > justSent)
    }
}
