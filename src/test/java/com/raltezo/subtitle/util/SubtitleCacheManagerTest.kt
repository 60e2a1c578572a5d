/*
 * Registers the same callback twice and notifies twice, and only the first result may be heard: a
 * duplicate collapses to one entry and the callback is dropped after hearing once.
 */
package com.raltezo.subtitle.util

import org.junit.Assert.assertEquals
import org.junit.Test

class SubtitleCacheManagerTest {
    @Test
    fun aWaitingCallbackHearsTheNextResultOnceEvenIfAddedTwice() {
        val cache = SubtitleCacheManager()
        val heard = mutableListOf<String>()
        val callback: (String, subtitle.SubtitleResult?) -> Unit = { md5, _ -> heard += md5 }
        cache.addCallback(callback)
        cache.addCallback(callback)

        cache.notifyCallbacks("a", null)
        cache.notifyCallbacks("b", null)

        assertEquals(listOf("a"), heard)
    }
}
