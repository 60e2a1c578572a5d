package com.example.downloadapi

import android.app.Activity
import com.alibaba.android.arouter.facade.template.IProvider

/**
 * The download module's service: downloads a file a web page offers, and opens the sniffer page
 * that finds the videos of a page.
 */
interface IDownloadApiProvider : IProvider {

    fun startDownload(activity: Activity, source: String, url: String?, name: String, size: Long, pageUrl: String)

    fun openSnifferPage(activity: Activity, source: String, url: String)
}
