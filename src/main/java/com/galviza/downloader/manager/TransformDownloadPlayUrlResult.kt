/*
 * Picks the play URL for an episode: a completed local download's non-empty path, otherwise the
 * default, after handing any unfinished download to handleUnfinishedDownload.
 */
package com.galviza.downloader.manager

internal suspend fun DownloadManagerImpl.transformDownloadPlayUrlResult(
    subjectId: String,
    ep: Int,
    defaultPlayUrl: String
): String {
    val downloadEsHelper = DownloadEsHelper.instance()
    // findDownload is tried first, and queryDownload runs only when findDownload returns null.
    val localBean = downloadEsHelper.findDownload(subjectId, ep)
        ?: downloadEsHelper.queryDownload(subjectId, ep)

    return localBean
        ?.let {
            if (localBean.isCompleted()) {
                localBean.path?.takeIf { path -> path.isNotEmpty() } ?: defaultPlayUrl
            } else {
                apply {
                    handleUnfinishedDownload(localBean)
                }
                defaultPlayUrl
            }
        }
        ?: defaultPlayUrl
}
