package app.display

import android.app.Activity
import android.app.Application
import android.content.Context
import android.graphics.Point
import android.os.Bundle
import android.view.WindowManager

/**
 * 动态适配屏幕,监听activity生命周期实时设置相关参数
 */
class DisplayScaler constructor(
    private val mApplication: Application,
    private val designWidth: Float,
    private val designHeight: Float
) {

    /** The device's density before any scaling; the scale is taken against it. */
    private val baseDensity = mApplication.resources.displayMetrics.density

    /**
     * 注册监听,注册后立即生效
     */
    fun apply() {
        // Density is applied to the application at once. After that, each activity gets its
        // font scale reset and the density applied again when it is created.
        applyDensity(mApplication, designWidth, designHeight)
        mApplication.registerActivityLifecycleCallbacks(lifecycleCallbacks)
    }

    fun applyDensity(context: Context, sw: Float, sh: Float) {
        val point = Point()
        (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.getSize(
            point
        )
        // The later assignments overwrite these, so both values end up as the device's own density
        // scaled by the screen height over sh. For example, a height of 1600 with sh of 1600 keeps it.
        context.resources.displayMetrics.density = point.x / sw * baseDensity
        context.resources.displayMetrics.density = point.y / sh * baseDensity
        context.resources.displayMetrics.scaledDensity = point.x / sw * baseDensity
        context.resources.displayMetrics.scaledDensity = point.y / sh * baseDensity
    }

    private fun resetFontScale(context: Context) {
        val configuration = context.resources.configuration
        // Pinning fontScale to 1 makes sp text ignore the system font size setting for this
        // activity.
        configuration.fontScale = 1F
        val metrics = context.resources.displayMetrics
        (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager)
            .defaultDisplay
            .getMetrics(metrics)
        context.resources.updateConfiguration(configuration, metrics)
    }

    private val lifecycleCallbacks = object : Application.ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
            resetFontScale(activity)
            applyDensity(activity, designWidth, designHeight)
        }

        override fun onActivityStarted(activity: Activity) {

        }

        override fun onActivityResumed(activity: Activity) {
        }

        override fun onActivityPaused(activity: Activity) {
        }

        override fun onActivityStopped(activity: Activity) {
        }

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        }

        override fun onActivityDestroyed(activity: Activity) {
        }

    }

}
