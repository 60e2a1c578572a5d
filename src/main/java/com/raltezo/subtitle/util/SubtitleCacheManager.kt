/*
 * Keeps a process-wide in-memory cache of parsed subtitles keyed by MD5. It marks MD5s that are
 * still loading so callers can avoid duplicate work. It also holds one-shot listeners that
 * notifyCallbacks fires with a result and then discards.
 */
package com.raltezo.subtitle.util

import subtitle.SubtitleResult

class SubtitleCacheManager {
    companion object {
        /**
         * Created lazily on first access and shared by all callers.
         */
        val instance by lazy { SubtitleCacheManager() }
    }

    private val subtitlesByMd5 = mutableMapOf<String, List<SubtitleParseEntity>>()
    /**
     * Used as a set, where only the presence of a key matters.
     */
    private val pendingMd5s = mutableMapOf<String, Any>()
    private val callbacks = mutableListOf<(String, SubtitleResult?) -> Unit>()

    fun getSubtitles(subtitleMd5: String): List<SubtitleParseEntity>? = subtitlesByMd5[subtitleMd5]

    fun hasSubtitles(subtitleMd5: String): Boolean = subtitlesByMd5.containsKey(subtitleMd5)

    fun putSubtitles(subtitleMd5: String, subtitles: List<SubtitleParseEntity>) {
        subtitlesByMd5[subtitleMd5] = subtitles
    }

    fun removeSubtitles(subtitleMd5: String) {
        subtitlesByMd5.remove(subtitleMd5)
    }

    fun clearSubtitles() {
        subtitlesByMd5.clear()
    }

    fun isCacheEmpty(): Boolean = subtitlesByMd5.isEmpty()

    fun isPending(subtitleMd5: String): Boolean = pendingMd5s.containsKey(subtitleMd5)

    fun markPending(subtitleMd5: String) {
        pendingMd5s[subtitleMd5] = ""
    }

    fun unmarkPending(subtitleMd5: String) {
        pendingMd5s.remove(subtitleMd5)
    }

    fun addCallback(callback: (String, SubtitleResult?) -> Unit) {
        // A callback already registered, judged by equality, is not added a second time.
        if (!callbacks.contains(callback)) {
            callbacks.add(callback)
        }
    }

    fun notifyCallbacks(subtitleMd5: String, result: SubtitleResult?) {
        callbacks.forEach { it.invoke(subtitleMd5, result) }
        // Every callback receives each notification's MD5, whichever MD5 it waited for, and is
        // then removed, so listeners must re-register to get later results.
        callbacks.clear()
    }
}
