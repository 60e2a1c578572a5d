/*
 * Holds the app's Application and the event listener; call init before reading application.
 */
package com.galviza.flow.event

import android.app.Application

object FlowEventConfig {

    lateinit var application: Application
    var logger: FlowEventListener? = null
    fun init(application: Application) {
        this.application = application
        logger = FlowEventLogger()
    }
}
