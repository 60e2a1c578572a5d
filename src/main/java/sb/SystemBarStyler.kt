/*
 * Copies a Flutter SystemChromeStyle onto an activity's window. Each bar colour is set only when
 * the style gives one. The icon-brightness flags are rebuilt from the window's current
 * systemUiVisibility. The contrast settings are applied only on Android 10 and up.
 */
package sb

import android.app.Activity
import android.os.Build
import android.view.View
import io.flutter.embedding.engine.systemchannels.PlatformChannel

/**
 * Applies a Flutter system chrome style (bar colours and icon brightness) to an activity's window.
 */
object SystemBarStyler {
    @JvmStatic
    fun applySystemChromeStyle(activity: Activity, style: PlatformChannel.SystemChromeStyle) {
        val window = activity.window
        style.statusBarColor?.let { window.statusBarColor = it }
        style.systemNavigationBarColor?.let { window.navigationBarColor = it }
        var flags = window.decorView.systemUiVisibility
        // DARK icons need the light-bar flag. Any other value, null included, clears the flag, so
        // a style without a brightness turns the icons light.
        flags = if (style.statusBarIconBrightness == PlatformChannel.Brightness.DARK) {
            flags or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        } else flags and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
        flags = if (style.systemNavigationBarIconBrightness == PlatformChannel.Brightness.DARK) {
            flags or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
        } else flags and View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR.inv()
        window.decorView.systemUiVisibility = flags
        // The contrast-enforcement setters exist only from API 29 (Q), so below that these two
        // style fields are ignored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            style.systemStatusBarContrastEnforced?.let { window.isStatusBarContrastEnforced = it }
            style.systemNavigationBarContrastEnforced?.let { window.isNavigationBarContrastEnforced = it }
        }
    }
}
