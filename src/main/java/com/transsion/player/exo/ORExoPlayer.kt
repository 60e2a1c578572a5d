/*
 * Wraps a Media3 ExoPlayer behind VideoPlayer and turns its callbacks into PlayerListener events
 * that carry the current url. A caller sets a source with setDataSource, which only loads the
 * media item, then calls prepare, which applies the stored auto-play flag and starts loading. The
 * first READY state after each source fires onPrepare, and every change in isPlaying starts or
 * cancels the progress ticker on the handler. Sideloaded subtitles are kept in a map and folded
 * into the media item, and their cues are drawn into the attached ORSubtitleView. The flags url,
 * prepared and loading link calls from outside with callbacks from the player.
 */
package com.transsion.player.exo

import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.view.SurfaceView
import android.view.TextureView
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.MimeTypes
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.VideoSize
import androidx.media3.common.text.CueGroup
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import com.blankj.utilcode.util.Utils
import com.transsion.player.orplayer.PlayError
import com.transsion.player.orplayer.PlayerListener
import com.transsion.player.orplayer.VideoPlayer
import com.transsion.player.ui.subtitle.ORSubtitleView
import playerconfig.VodConfig
import java.util.concurrent.CopyOnWriteArrayList

/**
 * VideoPlayer on Media3 ExoPlayer. It must be created and called on one looper thread (the main
 * one); events reach the listeners on that thread, progress every PROGRESS_MS while playing.
 */
