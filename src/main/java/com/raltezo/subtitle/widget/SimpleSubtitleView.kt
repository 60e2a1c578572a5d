/*
 * A TextView that, while running, reads the player position every 200 ms. It shows the first cue
 * whose [start, end) range holds the position minus the delay, and hides itself when none matches
 * or subtitles are off. load parses a file in its remembered charset and caches the result under
 * the md5 of "path:charset", so the same file in another charset is parsed separately. With no
 * provider set, the position reads as 0. destroy drops the cues, charsets and provider.
 */
package com.raltezo.subtitle.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.blankj.utilcode.util.EncryptUtils
import com.raltezo.subtitle.util.SubtitleCacheManager
import com.raltezo.subtitle.util.SubtitleParseEntity
import playback.PlayerStateProvider
import java.io.File
import java.nio.charset.Charset

/**
 * Draws the cue of a subtitle file (SRT or WebVTT) that matches the player's position, shifted by
 * the sync delay. Parsed files are kept in [SubtitleCacheManager] by the md5 of their path and charset.
 */
class SimpleSubtitleView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {

    private var provider: PlayerStateProvider? = null
    private val charsets = mutableMapOf<String, String>()
    private var cues: List<SubtitleParseEntity> = emptyList()
    private var delayMs = 0L
    private var off = false
    private var running = false
    private val tick = object : Runnable {
        override fun run() {
            refreshImmediately()
            // The tick reposts itself only while running; pause clears the flag and removes the
            // pending post, which ends the chain.
            if (running) postDelayed(this, 200)
        }
    }

    fun initSubtitle(provider: PlayerStateProvider, start: Boolean) {
        this.provider = provider
        if (start) resume()
    }

    /** Makes a file known (with its charset) so it can be chosen later. */
    fun setSubtitlePath(path: String, charset: String) {
        charsets[path] = charset
    }

    fun setDefaultSubtitle(path: String) {
        load(path, charsets[path] ?: Charsets.UTF_8.name())
    }

    fun selectSubtitle(path: String, charset: String, callback: (Boolean) -> Unit) {
        charsets[path] = charset
        callback(load(path, charset))
    }

    /** A positive delay shows every cue that much later. */
    fun subtitleDelay(delay: Long) {
        delayMs = delay
        refreshImmediately()
    }

    fun turnOff(off: Boolean) {
        this.off = off
        refreshImmediately()
    }

    fun refreshImmediately() {
        val position = (provider?.getCurrentPosition() ?: 0L) - delayMs
        // For example, a cue at 1000–3000 with delay 500 and player position 3200 gives 2700, so
        // the cue shows; end is exclusive.
        val cue = if (off) null else cues.firstOrNull { position >= it.start && position < it.end }
        text = cue?.text ?: ""
        // INVISIBLE keeps the view's space while no cue shows.
        visibility = if (cue == null) INVISIBLE else VISIBLE
    }

    fun resume() {
        // The guard stops a second tick chain from starting, which would double the refresh rate.
        if (!running) {
            running = true
            post(tick)
        }
    }

    fun pause() {
        running = false
        removeCallbacks(tick)
    }

    fun stop() = pause()

    fun reset() {
        pause()
        cues = emptyList()
        refreshImmediately()
    }

    fun destroy() {
        reset()
        charsets.clear()
        provider = null
    }

    private fun load(path: String, charset: String): Boolean {
        val md5 = EncryptUtils.encryptMD5ToString("$path:$charset")
        val cache = SubtitleCacheManager.instance
        // A missing file, unknown charset or bad timestamp yields null, which is not cached, so a
        // later call parses again; a file with no cues still yields an empty, cached list and
        // counts as loaded.
        val parsed = cache.getSubtitles(md5) ?: runCatching { parse(File(path).readText(Charset.forName(charset))) }
            .getOrNull()?.also { cache.putSubtitles(md5, it) }
        cues = parsed ?: emptyList()
        refreshImmediately()
        return parsed != null
    }

    private fun parse(content: String): List<SubtitleParseEntity> =
        content.replace("\r", "").split(Regex("\n\\s*\n")).mapNotNull { block ->
            val lines = block.trim().lines()
            // A block with no "-->" line, such as a WebVTT header, is skipped, and lines before
            // the time line, such as an SRT counter, are dropped.
            val timeIndex = lines.indexOfFirst { it.contains("-->") }
            if (timeIndex < 0) return@mapNotNull null
            // substringBefore(' ') strips WebVTT cue settings after the end time; a time line
            // missing either side throws, and load's runCatching then fails the whole file.
            val (start, end) = lines[timeIndex].split("-->").map { time(it.trim().substringBefore(' ')) }
            SubtitleParseEntity(start, end, lines.drop(timeIndex + 1).joinToString("\n"))
        }

    /** "01:02:03,456", "01:02:03.456" or "02:03.456" in ms. */
    private fun time(s: String): Long {
        val parts = s.replace(',', '.').split(':')
        val seconds = parts.last().toDouble()
        // For example, "01:02:03.456" gives seconds 3.456 and minutes 1 * 60 + 2 = 62, so 62 *
        // 60000 + 3456 = 3723456 ms.
        val minutes = parts.dropLast(1).fold(0L) { acc, p -> acc * 60 + p.toLong() }
        return minutes * 60_000 + (seconds * 1000).toLong()
    }
}
