/*
 * Implements Logger by forwarding each call to e_2 through one lazily created shared instance.
 * Tagged calls first pass the tag to e_2.g, then spread the message array into a call on its
 * result.
 */
package com.tn.lib.logger.impl

import com.google.gson.Gson
import ec.Logger
import h3.e_2
import kotlin.LazyThreadSafetyMode

class XLogImpl : Logger {

    private var gson: Gson = Gson()

    companion object {
        // The lazy delegate creates the single instance on first access and holds a lock while
        // creating it.
        private val instanceLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { XLogImpl() }
        val instance: XLogImpl by instanceLazy
    }

    override fun debug(msg: String) {
        e_2.d(msg)
    }

    override fun error(msg: String) {
        e_2.c(msg)
    }

    override fun info(msg: String) {
        e_2.b(msg)
    }

    override fun debugTagged(tag: String, vararg msg: String) {
        e_2.g(tag).w(*msg)
    }

    override fun infoTagged(tag: String, vararg msg: String) {
        e_2.g(tag).u(*msg)
    }


    override fun warnTagged(tag: String, vararg msg: String) {
        e_2.g(tag).z(*msg)
    }

    override fun errorTagged(tag: String, vararg msg: String) {
        e_2.g(tag).v(*msg)
    }

    override fun verboseTagged(tag: String, vararg msg: String) {
        e_2.g(tag).y(*msg)
    }

}
