/*
 * Checks that FSNControl posts exactly one notification whose full-screen intent opens
 * DeepLinkHandler when a remote config enables it. The test runs the other-process startup and
 * feeds ConfigManager the entry that turns the feature on with a deep link. It then sends a
 * message and reads the notification back from the notification manager's shadow.
 */
package unnamed

import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import androidx.test.core.app.ApplicationProvider
import com.transsion.baselib.config.ab.ConfigBean
import com.transsion.baselib.config.ab.ConfigManager
import com.transsion.startup.StartupManager
import com.transsion.subroom.deeplink.DeepLinkHandler
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class FSNControlTest {

    @Test
    fun withTheAppInTheBackgroundAMessageIsAFullScreenNotificationOpeningTheDeepLink() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        StartupManager.getInstance().startOtherProcess(app)
        ConfigManager.getInstance().updateConfigs(listOf(ConfigBean(
            "sa_dauupupup_config", """{"enable":true,"deepLink":"example://app.example?type=/main/tab&tabIndex=0"}"""
        )))

        FSNControl.sendFsnMessage("New episodes are out")

        val notification = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals("SubRoom", notification.extras.getString(Notification.EXTRA_TITLE))
        // The saved intent's data must carry channel=alive, a parameter that the config's deep
        // link does not have.
        val open = shadowOf(notification.fullScreenIntent).savedIntent
        assertEquals(DeepLinkHandler::class.java.name, open.component?.className)
        assertEquals("alive", open.data?.getQueryParameter("channel"))
    }
}
