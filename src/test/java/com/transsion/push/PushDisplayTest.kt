package com.transsion.push

import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.transsion.baselib.db.notification.MsgBean
import com.transsion.push.helper.PushNotifier
import com.transsion.push.utils.NotificationMMKVUtil
import com.transsion.push.utils.NotificationUtil
import com.transsion.startup.StartupManager
import com.transsion.subroom.deeplink.DeepLinkHandler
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
@Config(application = android.app.Application::class)
class PushDisplayTest {

    private lateinit var server: StandInServer
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val notifications get() = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications

    @Before
    fun setUp() {
        StartupManager.getInstance().startOtherProcess(app)
        NotificationMMKVUtil.getMmkv().clearAll()
        // Port 0 lets the system pick a free port.
        server = StandInServer.start(0, StandInServer.DATA_DIR)
        System.setProperty(HostProvider.API_URL_PROPERTY, server.url())
    }

    @After
    fun tearDown() {
        System.clearProperty(HostProvider.API_URL_PROPERTY)
        // runCatching covers the test that has already stopped the server.
        runCatching { server.stop() }
    }

    @Test
    fun aPulledMessageIsPostedAndItsTapOpensTheDeepLinkHandler() {
        val activity = Robolectric.buildActivity(PushTestActivity::class.java).setup().get()

        NotificationUtil.checkNotification(activity)
        val notification = awaitNotifications(1).single()

        assertEquals("Kedidir Kedi", notification.extras.getString(Notification.EXTRA_TITLE))
        // A defaults value of 0 sets no default sound, vibration or lights.
        assertEquals(0, notification.defaults)
        val tap = shadowOf(notification.contentIntent).savedIntent
        assertEquals(DeepLinkHandler::class.java.name, tap.component?.className)
        // The tap opens DeepLinkHandler with the message id as the "id" query parameter.
        assertEquals("8861784091733843488", tap.data?.getQueryParameter("id"))
    }

    @Test
    fun withNoPulledMessageTheBuiltInNotificationIsShown() {
        // Stopping the server before the check makes the pull fail, which leads to the built-in
        // message.
        server.stop()
        val activity = Robolectric.buildActivity(PushTestActivity::class.java).setup().get()

        NotificationUtil.checkNotification(activity)

        val notification = awaitNotifications(1).single()
        assertEquals("New short dramas today", notification.extras.getString(Notification.EXTRA_TITLE))
    }

    @Test
    fun anotherMessageWithinHalfAnHourOfTheLastIsNotShown() {
        PushNotifier.showNotification(app, builtIn("builtin-1", "push/1/cover.png"))
        awaitNotifications(1)

        PushNotifier.showNotification(app, builtIn("builtin-2", "push/2/cover.png"))
        // The expected outcome is that nothing new appears, so settle idles for a fixed 50 rounds
        // instead of waiting on a count.
        settle()

        assertEquals(1, notifications.size)
    }

    /**
     * Builds a built-in MsgBean whose title is its id, with a fixed deep link and cover path.
     */
    private fun builtIn(id: String, image: String) =
        MsgBean(messageId = id, title = id, deeplink = "example://app.example?type=/main/tab", imageList = image, builtIn = true)

    private fun awaitNotifications(count: Int): List<Notification> {
        val deadline = System.currentTimeMillis() + 10_000
        // Polls for up to ten seconds, then asserts the exact count, so extra notifications also
        // fail.
        while (notifications.size < count && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertEquals(count, notifications.size)
        return notifications
    }

    private fun settle() {
        repeat(50) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }
}
