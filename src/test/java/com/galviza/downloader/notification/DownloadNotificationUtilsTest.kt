/*
 * Checks that after app startup, initNotification registers the download_service channel with the
 * system under the name Downloads.
 */
package com.galviza.downloader.notification

import android.app.Application
import android.app.NotificationManager
import androidx.test.core.app.ApplicationProvider
import com.transsion.startup.StartupManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DownloadNotificationUtilsTest {

    @Test
    fun startUpCreatesTheDownloadChannel() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        StartupManager.getInstance().startOtherProcess(app)

        // The channel is read back from NotificationManager, so this checks what the system holds,
        // not a field of the helper.
        DownloadNotificationUtils.initNotification()

        val channel = app.getSystemService(NotificationManager::class.java).getNotificationChannel("download_service")
        assertEquals("Downloads", channel.name.toString())
    }
}
