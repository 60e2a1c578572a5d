/*
 * Calls ActionViewModel.share for WhatsApp, with StandInServerRule in place, and polls shareResult
 * while idling the main looper so that posted values land. The result must carry the short link
 * the server returns and echo back the share type that was passed in.
 */
package com.transsion.user.action.api

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.blankj.utilcode.util.Utils
import com.transsion.user.action.bean.ShareType
import org.junit.Assert.assertEquals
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
class ActionViewModelTest {

    @get:Rule
    val standIn = StandInServerRule()

    @Before
    fun setUp() {
        Utils.init(ApplicationProvider.getApplicationContext<Application>())
    }

    @Test
    fun shareInfoComesBackWithItsShortLinkAndTheRequestedTarget() {
        // The model gets the application context from ApplicationProvider, the same one Utils.init
        // was given.
        val model = ActionViewModel(ApplicationProvider.getApplicationContext())

        model.share(ShareType.WHATSAPP, "/short/detail", "1001", "70118", "detail")
        val deadline = System.currentTimeMillis() + 5000
        while (model.shareResult.value == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }

        // A timeout leaves shareResult null, so both assertions then fail on null rather than
        // throwing.
        assertEquals("https://h5.shortvideo.example/s/k7Qd2", model.shareResult.value?.shortUrl)
        assertEquals(ShareType.WHATSAPP, model.shareResult.value?.shareType)
    }
}
