/*
 * Parses the JSON that a page hands over, builds a text/plain ACTION_SEND intent and shows it in a
 * chooser, then reports the outcome through the callback passed at construction. The three public
 * entry points all go through the same private share path.
 */
package com.transsion.web.share

import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.transsion.web.R
import org.json.JSONObject

/**
 * Shares what a page hands over ({"title", "url" or "link", "text"}) through the system share sheet,
 * then answers the page's callback with 0 (handed over) or -1 (bad data).
 */
class WebShareUtil(
    private val fragment: Fragment,
    private val callback: (param: String, resultCode: Int) -> Unit
) {

    fun h5ShareNative(data: String, callbackId: String) = share(data, callbackId)

    fun nativeShare(data: String, callbackId: String, fragmentManager: FragmentManager) = share(data, callbackId)

    fun fissionInviteShare(data: String, callbackId: String, fragmentManager: FragmentManager) = share(data, callbackId)

    private fun share(data: String, callbackId: String) {
        // Without an attached context the method returns before calling back, so the page gets no
        // answer.
        val context = fragment.context ?: return
        val json = runCatching { JSONObject(data) }.getOrNull()
        if (json == null) {
            // The callback gets the callbackId first and the result code second.
            callback(callbackId, -1)
            return
        }
        // optString gives "" for a missing key, so a missing or empty title falls back to the
        // default share title.
        val title = json.optString("title").ifEmpty { context.getString(R.string.whare_detault_title) }
        val link = json.optString("url").ifEmpty { json.optString("link") }
        // For example, text "Watch" with url "u1" gives "Watch\nu1", a url with no text gives just
        // "u1", and with neither the shared text is empty.
        val text = listOf(json.optString("text"), link).filter { it.isNotEmpty() }.joinToString("\n")
        val intent = Intent(Intent.ACTION_SEND).setType("text/plain")
            .putExtra(Intent.EXTRA_SUBJECT, title)
            .putExtra(Intent.EXTRA_TEXT, text)
        fragment.startActivity(Intent.createChooser(intent, title))
        // 0 means the chooser was shown, not that the user actually shared anything.
        callback(callbackId, 0)
    }
}
