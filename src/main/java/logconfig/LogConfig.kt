package logconfig

import android.content.Context
import android.content.pm.ApplicationInfo
import com.blankj.utilcode.util.Utils
import java.io.File

object LogConfig {
    /**
     * The app's log folder (crash dumps among them) in its external files dir, or in its files
     * dir while no external storage is mounted.
     */
    fun getLogDir(context: Context): String {
        return File(context.getExternalFilesDir(null) ?: context.filesDir, "log").absolutePath
    }

    /**
     * Logs are on in debuggable builds.
     */
    fun isLogEnabled(): Boolean {
        return Utils.getApp().applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0
    }
}
