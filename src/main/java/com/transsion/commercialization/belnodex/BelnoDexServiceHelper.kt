package com.transsion.commercialization.belnodex

/** The app center's link to the store that installs its apps; connect again when it was lost. */
object BelnoDexServiceHelper {
    private var connected = false

    fun connect() {
        connected = PslManager.isPslReady()
    }

    fun isDisconnected(): Boolean = !connected
}
