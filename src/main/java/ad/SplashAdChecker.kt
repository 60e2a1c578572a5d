/*
 * Checks whether the top activity reported by ActivityUtils is a splash or ad screen, by matching
 * substrings of its simple class name.
 */
package ad

import android.app.Activity
import java.util.concurrent.atomic.AtomicInteger

object SplashAdChecker {
    val counter = AtomicInteger()

    /**
     * 判断当前 Activity 是否是开屏页或广告页（类名包含 SplashActivity 或 AdActivity）
     */
    fun isSplashOrAdShowing(): Boolean {
        val topActivity: Activity? = com.blankj.utilcode.util.ActivityUtils.getTopActivity()
        topActivity?.let {
            val className = it.javaClass.simpleName
            return className.contains("SplashActivity") || className.contains("AdActivity") || className.contains("TornetraSplashActivity")
        }
        // With no top activity, nothing counts as showing.
        return false
    }
}
