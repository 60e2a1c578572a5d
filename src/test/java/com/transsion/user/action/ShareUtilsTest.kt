/*
 * Runs ShareUtils.shareContent with WhatsApp reported as installed, and checks the SEND intent it
 * starts. The intent must target the WhatsApp package, and its text must end in a store link whose
 * referrer carries subject id 1001. RoomActivityLifecycleCallbacks is registered, and the test
 * steps the controller through pause, stop and restart. The download count must stay 0 while the
 * user is away and become 1 only on the return.
 */
package com.transsion.user.action

import android.app.Application
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import com.transsion.baselib.report.RoomActivityLifecycleCallbacks
import com.transsion.startup.StartupManager
import com.transsion.user.action.share.ShareUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ShareUtilsTest {

    @Test
    fun sharesTheStoreLinkToWhatsAppAndRunsTheCallbackOnceTheUserIsBack() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        StartupManager.getInstance().startOtherProcess(app)
        app.registerActivityLifecycleCallbacks(RoomActivityLifecycleCallbacks)
        // Installing the package in the shadow PackageManager makes WhatsApp look present, so the
        // share can be aimed at com.whatsapp.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = "com.whatsapp"
            applicationInfo = ApplicationInfo().apply { packageName = "com.whatsapp" }
        })
        val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        var downloads = 0

        ShareUtils.shareContent(controller.get(), "1001", callback = { downloads++ })

        val sent = shadowOf(controller.get()).nextStartedActivity
        assertEquals(Intent.ACTION_SEND, sent.action)
        assertEquals("com.whatsapp", sent.`package`)
        val text = sent.getStringExtra(Intent.EXTRA_TEXT)!!
        // The referrer is percent-encoded: %3D is "=" and %26 is "&". It therefore decodes to
        // pairs such as utm_content=subjectdetail-1001 and utm_campaign=0.
        assertTrue(text, text.endsWith("?id=YOUR_APP_ID&referrer=utm_source%3DSubRoom%26utm_medium%3Ddownload_share" +
                "%26utm_term%3Dsubjectdetail%26utm_content%3Dsubjectdetail-1001%26utm_campaign%3D0"))
        assertEquals(0, downloads)

        // Off to WhatsApp nothing is shared yet; the download starts once the user is back.
        controller.pause().stop()
        assertEquals(0, downloads)
        // restart brings the stopped activity back to started, and that return runs the callback,
        // once.
        controller.restart()
        assertEquals(1, downloads)
        controller.stop()
    }
}
