/*
 * Starts the app's components as for a non-main process, then launches DeepLinkHandler with a VIEW
 * intent carrying a push link. It checks that the handler starts MainActivity and finishes itself.
 * startedActivity reads the intent the handler passed to startActivity.
 */
package com.transsion.subroom.deeplink

import android.app.Application
import android.content.Intent
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import com.transsion.startup.StartupManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.startedActivity

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DeepLinkHandlerTest {

    @Test
    fun aPushLinkOpensTheMainScreenAndCloses() {
        // Startup runs before buildActivity, because setup() drives onCreate and the handler has
        // already acted on the link by the time setup() returns.
        StartupManager.getInstance().startOtherProcess(ApplicationProvider.getApplicationContext<Application>())
        val link = Uri.parse("example://app.example?type=/post/detail&id=8861784091733843488&channel=push")
        val handler = Robolectric.buildActivity(DeepLinkHandler::class.java, Intent(Intent.ACTION_VIEW, link)).setup().get()

        val opened = startedActivity(handler)
        assertEquals("com.transsion.subroom.activity.MainActivity", opened.component?.className)
        // isFinishing is true once finish() has been called, even though the activity is not yet
        // destroyed.
        assertTrue(handler.isFinishing)
    }
}
