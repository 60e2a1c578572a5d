/*
 * Implements Logger on top of Android Logcat through one lazily created shared instance. Every
 * method first checks isTagEnabled for its tag, and the untagged methods use the fixed tag
 * DefaultTag. The warn, error and verbose tagged methods join their messages with " , " before
 * writing them.
 */
package com.tn.lib.logger.impl

import android.util.Log
import com.google.gson.Gson
import logconfig.LogConfig
import ec.Logger
import kotlin.LazyThreadSafetyMode

class LogcatLoggerImpl : Logger {

    private var gson: Gson = Gson()

    companion object {
        // The SYNCHRONIZED lazy builds the instance once, on first access, even when several
        // threads read it at the same time.
        private val instanceLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { LogcatLoggerImpl() }
        val instance: LogcatLoggerImpl by instanceLazy
    }

    override fun debug(msg: String) {
        val tag = "DefaultTag"
        if (!isTagEnabled(tag)) return

    }

    override fun error(msg: String) {
        val tag = "DefaultTag"
        if (!isTagEnabled(tag)) return
        Log.e(tag, msg)
    }

    override fun info(msg: String) {
        val tag = "DefaultTag"
        if (!isTagEnabled(tag)) return

    }

    override fun debugTagged(tag: String, vararg msg: String) {
        if (!isTagEnabled(tag)) return

        msg.joinToString(" , ")


    }

    override fun infoTagged(tag: String, vararg msg: String) {
        if (!isTagEnabled(tag)) return

        msg.joinToString(" , ")


    }

    override fun warnTagged(tag: String, vararg msg: String) {
        if (!isTagEnabled(tag)) return
        // For example, tag "Net" with messages "a" and "b" writes "a , b".
        Log.w(tag, msg.joinToString(" , "))
    }

    override fun errorTagged(tag: String, vararg msg: String) {
        if (!isTagEnabled(tag)) return
        Log.e(tag, msg.joinToString(" , "))
    }

    override fun verboseTagged(tag: String, vararg msg: String) {
        if (!isTagEnabled(tag)) return
        Log.v(tag, msg.joinToString(" , "))
    }


    /**
     * Passes when the global LogConfig switch is on, or otherwise when Android reports the tag
     * loggable at DEBUG level.
     */
    private fun isTagEnabled(tag: String): Boolean {
        return LogConfig.isLogEnabled() || Log.isLoggable(tag, Log.DEBUG)
    }
}
