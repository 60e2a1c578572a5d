package com.transsion.baselib.report

/** The log tag of the subtitle language and search code. */
object LogTag {
    fun getTag(): String = "subtitle"
}
