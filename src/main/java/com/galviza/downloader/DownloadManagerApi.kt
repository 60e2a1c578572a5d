package com.galviza.downloader

/**
 * The downloads facade the feed asks about a title's download state. Video downloads are the
 * video download manager's (issue 16), which this build does not have yet: until it joins, no
 * title has been downloaded.
 */
class DownloadManagerApi private constructor() {

    companion object {
        private val api by lazy { DownloadManagerApi() }

        @JvmStatic
        fun getInstance(): DownloadManagerApi = api
    }

    /** Whether the subject (or one of its resources) is downloaded. */
    fun hasDownloaded(subjectId: String?, resourceId: String?, isSeries: Boolean = false): Boolean = false
}
