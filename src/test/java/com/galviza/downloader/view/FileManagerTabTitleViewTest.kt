/*
 * Checks the downloads tab title: it shows just Downloads until a count is set, then Downloads
 * (3), and it is bold only while selected. The count shows only after the next onSelected call
 * redraws the text.
 */
package com.galviza.downloader.view

import android.app.Activity
import android.app.Application
import android.text.Spanned
import android.text.style.StyleSpan
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FileManagerTabTitleViewTest {

    @Test
    fun theDownloadsTabShowsItsCountWithTheTitleBoldOnlyWhileSelected() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        val tab = FileManagerTabTitleView(host, true)

        // No count has been set yet, so no number is shown.
        tab.onSelected(1, 2)
        assertEquals("Downloads", tab.text.toString())

        tab.setCount(3)
        tab.onSelected(1, 2)
        assertEquals("Downloads (3)", tab.text.toString())
        // Downloads has 9 characters, so spans 0 to 9 cover just the title and not the count;
        // exactly one bold span must cover it.
        val title = (tab.text as Spanned).getSpans(0, 9, StyleSpan::class.java)
        assertEquals(android.graphics.Typeface.BOLD, title.single().style)

        tab.onDeselected(1, 2)
        assertEquals("Downloads (3)", tab.text.toString())
        // Deselecting keeps the text but removes bold from the title.
        assertFalse((tab.text as Spanned).getSpans(0, 9, StyleSpan::class.java).any { it.style == android.graphics.Typeface.BOLD })
    }
}
