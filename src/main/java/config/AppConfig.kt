package config

import android.content.pm.ApplicationInfo
import com.blankj.utilcode.util.Utils

object AppConfig {

    /**
     * Debuggable builds use the test servers and share pages.
     */
    fun isTestEnvironment(): Boolean =
        Utils.getApp().applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0

    /**
     * Store channel of this build: the Google Play build (a STAR build takes other ad units).
     */
    const val isGooglePlay = true

    fun isSTAR() = false
}
