/*
 * Finds the local download record for an episode, then gives the callback either the completed
 * download's non-empty path or the default URL, always on the Main dispatcher.
 */
package com.galviza.downloader.manager

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun DownloadManagerImpl.transformDownloadPlayUrlTask(
    subjectId: String,
    ep: Int,
    callback: (String) -> Unit,
    defaultPlayUrl: String,
) {
    val downloadEsHelper = DownloadEsHelper.instance()
    val localBean = downloadEsHelper.findDownload(subjectId, ep)
        ?: downloadEsHelper.queryDownload(subjectId, ep)
    // With no record, the callback still receives the default URL.
    if (localBean == null) {
        withContext(Dispatchers.Main) {
            callback.invoke(defaultPlayUrl)
        }
        return
    }
    if (localBean.isCompleted()) {
        val playUrl = localBean.path?.takeIf { path -> path.isNotEmpty() } ?: defaultPlayUrl
        withContext(Dispatchers.Main) {
            callback.invoke(playUrl)
        }
    } else {
        // handleUnfinishedDownload is called on Main before the callback gets the default URL.
        withContext(Dispatchers.Main) {
            handleUnfinishedDownload(localBean)
            callback.invoke(defaultPlayUrl)
        }
    }
}
