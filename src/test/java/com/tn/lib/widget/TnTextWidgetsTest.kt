/*
 * Checks that TnButton and TnEditText reread their resource-backed text or hint when changeLocal
 * is called, replacing whatever was set in between. Text given as a plain string must survive the
 * call.
 */
package com.tn.lib.widget

import android.app.Activity
import android.app.Application
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TnTextWidgetsTest {

    private val host = Robolectric.buildActivity(Activity::class.java).setup().get()

    @Test
    fun buttonReadsItsXmlTextAgainOnLocaleChangeUnlessGivenAPlainString() {
        // The text attribute points at a string resource, so the button holds an id it can read
        // again.
        val attrs = Robolectric.buildAttributeSet().addAttribute(android.R.attr.text, "@string/retry_text").build()
        var changed = 0
        val button = TnButton(host, attrs).apply { setLocalChangeListener { changed++ } }
        // Overwritten so that only a reread from the resource can produce the expected text.
        button.text = "stale"
        button.changeLocal()
        assertEquals("Retry", button.text.toString())
        // The locale listener fires once for the one changeLocal call.
        assertEquals(1, changed)

        // After a plain string is set, changeLocal keeps that string instead of the resource text.
        button.setTextWithString("Plain")
        button.changeLocal()
        assertEquals("Plain", button.text.toString())
    }

    @Test
    fun editTextReadsItsHintResourceAgainOnLocaleChange() {
        val edit = TnEditText(host)
        edit.setHintById(R.string.loading)
        // The hint follows the same pattern: set by id, overwritten, then restored by changeLocal.
        edit.hint = "stale"
        edit.changeLocal()
        assertEquals(host.getString(R.string.loading), edit.hint.toString())
    }
}
