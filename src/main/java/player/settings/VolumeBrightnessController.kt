/*
 * Turns vertical drag offsets into music-stream volume and window brightness changes, and reports
 * each result as a percentage through one optional callback. The constructor reads the maximum
 * music volume and derives per-step pixel distances over a third of the screen height. The context
 * must be an Activity, because brightness is read from and written to its window. getCurrentVolume
 * refreshes the do-not-disturb access flag that adjustVolume checks, so calling it before
 * adjusting keeps that flag current.
 */
package player.settings

import android.app.Activity
import android.app.NotificationManager
import android.content.Context
import android.media.AudioManager
import android.os.Build
import android.provider.Settings
import com.blankj.utilcode.util.ScreenUtils

/**
 * Des: 音量亮度控制
 */
class VolumeBrightnessController(private val context: Context) {

    private val notificationManager: NotificationManager =
        context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    private val brightnessStepRatio = 0.04f

    private val maxBrightness = 1f //最大亮度系数

    private var callback: ((isVolume: Boolean, percent: Int) -> Unit)? = null //亮度调节和音量调节的接口回调

    private val stepCount = 1 //步长，默认是1
    private var hasDndAccess = true
    private var maxVolume = 1

    private val audioManager: AudioManager =
        context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    private var volumeStep = 0f
    private var brightnessStep = 0f


    init {
        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
        // 屏幕尺寸的三分之一作为调节范围
        val range = ScreenUtils.getScreenHeight() / 3f
        // For example, a 2400 px screen gives an 800 px range; with 15 volume levels that is about
        // 53 px per level, and brightness has 1 / 0.04 = 25 steps of 32 px.
        volumeStep = range / maxVolume
        brightnessStep =
            range / (maxBrightness / brightnessStepRatio)
    }

    /**
     * 调整亮度
     * 通过修改window的attributes来控制亮度变化
     * @param brightness Float 当前亮度
     * @param offsetY Float 偏移比例
     */
    fun adjustBrightness(brightness: Float, offsetY: Float) {
        val window = (context as Activity).window ?: return
        val layoutParams = window.attributes

        // offsetY is a fraction of the full range, so brightness 0.5 with offsetY 0.3 gives 0.8;
        // the result is then clamped to 0..1.
        var newBrightness = brightness + (offsetY * maxBrightness)

        if (newBrightness <= 0f) newBrightness = 0f else if (newBrightness >= maxBrightness) newBrightness = maxBrightness

        layoutParams.screenBrightness = newBrightness

        window.attributes = layoutParams

        // Reported with isVolume false as a percentage, so 0.8 becomes 80.
        val step = (newBrightness * 100).toInt()
        callback?.invoke(false, step)
    }

    /**
     * 调整音量
     * @param volume Int 当前音量
     * @param offsetY Float 偏移比例
     */
    fun adjustVolume(volume: Int, offsetY: Float) {
        // toInt truncates toward zero, so volume 7 with max 15 and offsetY 0.1 gives 8.5, which
        // becomes 8.
        var newVolume = (volume + (offsetY * maxVolume)).toInt()
        if (newVolume <= 0) {
            newVolume = 0
        } else if (newVolume >= maxVolume) {
            newVolume = maxVolume
        }
        try {
            // The volume is set unless the device reports a fixed volume and do-not-disturb access
            // was not granted at the last getCurrentVolume call; any exception is only printed.
            if (!audioManager.isVolumeFixed || hasDndAccess) {
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, newVolume, 0)
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        val step = (newVolume * 100f / maxVolume).toInt()
        callback?.invoke(true, step)
    }

    fun getBrightness(): Float {
        val window = (context as Activity).window ?: return 0f
        val layoutParams = window.getAttributes()
        return layoutParams.screenBrightness.let { brightness ->
            val getSystemBrightness = getSystemBrightness()
            // -1 means the window has no brightness override, so the system brightness is returned
            // instead.
            if (brightness == -1F) getSystemBrightness else brightness
        }
    }

    fun getCurrentVolume(): Int {
        hasDndAccess =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                notificationManager.isNotificationPolicyAccessGranted
            } else true
        return audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
    }

    fun setCallback(callback: (isVolume: Boolean, percent: Int) -> Unit) {
        this.callback = callback
    }

    /**
     * 获取系统当前的屏幕亮度（0-1）
     */
    fun getSystemBrightness(): Float {
        val contentResolver = (context as Activity).contentResolver
        return runCatching {
            // Scales the system 0-255 brightness setting to 0..1; if the read fails, 0 is
            // returned.
            Settings.System.getFloat(
                contentResolver, Settings.System.SCREEN_BRIGHTNESS
            ) * 1f / 255
        }.getOrNull() ?: 0F
    }
}
