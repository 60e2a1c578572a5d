/*
 * Creates a fresh StartDownloadHelper each time it is invoked and keeps none.
 */
package com.galviza.downloader.fragment

import com.galviza.downloader.manager.StartDownloadHelper

object StartDownloadHelperProvider : () -> StartDownloadHelper {

    override fun invoke(): StartDownloadHelper {
        return StartDownloadHelper()
    }

}
