package com.tn.lib.view

import com.transsion.baselib.report.LogViewWriter
import mk.PairFactory

/**
 * Each helper logs against the caller's page name, with a fixed module_name value telling the
 * events apart.
 */
fun reportNoNetworkPage(pageName: String) {
    LogViewWriter.reportShow(
        pageName, "browse", mapOf(PairFactory.pairOf("module_name", "no_network"))
    )
}

fun reportRetryClick(pageName: String) {
    LogViewWriter.reportClick(
        pageName, "click", mapOf(PairFactory.pairOf("module_name", "retry"))
    )
}

fun reportSettingClick(pageName: String) {
    LogViewWriter.reportClick(
        pageName, "click", mapOf(PairFactory.pairOf("module_name", "setting"))
    )
}
