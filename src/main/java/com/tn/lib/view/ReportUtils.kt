/*
 * Top-level helpers that log a view event for the given page through LogViewWriter, tagging it
 * with a module_name.
 */
package com.tn.lib.view

import com.transsion.baselib.report.LogViewWriter

/**
 * Logs a browse show event, unlike the two click helpers below.
 */
fun reportNoNetworkPage(pageName: String) {
    LogViewWriter.reportShow(
        pageName, "browse", mapOf("module_name" to "no_network")
    )
}

fun reportRetryClick(pageName: String) {
    LogViewWriter.reportClick(
        pageName, "click", mutableMapOf("module_name" to "retry")
    )
}

fun reportSettingClick(pageName: String) {
    LogViewWriter.reportClick(
        pageName, "click", mutableMapOf("module_name" to "setting")
    )
}
