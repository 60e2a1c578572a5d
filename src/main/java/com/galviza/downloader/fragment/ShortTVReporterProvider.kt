/*
 * Returns a new DownloadReporter on every invoke; instances are never shared.
 */
package com.galviza.downloader.fragment

import com.galviza.downloader.report.DownloadReporter

object ShortTVReporterProvider : () -> DownloadReporter {

    override fun invoke(): DownloadReporter {
        return DownloadReporter()
    }

}
