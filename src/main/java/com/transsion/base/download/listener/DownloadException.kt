package com.transsion.base.download.listener

import java.io.InterruptedIOException
import java.net.SocketException
import java.net.UnknownHostException

/**
 * Codes: 1 create dir, 2 bad url, 5 io/network, 6 bad size, 9 http, 10 no network. responseCode is
 * the HTTP status, 0 when there is none.
 */
class DownloadException(val code: Int, message: String?) : Exception(message) {
    var responseCode: Int = 0

    companion object {
        /** Network failures give 5, so they can be told apart from no network at all (10). */
        fun getErrorCode(e: Throwable, default: Int): Int = when (e) {
            is UnknownHostException, is SocketException, is InterruptedIOException -> 5
            else -> default
        }
    }
}
