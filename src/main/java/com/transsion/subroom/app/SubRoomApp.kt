/*
 * Application class that starts the app in every process and chooses its setup by process type.
 * attachBaseContext hands the base context to StartupManager before onCreate runs. onCreate
 * creates the Flutter engine and then branches on the cached process type. Only the main process
 * registers player callbacks, runs the main startup, applies forced night mode and adds activity
 * lifecycle callbacks, while other processes run the other-process startup. Every process then
 * reports the app_end point, initializes ActivityConfig and applies display scaling, and the same
 * cached process flag is later passed to onTrimMemory.
 */
package com.transsion.subroom.app

import android.app.Application
import android.content.ComponentCallbacks2
import android.content.Context
import android.util.Log
import androidx.appcompat.app.AppCompatDelegate
import androidx.work.Configuration
import com.tn.lib.util.bean.ProcessType
import com.transsion.baselib.config.ab.ConfigManager
import com.transsion.baselib.report.RoomActivityLifecycleCallbacks
import com.transsion.baselib.report.launch.RoomAppMMKV
import com.transsion.baseui.activity.ActivityConfig
import com.transsion.fluttersupport.FlutterConfigure
import com.transsion.player.orplayer.global.TnPlayerManager
import com.transsion.startup.StartupManager
import com.transsion.startup.pref.consume.AppStartDotState
import com.transsion.startup.pref.consume.AppStartReport
import app.display.DisplayScaler
import io.flutter.embedding.engine.FlutterEngine
import login.LoginEmailApi
import process.ProcessUtil

class SubRoomApp : Application(), ComponentCallbacks2, Configuration.Provider {
    /**
     * The scaler is kept in a field after onCreate so that it stays referenced.
     */
    private var displayScaler: DisplayScaler? = null
    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        StartupManager.getInstance().attach(base)
    }

    /**
     * The process type is looked up once on first access and then reused by onCreate and
     * onTrimMemory.
     */
    private val mainProcessLazy by lazy { isMainProcess() }

    fun isMainProcess(): Boolean {
        return ProcessUtil.processType(this) == ProcessType.MAIN_PROCESS
    }

    fun isMainProcessCached() = mainProcessLazy

    companion object {
        /**
         * The lambda reads the config each time it is called, so the player sees the current
         * value. A value of "true" gives true; a missing config or any other string gives false.
         */
        private val isAsyncPlayerRequest: () -> Boolean
            get() = {
                ConfigManager.getInstance().getConfig("player_async")?.value == "true"
            }

        /**
         * This lambda is also evaluated when it is called and returns true while email login is
         * disabled.
         */
        private val isMultiplePlayerRequest: () -> Boolean
            get() = {
                !LoginEmailApi.isEnabled()
            }
    }

    /**
     * WorkManager configuration that logs only at INFO level and above.
     */
    override val workManagerConfiguration: Configuration
        get() {
            return Configuration.Builder().setMinimumLoggingLevel(Log.INFO).build()
        }


    /**
     * Reading this before onCreate assigns it throws UninitializedPropertyAccessException.
     */
    lateinit var flutterEngine: FlutterEngine
    override fun onCreate() {
        super.onCreate()
        flutterEngine = FlutterEngine(this)
        FlutterConfigure.instance.init(this)

        if (isMainProcessCached()) {
            // The player manager receives lambdas, not fixed booleans.
            TnPlayerManager.setMultiplePlayerRequest(isMultiplePlayerRequest)
            TnPlayerManager.setAsyncPlayerRequest(isAsyncPlayerRequest)
            StartupManager.getInstance().startMainProcess(this)
            // 未设置跟随系统暗黑模式时，强制开启暗黑模式
            if (!RoomAppMMKV.getMMKV().getBoolean("dark_mode_follow_sys", true)) {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
            }
            registerActivityLifecycleCallbacks(RoomActivityLifecycleCallbacks)
        } else {
            StartupManager.getInstance().startOtherProcess(this)
        }

        AppStartReport.report(AppStartDotState("app_end"))
        ActivityConfig.init()

        val dm = resources.displayMetrics
        // Display scaling is built from the current width and height in pixels.
        displayScaler =
            DisplayScaler(this, dm.widthPixels.toFloat(), dm.heightPixels.toFloat()).apply {
                apply()
            }
    }

    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        StartupManager.getInstance().onTrimMemory(level, isMainProcessCached())
    }
}
