/*
 * Opens LocaleLanguageListDialog over a bare AppCompatActivity. It waits for the RecyclerView to
 * hold one row per LocaleManager language name, then taps the row at the position of the "fr" tag.
 * It checks that the app locale is now French, no longer follows the system, and that the dialog
 * is no longer added.
 */
package com.transsion.usercenter.setting

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.blankj.utilcode.util.Utils
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.transsion.baselib.locale.LocaleChangedHelper
import com.transsion.baselib.locale.LocaleManager
import com.transsion.usercenter.R
import com.transsion.usercenter.setting.dialog.LocaleLanguageListDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class LocaleLanguageListDialogTest {

    @Test
    fun tappingALanguageSwitchesTheAppToItAndClosesTheSheet() {
        Utils.init(ApplicationProvider.getApplicationContext<Application>())
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val dialog = LocaleLanguageListDialog()
        dialog.showDialog(activity, "language")

        val deadline = System.currentTimeMillis() + 5000
        var list: RecyclerView? = null
        // Polls for up to 5000 ms without sleeping. The view is looked up again on every pass,
        // because dialog.view stays null until the dialog has created it.
        while ((list?.adapter?.itemCount ?: 0) == 0 && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            list = dialog.view?.findViewById(R.id.rv)
        }
        val names = LocaleManager.getLanguageNames()
        // The test relies on adapter positions following the order of getLanguageTags, since it
        // picks the French row by that index.
        assertEquals(names.size, list!!.adapter!!.itemCount)

        // Measuring and laying out the list at 1080 by 2000 px binds view holders, so
        // findViewHolderForAdapterPosition can return the French row.
        list.measure(0, 0)
        list.layout(0, 0, 1080, 2000)
        // If "fr" were absent, indexOf would give -1, the lookup would return null and the !!
        // would throw.
        val french = LocaleManager.getLanguageTags().indexOf("fr")
        list.findViewHolderForAdapterPosition(french)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("fr", LocaleManager.getInstance().getLocale().language)
        assertFalse(LocaleManager.getInstance().isFollowSystem(LocaleManager.getInstance().getCurrentLocale()))
        assertFalse(dialog.isAdded)
        // Called with the activity and null after the checks; it is not reached when an assertion
        // fails.
        LocaleChangedHelper.changeLocale(activity, null)
    }
}
