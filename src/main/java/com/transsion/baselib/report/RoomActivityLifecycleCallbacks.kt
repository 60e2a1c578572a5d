package com.transsion.baselib.report

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.PowerManager
import java.lang.ref.WeakReference
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Follows the app's activities: the one on top, and whether the app is in front. Registered once
 * by the application in the main process.
 */
object RoomActivityLifecycleCallbacks : Application.ActivityLifecycleCallbacks {

    /** Told with true when the app leaves the front and false when it comes back. */
    interface AppStateListener {
        fun onAppStateChanged(state: Boolean)
    }

    /** Told with true when the app goes to the background and false when it comes back. */
    interface OnBackgroundListener {
        fun onBackground(isBackground: Boolean)
    }

    private var currentActivity: WeakReference<Activity>? = null
    private var startedCount = 0

    /** Set once the last started activity stops; false while the app has not yet left the front. */
    private var inBackground = false

    private val appStateListeners = CopyOnWriteArrayList<AppStateListener>()
    private val backgroundListeners = CopyOnWriteArrayList<OnBackgroundListener>()

    @JvmStatic
    fun getCurrentActivity(): Activity? = currentActivity?.get()

    @JvmStatic
    fun isInBackground(): Boolean = inBackground

    @JvmStatic
    fun isAppForeground(): Boolean = startedCount > 0

    /** In front and the screen is on. */
    @JvmStatic
    fun isAppInteractive(): Boolean {
        val power = getCurrentActivity()?.getSystemService(PowerManager::class.java) ?: return false
        return isAppForeground() && power.isInteractive
    }

    @JvmStatic
    fun addListener(listener: AppStateListener) {
        appStateListeners.addIfAbsent(listener)
    }

    @JvmStatic
    fun removeListener(listener: AppStateListener) {
        appStateListeners.remove(listener)
    }

    @JvmStatic
    fun register(listener: OnBackgroundListener) {
        backgroundListeners.addIfAbsent(listener)
    }

    @JvmStatic
    fun unregister(listener: OnBackgroundListener) {
        backgroundListeners.remove(listener)
    }

    private fun setBackground(background: Boolean) {
        inBackground = background
        appStateListeners.forEach { it.onAppStateChanged(background) }
        backgroundListeners.forEach { it.onBackground(background) }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        currentActivity = WeakReference(activity)
    }

    override fun onActivityStarted(activity: Activity) {
        if (startedCount++ == 0) setBackground(false)
    }

    override fun onActivityResumed(activity: Activity) {
        currentActivity = WeakReference(activity)
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
        if (startedCount > 0 && --startedCount == 0) setBackground(true)
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {
        if (currentActivity?.get() === activity) currentActivity = null
    }
}
