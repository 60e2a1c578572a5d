package logconfig

import android.content.Context
import android.content.pm.ApplicationInfo
import com.blankj.utilcode.util.Utils
import java.io.File

object LogConfig {

    /**
     * Logs are on in debuggable builds.
     */
    fun isLogEnabled(): Boolean {
        return Utils.getApp().applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0
    }

    /**
     * The folder that log and crash files are written to: "log" under the app's files folder.
     */
    fun getLogDir(context: Context): String {
        return File(context.filesDir, "log").absolutePath
    }
}
