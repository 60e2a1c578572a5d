package logconfig

import android.content.Context
import java.io.File

object LogConfig {
    /**
     * The app's log folder (crash dumps among them) in its external files dir, or in its files
     * dir while no external storage is mounted.
     */
    fun getLogDir(context: Context): String {
        return File(context.getExternalFilesDir(null) ?: context.filesDir, "log").absolutePath
    }
}