open class ORExoPlayer @JvmOverloads constructor(
    context: Context = Utils.getApp(),
    config: VodConfig? = null
) : VideoPlayer {

    /**
     * Keeping only the application context means neither the player nor the cache factory holds on
     * to an Activity that was passed in.
     */
    private val appContext = context.applicationContext
    /**
     * The cached read path through PlayerDownloads is used only when the config is present and
     * enableCache is true; with a null config the builder's default media source factory is used.
     */
    private val exoPlayer: ExoPlayer = ExoPlayer.Builder(appContext)
        .apply { if (config?.enableCache == true) setMediaSourceFactory(DefaultMediaSourceFactory(PlayerDownloads.getCacheDataSourceFactory(appContext))) }
        .build()
    /**
     * Copy-on-write iteration walks a snapshot, so a listener may add or remove listeners from
     * inside a callback without breaking the forEach dispatch.
     */
    private val listeners = CopyOnWriteArrayList<PlayerListener>()
    /**
     * Falls back to the main looper when the constructing thread has none, so progressTask always
     * has a looper to run on.
     */
    private val handler = Handler(Looper.myLooper() ?: Looper.getMainLooper())
    private var url: String? = null
    private var autoPlay = false
    /**
     * Remembers the last volume that was set, so unmuting restores it: setVolume(0.4f),
     * setMute(true) gives 0, then setMute(false) gives 0.4 again.
     */
    private var volume = 1f
    /**
     * Cleared by setDataSource and reset, and set on the next READY state, so onPrepare fires once
     * per source; isPaused also depends on it.
     */
    private var prepared = false
    /**
     * Tracks whether the last reported state was BUFFERING, so that each onLoadingBegin is
     * followed by exactly one onLoadingEnd.
     */
    private var loading = false
    private var subtitleView: ORSubtitleView? = null
    /**
     * Id of the cue now in subtitleView; the next cue group dismisses it by this id.
     */
    private var shownCueId: String? = null
    /**
     * Maps subtitle url to language and keeps insertion order, so the subtitle configurations
     * follow the order of adding; adding the same url again only replaces its language.
     */
    private val subtitles = LinkedHashMap<String, String>()

    private val progressTask = object : Runnable {
        override fun run() {
            listeners.forEach {
                it.onProgress(exoPlayer.currentPosition, url)
                it.onBufferedPosition(exoPlayer.bufferedPosition, url)
            }
            // Re-posts itself only while playing; onIsPlayingChanged also removes it, so at most
            // one tick is ever queued.
            if (exoPlayer.isPlaying) handler.postDelayed(this, PROGRESS_MS)
        }
    }

    init {
        exoPlayer.addListener(object : Player.Listener {
            override fun onPlaybackStateChanged(state: Int) {
                // For a BUFFERING to READY change on a new source, this one callback fires
                // onLoadingBegin earlier, then onLoadingEnd and onPrepare, in that order.
                if (state == Player.STATE_BUFFERING && !loading) {
                    loading = true
                    listeners.forEach { it.onLoadingBegin(url) }
                }
                if (state != Player.STATE_BUFFERING && loading) {
                    loading = false
                    listeners.forEach { it.onLoadingEnd(url) }
                }
                if (state == Player.STATE_READY && !prepared) {
                    prepared = true
                    listeners.forEach { it.onPrepare(url) }
                }
                if (state == Player.STATE_ENDED) listeners.forEach { it.onCompletion(url) }
            }

            override fun onIsPlayingChanged(isPlaying: Boolean) {
                // The pending tick is removed first, so a repeated true does not queue a second
                // ticker.
                handler.removeCallbacks(progressTask)
                if (isPlaying) {
                    listeners.forEach { it.onVideoStart(url) }
                    // Posting right away sends one position report at once instead of waiting
                    // PROGRESS_MS.
                    handler.post(progressTask)
                } else if (!exoPlayer.playWhenReady) {
                    listeners.forEach { it.onVideoPause(url) }
                }
            }

            override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {
                // With REPEAT_MODE_ONE (see setLooping), each restart of the item arrives here as
                // a REPEAT transition and is reported as onLoopingStart.
                if (reason == Player.MEDIA_ITEM_TRANSITION_REASON_REPEAT) listeners.forEach { it.onLoopingStart() }
                else listeners.forEach { it.onMediaItemTransition(url) }
            }

            override fun onPlayerError(error: PlaybackException) {
                listeners.forEach { it.onPlayError(PlayError(error.errorCode, error.message), url) }
            }

            override fun onRenderedFirstFrame() {
                listeners.forEach { it.onRenderFirstFrame() }
            }

            override fun onVideoSizeChanged(videoSize: VideoSize) {
                listeners.forEach { it.onVideoSizeChanged(videoSize.width, videoSize.height) }
            }

            override fun onCues(cueGroup: CueGroup) {
                // Without a view, cues are dropped and shownCueId stays as it was.
                val view = subtitleView ?: return
                view.dismiss(shownCueId)
                // Cues without text are skipped, and the rest are stacked one per line.
                val text = cueGroup.cues.mapNotNull { it.text }.joinToString("\n")
                if (text.isEmpty()) return
                // The group's presentation time gives each shown group its own id for the next
                // dismiss.
                shownCueId = "${cueGroup.presentationTimeUs}"
                view.show(ORSubtitleView.SubtitleCue().apply { setId(shownCueId); setContent(text) })
            }
        })
    }

    /**
     * While the duration is still unknown (C.TIME_UNSET), 0 is returned.
     */
    override fun getDuration(): Long = exoPlayer.duration.takeIf { it != C.TIME_UNSET } ?: 0L
    override fun getVideoWidth(): Int = exoPlayer.videoSize.width
    override fun getVideoHeight(): Int = exoPlayer.videoSize.height
    override fun isPlaying(): Boolean = exoPlayer.isPlaying
    /**
     * Before the first READY state this stays false even with playWhenReady off.
     */
    override fun isPaused(): Boolean = prepared && !exoPlayer.playWhenReady
    override fun isLoading(): Boolean = loading
    /**
     * Any zero volume counts as muted, including one set through setVolume(0f).
     */
    override fun isMuted(): Boolean = exoPlayer.volume == 0f

    override fun setDataSource(path: String) {
        url = path
        prepared = false
        // The media item is built with the subtitles added so far; nothing is prepared until
        // prepare or play.
        exoPlayer.setMediaItem(buildMediaItem(path))
        listeners.forEach { it.onSetDataSource() }
    }

    override fun prepare() {
        // Auto-play takes effect only here, so setAutoPlay after prepare does not change the
        // current start.
        exoPlayer.playWhenReady = autoPlay
        exoPlayer.prepare()
    }

    override fun play() {
        // After stop or an error the player is IDLE and must be prepared again; after ENDED, play
        // starts over from 0.
        if (exoPlayer.playbackState == Player.STATE_IDLE) exoPlayer.prepare()
        if (exoPlayer.playbackState == Player.STATE_ENDED) exoPlayer.seekTo(0)
        exoPlayer.play()
    }

    override fun pause() = exoPlayer.pause()

    override fun stop() = exoPlayer.stop()

    override fun seekTo(position: Long) = exoPlayer.seekTo(position)

    /**
     * The url is kept, but the media items and subtitles are dropped; a later addExternalSubtitle
     * finds no item to rebuild until a new setDataSource.
     */
    override fun reset() {
        exoPlayer.stop()
        exoPlayer.clearMediaItems()
        prepared = false
        subtitles.clear()
        listeners.forEach { it.onPlayerReset() }
    }

    override fun release() {
        // The ticker is cancelled before release so that no queued tick reads a released player;
        // the listeners hear onPlayerRelease, are then cleared, and get no further events.
        handler.removeCallbacks(progressTask)
        exoPlayer.release()
        listeners.forEach { it.onPlayerRelease(url) }
        listeners.clear()
    }

    override fun setVolume(volume: Float) {
        this.volume = volume
        exoPlayer.volume = volume
    }

    override fun setMute(mute: Boolean) {
        // Unmuting writes back the stored volume instead of 1.
        exoPlayer.volume = if (mute) 0f else volume
    }

    override fun setSurfaceView(surfaceView: SurfaceView?) = exoPlayer.setVideoSurfaceView(surfaceView)

    override fun setTextureView(textureView: TextureView?) = exoPlayer.setVideoTextureView(textureView)

    override fun setAutoPlay(autoPlay: Boolean) {
        this.autoPlay = autoPlay
    }

    override fun setLooping(loop: Boolean) {
        // REPEAT_MODE_ONE replays the current item endlessly; OFF lets it reach ENDED and fire
        // onCompletion.
        exoPlayer.repeatMode = if (loop) Player.REPEAT_MODE_ONE else Player.REPEAT_MODE_OFF
    }

    override fun addListener(listener: PlayerListener) {
        // A listener added twice is kept once, so it receives each event only once.
        if (!listeners.contains(listener)) listeners.add(listener)
    }

    override fun removeListener(listener: PlayerListener) {
        listeners.remove(listener)
    }

    override fun addInfoListener(listener: PlayerListener) = addListener(listener)

    /** Sideloads a subtitle file; it joins the media item the next time the source is set. */
    override fun addExternalSubtitle(url: String, defaultLang: String) {
        subtitles[url] = defaultLang
        // When a source is loaded, its item is replaced at once at the current position so the new
        // subtitle takes effect; with no url or no item the map entry waits for the next
        // setDataSource.
        this.url?.let { if (exoPlayer.mediaItemCount > 0) exoPlayer.setMediaItem(buildMediaItem(it), exoPlayer.currentPosition) }
    }

    override fun setDefaultSubtitle(defaultLanguage: String) = setSubtitleUrl(defaultLanguage)

    /** Selects the subtitle track of this language. */
    override fun setSubtitleUrl(url: String) {
        // Despite the parameter name this takes a language code; only the preference changes, and
        // ExoPlayer picks a text track in that language, sideloaded ones included.
        exoPlayer.trackSelectionParameters = exoPlayer.trackSelectionParameters.buildUpon()
            .setPreferredTextLanguage(url).build()
    }

    override fun setSubtitleView(view: ORSubtitleView?) {
        subtitleView = view
    }

    /**
     * Each stored subtitle becomes a SubtitleConfiguration whose mime type is taken from the url's
     * extension and whose language is the stored one.
     */
    private fun buildMediaItem(path: String): MediaItem = MediaItem.Builder().setUri(path)
        .setSubtitleConfigurations(subtitles.map { (subUrl, lang) ->
            MediaItem.SubtitleConfiguration.Builder(Uri.parse(subUrl))
                .setMimeType(subtitleMimeType(subUrl)).setLanguage(lang).build()
        }).build()

    /**
     * The extension is compared case-insensitively: "sub.VTT" gives TEXT_VTT, "a.ssa" gives
     * TEXT_SSA; "a.srt", a url without a dot, or "sub.vtt?x=1" (extension "vtt?x=1") fall to
     * SubRip.
     */
    private fun subtitleMimeType(url: String): String = when (url.substringAfterLast('.').lowercase()) {
        "vtt" -> MimeTypes.TEXT_VTT
        "ass", "ssa" -> MimeTypes.TEXT_SSA
        else -> MimeTypes.APPLICATION_SUBRIP
    }

    companion object {
        /**
         * At 500 ms, listeners get two onProgress and onBufferedPosition calls per second of
         * playback.
         */
        const val PROGRESS_MS = 500L
    }
}
