package com.transsion.base.download.core

import java.net.HttpURLConnection

/** The connection of one range attempt, so it can be closed and its code read after a failure. */
class ConnectionHolder {
    var connection: HttpURLConnection? = null
}
