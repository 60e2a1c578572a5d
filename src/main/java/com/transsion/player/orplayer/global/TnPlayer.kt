/*
 * Wraps a player that may or may not hold an underlying TnAsyncPlayer at any moment. Most setters
 * record their value in a field and also forward it when a player is bound, so settings made while
 * unbound are kept. requestForce binds through TnPlayerManager and, inside the bound player's
 * requestForce callback, replays the recorded state onto it. Playback commands such as play,
 * pause, seekTo and stop are only forwarded and do nothing while unbound.
 */
package com.transsion.player.orplayer.global

import android.view.SurfaceView
import android.view.TextureView
import com.transsion.player.enum_.ScaleMode
import com.transsion.player.orplayer.PlayerListener
import com.transsion.player.orplayer.VideoPlayer
import com.transsion.player.ui.subtitle.ORSubtitleView
import playerconfig.VodConfig

internal class TnPlayer(): VideoPlayer {

    @Volatile private var sourceUrl: String? = null
    private var autoPlay: Boolean = false
    private var mute: Boolean = false
    private var vodConfig: VodConfig? = null

    private var surfaceView: SurfaceView? = null
    private var textureView: TextureView? = null
    private var subtitleView: ORSubtitleView? = null

    private var listener: PlayerListener? = null
    /**
     * Keyed by subtitle url, so adding the same url again replaces its language; the replay walks
     * it in HashMap order, not in the order the subtitles were added.
     */
    private var subtitleMap = hashMapOf<String, String>()
    private var defaultSubtitle:  String? = null
    private var subtitleLanguage: String? = null

    /**
     * Null means no player is bound; release sets it back to null, and the setters check it on
     * every call.
     */
    @Volatile var asyncPlayer: TnAsyncPlayer? = null
    /**
     * Stays null until setVolume is called, so the replay leaves the bound player's volume as it
     * was.
     */
    private var volume:Float? = null
    override fun isPaused(): Boolean = asyncPlayer?.isPaused() ?: false

    override fun setScaleMode(scaleMode: ScaleMode) {
        super.setScaleMode(scaleMode)
    }

    override fun clearScreen() {
        super.clearScreen()
    }

    override fun getDuration(): Long = asyncPlayer?.getDuration() ?: 0
    override fun getVideoHeight(): Int = super.getVideoHeight()
    override fun getVideoWidth(): Int = super.getVideoWidth()
    override fun isLoading(): Boolean = super.isLoading()
    override fun isPlaying(): Boolean = asyncPlayer?.isPlaying() == true

    // Obtains a player from the manager and replays all stored state onto it
    fun requestForce(): Boolean {
        // Returns true only when no player was bound at entry; if binding still leaves asyncPlayer
        // null, nothing is replayed but true is returned anyway.
        if(asyncPlayer == null){
            TnPlayerManager.bindPlayer(this)
            asyncPlayer?.requestForce {
                asyncPlayer?.apply {
                    // Stop and reset run first so the recorded state is applied on top of a
                    // cleared player rather than whatever it last played.
                    stop()
                    reset()
                    sourceUrl?.let { setDataSource(it) }
                    vodConfig?.let { setVodConfig(it) }
                    volume?.let { setVolume(it) }
                    // mute holds the last value given to setLooping.
                    setLooping(mute)
                    setAutoPlay(autoPlay)
                    // Each view setter clears the other view, so at most one of surfaceView and
                    // textureView is non-null and one of these two calls passes null.
                    setSurfaceView(surfaceView)
                    setTextureView(textureView)
                    setSubtitleView(subtitleView)
                    listener?.let { setVideoPlayerListener(it) }
                    subtitleMap.forEach { (url, language) -> addExternalSubtitle(url,language) }
                    defaultSubtitle?.let { setDefaultSubtitle(it) }
                    subtitleLanguage?.let { setSubtitleUrl(it) }
                }
            }
            return true
        }
        return false
    }

    override fun setVodConfig(vodConfig: VodConfig) {
        this.vodConfig = vodConfig
        asyncPlayer?.setVodConfig(vodConfig)
    }

    override fun setDataSource(source: String) {
        sourceUrl = source
        // When unbound, the url is stored before requestForce so the replay sets it on the newly
        // bound player.
        if(asyncPlayer == null){
            requestForce()
        } else {
            asyncPlayer?.setDataSource(source)
        }
    }

    override fun setSurfaceView(view: SurfaceView?) {
        textureView = null
        surfaceView = view
        asyncPlayer?.setSurfaceView(view)
    }

    override fun setLooping(looping: Boolean) {
        mute = looping
        asyncPlayer?.setLooping(looping)
    }

    override fun setSubtitleUrl(language: String) {
        subtitleLanguage = language
        asyncPlayer?.setSubtitleUrl(language)
    }

    override fun setSubtitleView(view: ORSubtitleView?) {
        subtitleView = view
        asyncPlayer?.setSubtitleView(view)
    }

    override fun pause() {
        asyncPlayer?.pause()
    }

    override fun play() {
        asyncPlayer?.play()
    }

    override fun prepare() {
        asyncPlayer?.prepare()
    }

    fun setVideoPlayerListener(listener: PlayerListener) {
        this.listener = listener
        asyncPlayer?.setVideoPlayerListener(listener)
    }

    override fun addInfoListener(listener: PlayerListener) = setVideoPlayerListener(listener)

    override fun removeListener(listener: PlayerListener) {
        super.removeListener(listener)
        // Only the stored listener is cleared and removed from the player; any other listener goes
        // only to the interface default above.
        if (this.listener == listener) {
            this.listener = null
            asyncPlayer?.removeListener(listener)
        }
    }

    override fun release() {
        // Source, config, volume, looping, autoplay and subtitle settings are kept, so a later
        // requestForce replays them, while views and the listener must be set again.
        asyncPlayer?.release()
        asyncPlayer = null
        listener = null
        subtitleView = null
        surfaceView = null
        textureView = null
    }

    override fun reset() {
        asyncPlayer?.reset()
    }

    override fun setTextureView(view: TextureView?) {
        surfaceView = null
        textureView = view
        asyncPlayer?.setTextureView(view)
    }

    override fun seekTo(time: Long) {
        asyncPlayer?.seekTo(time)
    }

    override fun setAutoPlay(auto: Boolean) {
        autoPlay = auto
        asyncPlayer?.setAutoPlay(auto)
    }

    fun dispatchFocusChange(hasFocus: Boolean) {
        // Reaches the stored listener even when no player is bound.
        listener?.onFocusChange(hasFocus)
    }

    override fun setDefaultSubtitle(language: String) {
        defaultSubtitle = language
        asyncPlayer?.setDefaultSubtitle(language)
    }

    override fun setMute(mute: Boolean) {
        super.setMute(mute)
    }

    override fun setVolume(volume: Float) {
        this.volume = volume
        asyncPlayer?.setVolume(volume)
    }

    override fun stop() {
        asyncPlayer?.stop()
    }

    override fun setUuidPosition(url: String, lastPosition: Long) {
        super.setUuidPosition(url, lastPosition)
    }

    override fun addExternalSubtitle(url: String, language: String) {
        subtitleMap[url] = language
        asyncPlayer?.addExternalSubtitle(url, language)
    }

    companion object

}
