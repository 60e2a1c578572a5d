/*
 * Shows BlockDialog over a plain FragmentActivity, presses its Block button, and waits until the
 * server's reply removes the dialog. The callback given to show counts its calls, so the final
 * checks require that it ran exactly once and that the dialog is no longer added.
 */
package com.transsion.user.action

import android.app.Application
import android.os.Looper
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import com.blankj.utilcode.util.Utils
import com.galviza.loginapi.bean.UserInfo
import com.transsion.user.action.report.BlockDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
class BlockDialogTest {

    @get:Rule
    val standIn = StandInServerRule()

    @Before
    fun setUp() {
        // Utils.init gives the utility library the application context before the dialog makes its
        // request.
        Utils.init(ApplicationProvider.getApplicationContext<Application>())
    }

    @Test
    fun blockingAUserRunsTheCallbackOnTheServersSuccessAndCloses() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val dialog = BlockDialog.newInstance("user", false, UserInfo("80211", nickname = "Mira"))
        var blocked = 0
        dialog.show(activity, "block") { blocked++ }
        // show commits the fragment asynchronously, so the looper is idled before requireView(),
        // which would throw while the view does not exist yet.
        shadowOf(Looper.getMainLooper()).idle()

        val button = dialog.requireView().findViewById<TextView>(R.id.tvBlock)
        assertEquals("Block", button.text)
        button.performClick()

        val deadline = System.currentTimeMillis() + 5000
        // The click starts a request whose reply is handled on the main looper, so the loop idles
        // until the dialog is removed or 5 s pass.
        while (dialog.isAdded && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertEquals(1, blocked)
        assertFalse(dialog.isAdded)
    }
}
