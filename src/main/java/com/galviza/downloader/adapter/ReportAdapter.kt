package com.galviza.downloader.adapter

import entity.ListItem

/**
 * A download-list holder that binds one row itself; ReportListener hears what the row's menu did
 * to it (type 4: the row was deleted).
 */
interface ReportAdapter {
    fun convert(id: Int, item: ListItem)

    interface ReportListener {
        fun onStateChanged(position: Int, type: Int)

        fun onReport(position: Int, id: Int, type: Int, isBlocked: Boolean) {}
    }
}
