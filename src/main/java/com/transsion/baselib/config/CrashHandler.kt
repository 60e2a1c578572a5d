package com.transsion.baselib.config

import android.app.Application
import android.util.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import logconfig.LogConfig
import java.io.BufferedWriter
import java.io.File
import java.io.FileWriter
import java.io.IOException
import java.io.PrintWriter
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.ExecutionException

class CrashHandler private constructor() : Thread.UncaughtExceptionHandler {
    companion object {
        val INSTANCE: CrashHandler by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            CrashHandler()
        }
    }

    private var defaultHandler: Thread.UncaughtExceptionHandler? = null
    private var application: Application? = null

    /**
     * Writes on the IO dispatcher and returns once the file is written, so the dump is complete
     * before the previous handler ends the process. Nothing is written while application is null,
     * as it is before init.
     */
    fun dumpExceptionsToSDCard(e: Throwable) {
        runBlocking(Dispatchers.IO) {
            var pw: PrintWriter? = null
            try {
                application?.apply {
                    val path = LogConfig.getLogDir(this)
                    val dir = File(path)
                    if (!dir.exists()) {
                        dir.mkdirs()
                    }
                    val date = Date(System.currentTimeMillis())
                    val dateString = SimpleDateFormat(
                        "yyyy-MM-dd",
                        Locale.getDefault()
                    ).format(date)
                    // One file per day, named crash<yyyy-MM-dd>.txt. It is opened in append mode,
                    // so several crashes on one day stack up, each under its own timestamp header.
                    val file = File("$path${File.separator}crash$dateString.txt")
                    pw = PrintWriter(BufferedWriter(FileWriter(file, true)))
                    pw?.println(
                        "begin crash " + SimpleDateFormat(
                            "yyyy-MM-dd HH:mm:ss",
                            Locale.getDefault()
                        ).format(date)
                    )
                    e.printStackTrace(pw)
                }
            } finally {
                pw?.close()
            }
        }
    }

    fun init(application: Application?) {
        this.application = application
        // A second init keeps the first previous handler: chaining to itself would recurse forever.
        if (Thread.getDefaultUncaughtExceptionHandler() === this) return
        // The previous handler is kept so crashes not filtered below still reach it.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler(this)
    }

    override fun uncaughtException(
        thread: Thread,
        ex: Throwable
    ) {
        // A failed write must not keep the crash from the previous handler.
        runCatching { dumpExceptionsToSDCard(ex) }
        // Cronet request failures are only logged and not passed to the default handler
        if ((ex is IOException || ex is ExecutionException) && ex.message?.contains("Exception in CronetUrlRequest") == true) {
            Log.e(
                "CrashHandler",
                "error uncaughtException --- ${ex.message}"
            )
        } else {
            defaultHandler?.uncaughtException(thread, ex)
        }
    }
}
