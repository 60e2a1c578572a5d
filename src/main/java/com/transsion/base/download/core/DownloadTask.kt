package com.transsion.base.download.core

/** One running download; pause calls back once its ranges are told to stop. */
interface DownloadTask {
    suspend fun startDownload()
    suspend fun pause(callback: suspend () -> Unit)
}
