/*
 * All the public helpers lead to logLine. It writes to Logcat at the given priority and appends to
 * the daily file only when saveLog is true. The overloads without a tag use "Logger2". The
 * Throwable overload adds the stack trace and never saves.
 */
package logging

import android.util.Log
import com.blankj.utilcode.util.Utils
import logconfig.LogConfig
import java.io.File
import java.io.FileWriter
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Logs to Logcat; with saveLog the line is also appended to log<yyyy-MM-dd>.txt in LogConfig's log folder.
 */
class Logger2 {
    companion object {
        private const val TAG = "Logger2"

        fun log(msg: String) = log(TAG, msg)

        fun log(tag: String, msg: String, saveLog: Boolean = false) = logLine(Log.DEBUG, tag, msg, saveLog)

        fun verbose(tag: String, msg: String, saveLog: Boolean = false) = logLine(Log.VERBOSE, tag, msg, saveLog)

        fun debug(msg: String) = debug(TAG, msg)

        fun debug(tag: String, msg: String, saveLog: Boolean = false) = logLine(Log.DEBUG, tag, msg, saveLog)

        fun info(tag: String, msg: String, saveLog: Boolean = false) = logLine(Log.INFO, tag, msg, saveLog)

        fun warn(tag: String, msg: String, saveLog: Boolean = false) = logLine(Log.WARN, tag, msg, saveLog)

        fun error(msg: String) = error(TAG, msg)

        fun error(tag: String, msg: String, saveLog: Boolean = false) = logLine(Log.ERROR, tag, msg, saveLog)

        fun error(tag: String, msg: String, e: Throwable?) =
            logLine(Log.ERROR, tag, "$msg\n${Log.getStackTraceString(e)}", false)

        private fun logLine(priority: Int, tag: String, msg: String, saveLog: Boolean) {
            Log.println(priority, tag, msg)
            if (saveLog) {
                writeToFile(priority, tag, msg)
            }
        }

        /**
         * Locked on the companion, so lines from threads in this process are appended one at a
         * time.
         */
        @Synchronized
        private fun writeToFile(priority: Int, tag: String, msg: String) {
            try {
                val dir = File(LogConfig.getLogDir(Utils.getApp()))
                if (!dir.exists()) {
                    dir.mkdirs()
                }
                val now = Date()
                // The day and the timestamp come from the same Date, so every line goes to the
                // file of its own day.
                val day = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(now)
                val time = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(now)
                // Log.VERBOSE through Log.ERROR are 2 through 6, so priority minus VERBOSE picks
                // the letter. For example, WARN (5) gives index 3, which is 'W'.
                val level = "VDIWE"[priority - Log.VERBOSE]
                // Append mode keeps the earlier lines of the day.
                FileWriter(File(dir, "log$day.txt"), true).use {
                    it.write("$time $level/$tag: $msg\n")
                }
            } catch (e: Exception) {
                // The caller never sees a write failure. It only reaches Logcat.
                Log.e(TAG, "write log file failed", e)
            }
        }
    }
}
