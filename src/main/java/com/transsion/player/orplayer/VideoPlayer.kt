/*
 * Defines the playback contract that callers program against, covering transport control,
 * rendering targets, data sources, listeners and subtitles. Members with default bodies are
 * optional for implementations and otherwise do nothing or return false or zero. The nested
 * Builder is the way to obtain an instance, and it always returns an ORPlayerImpl.
 */
package com.transsion.player.orplayer

import android.content.Context
import android.view.SurfaceView
import android.view.TextureView
import com.blankj.utilcode.util.Utils
import com.transsion.player.enum_.ScaleMode
import com.transsion.player.exo.preload.MediaSource
import com.transsion.player.ui.subtitle.ORSubtitleView
import playerconfig.VodConfig

interface VideoPlayer {
    fun getDuration(): Long
    fun release()
    fun stop()
    fun isPlaying(): Boolean
    fun play()
    fun pause()
    /**
     * A default body of {} means that implementations which do not override the call ignore it.
     */
    fun setScaleMode(mode: ScaleMode) {}
    fun setVolume(volume: Float)
    fun setSurfaceView(surfaceView: SurfaceView?)
    fun setTextureView(textureView: TextureView?)
    fun setDataSource(path: String)
    fun setDataSourceAt(path: String, position: Long) {}
    fun prepare()
    fun seekTo(position: Long)
    fun clearScreen() {}
    fun setMute(mute: Boolean) {}
    fun addListener(listener: PlayerListener) {}
    fun removeListener(listener: PlayerListener) {}
    fun addInfoListener(listener: PlayerListener)
    fun reset()
    /**
     * A result of 0 for width or height comes from this default, not from the video's real size.
     */
    fun getVideoWidth(): Int = 0
    fun getVideoHeight(): Int = 0
    fun isPaused() = false
    fun setAutoPlay(autoPlay: Boolean)
    fun setUuidPosition(uuid: String, position: Long) {}
    fun setDefaultSubtitle(defaultLanguage: String)
    fun setSubtitleUrl(url: String)
    fun addExternalSubtitle(url: String, defaultLang: String)
    fun setSubtitleView(view: ORSubtitleView?)
    /**
     * 是否静音
     */
    fun isMuted(): Boolean = false

    /**
     * 是否在加载
     */
    fun isLoading(): Boolean = false

    /**
     * 是否预加载
     */
    fun canPreload(mediaSource: MediaSource): Boolean = false

    /**
     * 是否预加载完成
     */
    fun isPreloaded(mediaSource: MediaSource): Boolean = false


    /**
     * 是否可以播放
     */
    fun canPlay(mediaSource: MediaSource): Boolean = false

    /**
     * 配置相关
     */
    fun setVodConfig(vodConfig: VodConfig) {}

    /**
     * Both the context and the config may be absent; build() fills in the context and passes the
     * config on as it is.
     */
    class Builder(private var context: Context?) {
        private var config: VodConfig? = null

        fun setConfig(config: VodConfig): Builder {
            this.config = config
            return this
        }

        fun build(): VideoPlayer {
            // With a null context, the application instance from Utils is used instead.
            val ctx = context ?: Utils.getApp()
            return ORPlayerImpl(ctx, config = config)
        }
    }

    /**
     * 设置循环
     */
    fun setLooping(loop: Boolean) {}
}
