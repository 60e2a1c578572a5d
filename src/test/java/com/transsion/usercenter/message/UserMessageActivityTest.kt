package com.transsion.usercenter.message

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.alibaba.android.arouter.launcher.ARouter
import com.transsion.startup.StartupManager
import hostconfig.HostProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.StandInServer

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class UserMessageActivityTest {

    private lateinit var server: StandInServer

    @Before
    fun start() {
        server = StandInServer.start(0, StandInServer.DATA_DIR)
        System.setProperty(HostProvider.API_URL_PROPERTY, server.url())
        StartupManager.getInstance().startMainProcess(ApplicationProvider.getApplicationContext())
    }

    @After
    fun stop() {
        System.clearProperty(HostProvider.API_URL_PROPERTY)
        server.stop()
    }

    @Test
    fun theMessagePageShowsTheNewMessages() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        ARouter.getInstance().build("/profile/user_message").navigation(app)
        val activity = Robolectric.buildActivity(UserMessageActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()

        val deadline = System.currentTimeMillis() + 5000
        while (activity.binding.tvMessage.text.isNullOrEmpty() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertEquals("3 new messages", activity.binding.tvMessage.text.toString())
    }
}
