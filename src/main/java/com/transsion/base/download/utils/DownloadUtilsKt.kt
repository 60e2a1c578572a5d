/*
 * Turns a URL into a task id: the MD5 of its bytes, written as 32 lowercase hex characters.
 */
package com.transsion.base.download.utils

import java.security.MessageDigest

internal fun getDownloadTaskId(url: String): String {
    val md = MessageDigest.getInstance("MD5")
    val hash = md.digest(url.toByteArray())
    return hash.joinToString("") { "%02x".format(it) }
}
