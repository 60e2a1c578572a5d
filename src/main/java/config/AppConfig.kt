package config

import android.content.pm.ApplicationInfo
import com.blankj.utilcode.util.Utils

object AppConfig {

    /**
     * Debuggable builds use the test servers and share pages.
     */
    fun isTestEnvironment(): Boolean =
        Utils.getApp().applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0
}
